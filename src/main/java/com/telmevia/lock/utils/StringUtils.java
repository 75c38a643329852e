/*
 * Static helpers for strings shown in the UI: a blank check, a dated weekday label, a mobile
 * number check and the app version label.
 */
package com.telmevia.lock.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;

import java.util.Calendar;
import java.util.TimeZone;

public class StringUtils {
	
	public static boolean isNotEmpty(String strParam) {
		// Trims before comparing, so null, "   " and " Null " all give false, while "a" gives
		// true.
		return !(strParam == null || "".equals(strParam.trim()) || "null".equals(strParam.trim().toLowerCase()));
	}
	
	public static void getString() {

	}

	/**
	 * 获取当前日期星期的方法
	 * 
	 * @return
	 */
	public static String StringData() {
		// Forces GMT+8, so the label follows that zone whatever the device setting; for example,
		// Sunday 5 March gives "03月05日 周天", since DAY_OF_WEEK 1 is Sunday.
		final Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));

		if ("1".equals(mWay)) {
			mWay = "天";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}

		// 月和日补足两位
		String mo = mMonth < 10 ? "0" + mMonth : "" + mMonth;
		String md = mDay < 10 ? "0" + mDay : "" + mDay;

		return mo + "月" + md + "日" + " " + "周" + mWay;
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// Null or empty input returns false before matching; matches() needs the whole string to
		// fit, so spaces or a country prefix fail.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
	/**
	 * 获取版本号
	 * @return 当前应用的版本号
	 */
	public static String getVersion() {
		String versionText;
		try {
			PackageManager manager = BaseApplication.getContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
			String version = info.versionName;
			versionText = "V"+version;
		} catch (Exception e) {
			e.printStackTrace();
			versionText = BaseApplication.getContext().getString(R.string.get_fail);
		}
		return versionText;
	}

}
