/*
 * Gathers device, SIM, network, screen and app facts as strings, stores them once as a Device
 * record, and later serialises that record to JSON. Most getters substitute the placeholder "空"
 * when StringUtils.isNotEmpty rejects a value, so callers get text instead of an empty value.
 * saveDbGetPs must run before getPostPs, which loads the record with id 1 and refreshes its time
 * and network fields before converting it with Gson. getInstance creates the single instance
 * lazily.
 */
package com.telmevia.lock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.Device;
import com.google.gson.Gson;

import java.util.Locale;

import org.litepal.crud.DataSupport;

public class DeviceUtils {
    private static DeviceUtils deviceUtils = null;
    private String neyType;
    private static final String TAG = "DeviceUtils";

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static DeviceUtils getInstance() {
        if (deviceUtils == null) {
            deviceUtils = new DeviceUtils();
        }
        return deviceUtils;
    }

    /**
     * 获取设备I
     *
     * @return
     */
    public String getDeviceId() {
        TelephonyManager tm = initTelepM();
        String deviceId = tm.getDeviceId();
        // The negated isNotEmpty check replaces an empty device id with the "空" placeholder before
        // it is logged and returned.
        if (!StringUtils.isNotEmpty(deviceId)) {
            deviceId = "空";
        }
        Log.i(TAG, "设备I＝ " + deviceId);
        return deviceId;
    }

    private TelephonyManager initTelepM() {
        return (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * imsi （SIM卡用户唯一标识）
     *
     * @return
     */
    public String getPhoneImsi() {
        TelephonyManager tm = initTelepM();
        String imsi = tm.getSubscriberId();
        if (!StringUtils.isNotEmpty(imsi)) {
            imsi = "空";
        }
        return imsi;
    }

    /**
     * 设备名称
     *
     * @return
     */
    public String getDeviceName() {
        String deviceName = android.os.Build.MODEL;
        if (!StringUtils.isNotEmpty(deviceName)) {
            deviceName = "空";
        }
        return deviceName;
    }

    /**
     * 操作系统详细信息（android + 版本号）
     *
     * @return
     */
    public String getOsType() {
        String osType = android.os.Build.VERSION.RELEASE;
        // Unlike the other getters, a valid value is prefixed: RELEASE "8.1.0" gives
        // "android8.1.0". An empty release gives "空".
        if (StringUtils.isNotEmpty(osType)) {
            osType = "android" + osType;
            return osType;
        }
        return "空";
    }


    /**
     * 获取系统语言环境（zh）
     *
     * @return
     */
    public String getLanguge() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取Channel
     */
    public String getChannel() {
        // The value starts as "空" and keeps it if any exception occurs, including a missing
        // package or a missing metadata bundle. Otherwise the UMENG_CHANNEL metadata value of this
        // app's own package is returned.
        String string = "空";
        try {
            ApplicationInfo appInfo = BaseApplication.getContext().getPackageManager()
                    .getApplicationInfo("com.telmevia.lock",
                            PackageManager.GET_META_DATA);
            string = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * appversion
     *
     * @return
     */
    public String getAppVersion() {
        PackageInfo packInfo;
        try {
            // Flag 0 asks only for basic package info. An empty version name or an unknown package
            // falls through to the fixed "1.1.1".
            packInfo = BaseApplication.getContext().getPackageManager().getPackageInfo("com.telmevia.lock", 0);
            String versionName = packInfo.versionName;
            if (StringUtils.isNotEmpty(versionName)) {
                return versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1.1.1";
    }


    public String getScreenDinsity(Activity activity) {
        // Fills a fresh DisplayMetrics from the activity's default display and returns the density
        // as text, so 2.0 becomes "2.0". The width and height getters below do the same with pixel
        // counts, such as "1080".
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density + "";
    }

    public String getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels + "";
    }

    public String getScreenHight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels + "";
    }

    /**
     * 获取wifi名称
     *
     * @return
     */
    public String getWifName() {
        WifiManager wifi_service = (WifiManager) BaseApplication.getContext().getSystemService(BaseApplication.getContext().WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        // The SSID text comes straight from WifiInfo; only a value rejected by isNotEmpty is
        // replaced by "空".
        String wifName = wifiInfo.getSSID();
        if (!StringUtils.isNotEmpty(wifName)) {
            wifName = "空";
        }
        return wifName;
    }

    /**
     * 获取wifi BSSID
     *
     * @return
     */
    public String getWifBssid() {
        WifiManager wifi_service = (WifiManager) BaseApplication.getContext().getSystemService(BaseApplication.getContext().WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        String bssid = wifiInfo.getBSSID();
        if (!StringUtils.isNotEmpty(bssid)) {
            bssid = "空";
        }
        return bssid;
    }


    /**
     * 获取SIM卡的国家代码（如cn）
     *
     * @return
     */

    public String getCountryCode() {
        TelephonyManager telManager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String code = telManager.getSimCountryIso();
        if (!StringUtils.isNotEmpty(code)) {
            code = "空";
        }
        return code;
    }


    /**
     * Builds and saves a new Device row from the getters above. Screen size and density come from
     * MySharedPre, not from an Activity. The OS version is stored both raw and with the android
     * prefix, and the version name fills both app_version and appvc.
     */
    public void saveDbGetPs() {
        Device device = new Device();
        device.setDevice_id(getDeviceId());
        device.setImsi(getPhoneImsi());
        device.setDevice_name(getDeviceName());
        device.setOs_type(getOsType());
        device.setOs_version(android.os.Build.VERSION.RELEASE);
        device.setLanguage(getLanguge());
        device.setApp_package_name("com.telmevia.lock");
        device.setCountry_code(getCountryCode());
        device.setChannel(getChannel());
        device.setApp_version(getAppVersion());
        device.setAppvc(getAppVersion());
        device.setScreen_dinsity(MySharedPre.getInstance().getDensity());
        device.setScreen_hight(MySharedPre.getInstance().getScreenH());
        device.setScreen_width(MySharedPre.getInstance().getScreenW());
        device.setNet(NetworkUtil.getNetworkType(BaseApplication.getContext()));
        long time = System.currentTimeMillis();
        // The registration time is stored as epoch milliseconds written as text.
        device.setRe_time(time + "");
        device.setSsid(getWifName());
        device.setBssid(getWifBssid());
        device.setScreen_layout_size("0");
        device.save();

    }


    public String getPostPs() {
        // Reads the Device with id 1, which relies on saveDbGetPs having stored the first row.
        // Time and network type are refreshed only in memory, since nothing is saved, so the JSON
        // carries current values while the stored row keeps the old ones.
        Device device = DataSupport.find(Device.class, 1);
        long time = System.currentTimeMillis();
        device.setRe_time(time + "");
        device.setNet(NetworkUtil.getNetworkType(BaseApplication.getContext()));
        Gson gson = new Gson();
        return gson.toJson(device);

    }


}
