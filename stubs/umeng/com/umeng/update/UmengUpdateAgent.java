package com.umeng.update;

import android.content.Context;

/**
 * Stands in for Umeng's update agent: there is no update service, so no update ever exists;
 * update and forceUpdate check nothing and show nothing.
 */
public class UmengUpdateAgent {

    public static void update(Context context) {
    }

    public static void forceUpdate(Context context) {
    }
}
