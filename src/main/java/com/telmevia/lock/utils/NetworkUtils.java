/*
 * Answers whether the application context sees an active network that is connected or still
 * connecting, giving false when there is no active network at all.
 */
package com.telmevia.lock.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telmevia.lock.base.BaseApplication;

public class NetworkUtils {
	public static boolean checkConnection() {
		ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return Boolean.TRUE;
		} else {
			return Boolean.FALSE;
		}
	}

}
