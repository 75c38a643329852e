package com.telmevia.lock.bean;

import java.io.Serializable;

/**
 * One star of the wallpaper list; imageCount is shown as text.
 */
public class Star implements Serializable {
    private int id;
    private String name;
    private String logUrl;
    private String imageCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }
}
