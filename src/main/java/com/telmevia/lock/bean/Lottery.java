/*
 * Holds the outcome of one lottery draw: an angle, a level, a prize name and an order id, set and
 * read through plain accessors.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;

/**
 * 抽奖后数据
 */
public class Lottery implements Serializable {

    /**
     * No range check; any int set, including a negative one, is kept as is.
     */
    private int prizeAngle;
    private String prizeLevel;
    private String prizeName;
    /**
     * Defaults to 0 when never set.
     */
    private int orderId;

    public void setPrizeAngle(int prizeAngle) {
        this.prizeAngle = prizeAngle;
    }

    public void setPrizeLevel(String prizeLevel) {
        this.prizeLevel = prizeLevel;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getPrizeAngle() {
        return prizeAngle;
    }

    public String getPrizeLevel() {
        return prizeLevel;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        // Quotes the two string fields and leaves the ints bare, so a null name prints as 'null'.
        return "Lottery{" +
                "prizeAngle=" + prizeAngle +
                ", prizeLevel='" + prizeLevel + '\'' +
                ", prizeName='" + prizeName + '\'' +
                ", orderId=" + orderId +
                '}';
    }
}
