/*
 * Forwards show to LoginFragment.show, so callers of this class open that same login screen.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;

/**
 * 登录: the phone form, its links and the third-party buttons are one screen, LoginFragment.
 */
public class LoginFragmentcp {

    public static void show(Activity context) {
        LoginFragment.show(context);
    }

}
