/*
 * Plain record for one advertisement, made persistable through LitePal by extending DataSupport,
 * and Serializable so whole objects can be passed along.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class AdvertisementsEntity extends DataSupport implements Serializable {
    private String picUrl;
    /**
     * Typed Object, so it holds whatever value is set and callers must check or cast the type on
     * read.
     */
    private Object httpUrl;
    /**
     * Defaults to 0 when never set.
     */
    private int probability;
    private String type;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setHttpUrl(Object httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Object getHttpUrl() {
        return httpUrl;
    }

    public int getProbability() {
        return probability;
    }

    public String getType() {
        return type;
    }
}
