// Stand-in for the Domob AOW offer wall's reply callback (cn.aow.android.DListener).
package cn.aow.android;

public interface DListener {

    void onResponse(Object... response);

    void onError(String message);
}
