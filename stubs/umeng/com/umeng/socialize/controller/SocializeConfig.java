package com.umeng.socialize.controller;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stands in for Umeng's social configuration: the sign-in handlers added, by request code.
 */
public class SocializeConfig {

    private static final SocializeConfig sInstance = new SocializeConfig();
    private final SparseArray<UMSsoHandler> mHandlers = new SparseArray<>();

    public static SocializeConfig getInstance() {
        return sInstance;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        mHandlers.put(handler.getRequestCode(), handler);
    }

    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return mHandlers.get(requestCode);
    }
}
