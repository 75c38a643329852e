/*
 * Tracks a two-second window after a first back press: the first press sets isOnKeyBacking, shows
 * a toast and posts a reset; a second press inside the window cancels the reset and finishes the
 * activity. Other keys return false so the caller handles them.
 */
package com.telmevia.lock.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;

/**
 * Back once shows a hint; back again within 2 seconds finishes the activity.
 */
public class DoubleClickExitHelper {
    private final Activity mActivity;
    private final Handler mHandler = new Handler();
    private boolean isOnKeyBacking;
    private final Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, Activity activity) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (isOnKeyBacking) {
            // Removing the pending reset keeps it from running after the activity has finished.
            mHandler.removeCallbacks(onBackTimeRunnable);
            isOnKeyBacking = false;
            activity.finish();
        } else {
            isOnKeyBacking = true;
            Toaster.shortToast(mActivity, "再按一次退出程序");
            // Example: presses at 0 s and 1.5 s finish the activity; at 0 s and 2.5 s the flag was
            // already cleared, so the second press only shows the hint again.
            mHandler.postDelayed(onBackTimeRunnable, 2000);
        }
        return true;
    }
}
