// Stand-in for the Youmi offer wall's settings (uu.qq.aa.os.OffersManager): the app's user id and
// whether points are reported to the app's own server.
package uu.qq.aa.os;

import android.content.Context;

public class OffersManager {

    private static OffersManager instance;
    private static boolean usingServerCallBack;
    private String customUserId;

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersManager();
        }
        return instance;
    }

    public static void setUsingServerCallBack(boolean using) {
        usingServerCallBack = using;
    }

    public void setCustomUserId(String userId) {
        customUserId = userId;
    }
}
