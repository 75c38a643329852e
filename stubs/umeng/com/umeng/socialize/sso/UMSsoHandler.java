package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.controller.SocializeConfig;

/**
 * Stands in for Umeng's single-sign-on handler of one platform. The stand-in signs in without
 * opening the platform's app, so no authorization result ever comes back to hand over.
 */
public abstract class UMSsoHandler {

    private final int mRequestCode;

    protected UMSsoHandler(int requestCode) {
        mRequestCode = requestCode;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    /** Registers this handler, so SocializeConfig.getSsoHandler finds it by its request code. */
    public void addToSocialSDK() {
        SocializeConfig.getInstance().setSsoHandler(this);
    }

    /**
     * Does nothing, unlike Umeng, which passes the platform's result to the listener.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
