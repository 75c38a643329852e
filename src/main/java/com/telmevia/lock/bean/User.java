/*
 * Holds a user's profile and score state and is a LitePal model through DataSupport, so each field
 * is a candidate column. Scores come in mixed types: total_score, today_score and allIntegral are
 * Strings, catchScore is an int and tomorrowScore a float, so callers must convert before any
 * arithmetic across them. Flags such as isSign and isFirstLogin are Strings, not booleans. No
 * accessor checks or converts its value.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class User extends DataSupport implements Serializable {

    private String mobile;
    private int ulevel;
    /**
     * String, so a total read from here must be parsed before numeric use and may be null when
     * unset.
     */
    private String total_score;
    /**
     * Stored as text, so a numeric check needs parsing first and must handle null.
     */
    private String remainingLotteryNumber;
    private String today_score;
    private int catchScore;
    private int maxSignDay;
    private String isSign;
    /**
     * Float, so fractional values survive but carry float rounding.
     */
    private float tomorrowScore;
    private String birthday;
    private String sex;
    private String nickName;
    private String hobbies;
    /**
     * Plain int field; it defaults to 0 when never set, which reads the same as a real id of 0.
     */
    private int uid;
    private String isFirstLogin;
    private int ic;

    /**
     * Same name and String type as RedIntegral's total, but nothing here keeps the two in step.
     */
    private String allIntegral;

    public String getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public int getIc() {
        return ic;
    }

    public void setIc(int ic) {
        this.ic = ic;
    }

    public String getRemainingLotteryNumber() {
        return remainingLotteryNumber;
    }

    public void setRemainingLotteryNumber(String remainingLotteryNumber) {
        this.remainingLotteryNumber = remainingLotteryNumber;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getAllIntegral() {
        return allIntegral;
    }

    public void setAllIntegral(String allIntegral) {
        this.allIntegral = allIntegral;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public float getTomorrowScore() {
        return tomorrowScore;
    }

    public void setTomorrowScore(float tomorrowScore) {
        this.tomorrowScore = tomorrowScore;
    }

    public int getCatchScore() {
        return catchScore;
    }

    public void setCatchScore(int catchScore) {
        this.catchScore = catchScore;
    }

    public int getMaxSignDay() {
        return maxSignDay;
    }

    public void setMaxSignDay(int maxSignDay) {
        this.maxSignDay = maxSignDay;
    }

    public int getUlevel() {
        return ulevel;
    }

    public void setUlevel(int ulevel) {
        this.ulevel = ulevel;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getToday_score() {
        return today_score;
    }

    public void setToday_score(String today_score) {
        this.today_score = today_score;
    }

    @Override
    public String toString() {
        // Covers twelve fields but leaves out remainingLotteryNumber, isSign, isFirstLogin, ic and
        // allIntegral, and prints total_score and today_score without quotes although they are
        // Strings.
        return "User{" +
                "ulevel=" + ulevel +
                ", uid=" + uid +
                ", mobile='" + mobile + '\'' +
                ", total_score=" + total_score +
                ", today_score=" + today_score +
                ", catchScore=" + catchScore +
                ", maxSignDay=" + maxSignDay +
                ", tomorrowScore=" + tomorrowScore +
                ", birthday='" + birthday + '\'' +
                ", sex='" + sex + '\'' +
                ", nickName='" + nickName + '\'' +
                ", hobbies='" + hobbies + '\'' +
                '}';
    }
}
