// Stand-in for the Domob AOW offer wall's download progress callback (cn.aow.android.listener.DownloadListener).
package cn.aow.android.listener;

public interface DownloadListener {

    void onDownloadStart(int id);

    void onProgressChange(int id, long totalBytes, long downloadedBytes);

    void onDownloadSuccess(int id);

    void onInstallSuccess(int id);

    void onDownloadFailed(int id, String reason);
}
