package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stands in for Umeng's social sign-in service. No QQ or WeChat service can be reached, so
 * doOauthVerify authorizes this device's user of the platform: later on the main thread it calls
 * onStart, then onComplete with "openid" and "uid" made of the platform and the device's
 * ANDROID_ID, and "screen_name".
 */
public class UMSocialService {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SocializeConfig getConfig() {
        return SocializeConfig.getInstance();
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        final Bundle value = new Bundle();
        String openid = platform.name().toLowerCase() + "_" + androidId;
        value.putString("openid", openid);
        value.putString("uid", openid);
        value.putString("screen_name", platform.name().toLowerCase() + "_user");
        // onError and onCancel are never called, unlike Umeng, which reports failed and cancelled
        // sign-ins through them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(value, platform);
            }
        });
    }
}
