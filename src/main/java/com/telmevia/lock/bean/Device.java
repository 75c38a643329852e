/*
 * A LitePal-persisted row holding the device and app details. DataSupport supplies the save and
 * query methods, and this class only offers setters: each field is filled through its own setter
 * before the row is saved. Every field is a String, numbers such as the screen sizes and the
 * version code included, so values are stored as text, e.g. a height kept as "1920" rather than as
 * a number. LitePal takes the field names, spelling included, as column names, so renaming one
 * changes the table. With no getters here, the values are read back only through queries on the
 * stored row.
 */
package com.telmevia.lock.bean;

import org.litepal.crud.DataSupport;

/**
 * The device description sent as ps with every request (DeviceUtils.getPostPs reads row 1).
 */
public class Device extends DataSupport {
    private String device_id;
    private String imsi;
    private String device_name;
    private String os_type;
    private String os_version;
    private String language;
    private String app_package_name;
    private String country_code;
    private String channel;
    private String app_version;
    private String appvc;
    private String screen_dinsity;
    private String screen_hight;
    private String screen_width;
    private String net;
    private String re_time;
    private String ssid;
    private String bssid;
    private String screen_layout_size;

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setApp_package_name(String app_package_name) {
        this.app_package_name = app_package_name;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAppvc(String appvc) {
        this.appvc = appvc;
    }

    public void setScreen_dinsity(String screen_dinsity) {
        this.screen_dinsity = screen_dinsity;
    }

    public void setScreen_hight(String screen_hight) {
        this.screen_hight = screen_hight;
    }

    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setRe_time(String re_time) {
        this.re_time = re_time;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setScreen_layout_size(String screen_layout_size) {
        this.screen_layout_size = screen_layout_size;
    }
}
