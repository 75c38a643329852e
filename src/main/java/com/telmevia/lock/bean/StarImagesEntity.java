/*
 * Records one image's url, type and int probability, and is a LitePal model through DataSupport.
 * Its lock field points back to the owning Lock, matching Lock's starImages list.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class StarImagesEntity extends DataSupport implements Serializable{
    private String picUrl;
    private String type;
    private int probability;
    /**
     * Back-reference to the owning Lock; toString skips it because Lock.toString prints this list,
     * and printing lock here would recurse without end.
     */
    private Lock lock;

    public Lock getLock() {
        return lock;
    }

    public void setLock(Lock lock) {
        this.lock = lock;
    }

    public int getProbability() {
        return probability;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Omits probability as well as lock.
        return "StarImagesEntity{" +
                "picUrl='" + picUrl + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
