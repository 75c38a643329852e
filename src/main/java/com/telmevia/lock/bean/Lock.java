/*
 * Holds a reward value with two lists of image and advertisement entries, and is a LitePal model
 * through DataSupport. StarImagesEntity points back to Lock, which gives LitePal both sides of a
 * one-to-many link for the image list.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Lock extends DataSupport implements Serializable{

    /**
     * Double, defaulting to 0.0 when never set.
     */
    private double rewardIntegral;
    private List<StarImagesEntity> starImages;
    private List<AdvertisementsEntity> advertisements;

    public void setRewardIntegral(double rewardIntegral) {
        this.rewardIntegral = rewardIntegral;
    }

    public void setStarImages(List<StarImagesEntity> starImages) {
        this.starImages = starImages;
    }

    public void setAdvertisements(List<AdvertisementsEntity> advertisements) {
        this.advertisements = advertisements;
    }

    public double getRewardIntegral() {
        return rewardIntegral;
    }

    public List<StarImagesEntity> getStarImages() {
        return starImages;
    }

    public List<AdvertisementsEntity> getAdvertisements() {
        return advertisements;
    }

    @Override
    public String toString() {
        // Prints both lists through their elements' toString; StarImagesEntity's version leaves
        // out its lock field, which keeps this from looping back into Lock.toString.
        return "Lock{" +
                "rewardIntegral=" + rewardIntegral +
                ", starImages=" + starImages +
                ", advertisements=" + advertisements +
                '}';
    }
}
