/*
 * Reports the current connection through ConnectivityManager: whether and how the app goes online,
 * a coarse type label, and a plain connected check. getAccessPointType also records the mobile
 * proxy host and port in static fields, which getHostIp and getHostPort only read, so they hold
 * whatever the last mobile call found. The enum and getNetworkStringByType map type constants to
 * display labels independently of the other methods.
 */
package com.telmevia.lock.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telmevia.lock.base.BaseApplication;

public class NetworkUtil {

	public enum NetworkType {
		NETWORK_UNKNOWN, NETWORK_NONE, NETWORK_WIFI, NETWORK_MOBILE, NETWORK_2G, NETWORK_3G
	}
	
	//使用net或者wap网络
	public final static int APN_NONE = 0;
	public final static int APN_PROXY = 1;
	public final static int APN_DIRECT = 2;
	
	/**
	 * Written only by getAccessPointType on a mobile network; before that they stay null and 0.
	 */
	private static String hostIp = null;
	private static int hostPort = 0;
	
	private static final String TAG = "Network";
	
	/**
	 * 获得应用浏览（上网）方式
	 * 
	 * @param ctx
	 * @return
	 */
	public static int getAccessPointType(Context ctx) {
		ConnectivityManager mConnectivity = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// No active network, or one that is not available, gives APN_NONE before any proxy lookup
		// and leaves the stored host and port unchanged.
		if (info == null || !info.isAvailable()) {
			return APN_NONE;
		}

		if ("mobile".equalsIgnoreCase(info.getTypeName())) {
			if (Utils.hasHoneycomb()) {
				hostIp = System.getProperty("http.proxyHost");
				String port = System.getProperty("http.proxyPort");
				// A missing proxyPort property becomes -1 rather than 0, so with a host set the
				// result below is APN_PROXY.
				hostPort = !TextUtils.isEmpty(port) ? NumberUtils
						.toInt(port) : -1;
			} else {
				hostIp = Proxy.getHost(ctx);
				hostPort = Proxy.getPort(ctx);
			}
			if (TextUtils.isEmpty(hostIp) || hostPort == 0) {
				return APN_DIRECT;
			} else {
				return APN_PROXY;
			}
		} else {
			// Wi-Fi and every other non-mobile type count as direct, with no proxy lookup.
			return APN_DIRECT;
		}
	}
	
	/**
	 * 获得主机 ip
	 * 
	 * @return
	 */
	public static String getHostIp() {
		return hostIp;
	}

	/**
	 * 获得主机 端口
	 * 
	 * @return
	 */
	public static int getHostPort() {
		return hostPort;
	}
	
	/**
	 * 获得一般网络类型：（wifi ,2G,3G,none)
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getNetworkType(Context ctx) {

		// Stays at this initial label for an available network that is neither Wi-Fi nor mobile.
		String connectionType = "未知";
		ConnectivityManager mConnectivity = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			connectionType = "none";
		} else {
			if ("wifi".equalsIgnoreCase(info.getTypeName())) {
				connectionType = "wifi";
			} else if ("mobile".equalsIgnoreCase(info.getTypeName())) {
				TelephonyManager mTelephonyManager = (TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE);
				int networkType = mTelephonyManager.getNetworkType();

				// Only GPRS and EDGE count as 2G; every other mobile subtype, including unknown
				// ones, is reported as 3G.
				switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
					connectionType = "2G";
					break;
				default:
					connectionType = "3G";
					break;
				}
			}
		}

		return connectionType;
	}
	
	public static String getNetworkStringByType(NetworkType type) {
		String strType;
		
		switch (type) {
		case NETWORK_NONE:
			strType = "None";
			break;
		case NETWORK_WIFI:
			strType = "WiFi";
			break;
		case NETWORK_MOBILE:
			strType = "Mobile";
			break;
		case NETWORK_2G:
			strType = "2G";
			break;
		case NETWORK_3G:
			strType = "3G";
			break;
		case NETWORK_UNKNOWN:
		default:
			strType = "Unknown";
			break;
		}
		
		return strType;
	}
	
	/**
	 * 告知HttpUrlConnection是否重用连接池中的连接 
	 */
	public static void disableConnectionReuseIfNecessary() {
	    // Sets a process-wide property that HttpURLConnection reads, and only when
	    // Utils.hasFroyo() reports false.
	    if (!Utils.hasFroyo()) {
	        System.setProperty("http.keepAlive", "false");
	    }
	}

	public static boolean checkConnection() {
		ConnectivityManager cm = (ConnectivityManager)BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected; the application context is used,
		// so callers pass no context.
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			Log.i(TAG, "checkConnection - no connection found");
			return false;
		}
		return true;
	}
}
