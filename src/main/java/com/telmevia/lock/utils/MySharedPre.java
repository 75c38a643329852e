/*
 * Wraps the context's default SharedPreferences for screen metrics, login and first-run flags, a
 * star value and the TUI_SONG_ID string, plus one method that writes user fields to the LitePal
 * database instead. Each save writes one key and commits synchronously with commit(). Each getter
 * returns a fixed default when its key was never written.
 */
package com.telmevia.lock.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.User;

import org.litepal.crud.DataSupport;

/**
 * 类说明  存储数据的工具类
 */
public class MySharedPre {
    private static final String KEY_DEVICE_INFO = "device.info";
    private static final String KEY_DENSITY = "key_density";
    private static final String KEY_SCREEN_WIDTH = "key_screen_width";
    private static final String KEY_SCREEN_HIGHT = "key_screen_hight";
    private static final String KEY_LOGIN_VALUE = "key_login_value";
    public static String LOCK_SP_NAME = "lock_sp_name";
    private SharedPreferences preferences;

    /**
     * Binds to the default preferences file of the given context, so these keys share that file
     * with any other code that uses the default preferences.
     */
    public MySharedPre(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns whatever the application context gives back from getSystemService for LOCK_SP_NAME,
     * cast to this class; the constructor is not called here.
     */
    public static MySharedPre getInstance() {
        return (MySharedPre) BaseApplication.getContext().getSystemService(LOCK_SP_NAME);
    }

    public void saveDensity(String density) {
        preferences.edit().putString(KEY_DENSITY, density).commit();
    }

    /**
     * Returns a fixed placeholder string, not null, until saveDensity has stored a value; the
     * screen width and height getters use the same placeholder.
     */
    public String getDensity() {
        return preferences.getString(KEY_DENSITY, "空");
    }

    public void saveScreenW(String screenW) {
        // isNotEmpty rejects null, blank and any-case "null", so for example " NULL " stores
        // "720"; saveScreenH does the same with "1280".
        if (!StringUtils.isNotEmpty(screenW)) {
            screenW = "720";
        }
        preferences.edit().putString(KEY_SCREEN_WIDTH, screenW).commit();
    }

    public String getScreenW() {
        return preferences.getString(KEY_SCREEN_WIDTH, "空");
    }

    public void saveScreenH(String screenH) {
        if (!StringUtils.isNotEmpty(screenH)) {
            screenH = "1280";
        }
        preferences.edit().putString(KEY_SCREEN_HIGHT, screenH).commit();
    }

    public String getScreenH() {
        return preferences.getString(KEY_SCREEN_HIGHT, "空");
    }

    public void saveLogin(int loginValue) {
        preferences.edit().putInt(KEY_LOGIN_VALUE, loginValue).commit();
    }
    public int getIsLogin() {
        return preferences.getInt(KEY_LOGIN_VALUE, 0);
    }

    private static final String KEY_IS_FIRST_TIME = "is.first.time";

    public void saveIsFirst(int isFirst) {
        preferences.edit().putInt(KEY_IS_FIRST_TIME, isFirst).commit();
    }

    public int getIsFirst() {
        // Defaults to 1 when nothing was saved, so it reads as first time until saveIsFirst stores
        // another value.
        return preferences.getInt(KEY_IS_FIRST_TIME, 1);
    }

    public void cleanSp() {
        // Removes every key in the default preferences file, after which each getter here returns
        // its default again.
        preferences.edit().clear().commit();
    }

    /**
     * Writes the user fields into the LitePal User row with id 1, not into preferences, and
     * returns the number of rows updated, 0 if that row does not exist.
     */
    public int updataUserInfo(User user) {
        ContentValues cv = new ContentValues();
        cv.put("birthday", user.getBirthday());
        cv.put("catchScore", user.getCatchScore());
        cv.put("hobbies", user.getHobbies());
        cv.put("maxSignDay", user.getMaxSignDay());
        cv.put("mobile", user.getMobile());
        cv.put("sex", user.getSex());
        cv.put("uid", user.getUid());
        cv.put("nickName", user.getNickName());
        cv.put("ulevel", user.getUlevel());
        cv.put("total_score", user.getTotal_score());
        cv.put("tomorrowScore", user.getTomorrowScore());
        cv.put("today_score", user.getToday_score());
        cv.put("remainingLotteryNumber", user.getRemainingLotteryNumber());
        return DataSupport.update(User.class, cv, 1L);
    }
    private static final String KEY_STAR = "save.start";

    public void saveStar(int value) {
        preferences.edit().putInt(KEY_STAR, value).commit();
    }

    public int getStart(){
        // -1 means saveStar has never stored a value.
        return preferences.getInt(KEY_STAR,-1);
    }

    public static final String TUI_SONG_ID = "is.righst.id";
    public void putTuisong(String id){
        // A null, blank or "null" id is ignored and any earlier id stays in place; getTuiSong
        // returns an empty string if none was ever stored.
        if(StringUtils.isNotEmpty(id))
        preferences.edit().putString(TUI_SONG_ID,id).commit();
    }

    public String getTuiSong(){

        return  preferences.getString(TUI_SONG_ID,"");
    }

}
