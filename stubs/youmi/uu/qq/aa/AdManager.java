// Stand-in for the Youmi SDK's setup entry (uu.qq.aa.AdManager): keeps the app id and secret.
package uu.qq.aa;

import android.content.Context;

public class AdManager {

    private static AdManager instance;
    private String appId;
    private String appSecret;
    private boolean testMode;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean testMode) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.testMode = testMode;
    }
}
