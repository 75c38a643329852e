/*
 * Tells whether the running device's API level is at least Froyo or at least Honeycomb, judged by
 * Build.VERSION.SDK_INT.
 */
package com.telmevia.lock.utils;

import android.os.Build;

public class Utils {

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
