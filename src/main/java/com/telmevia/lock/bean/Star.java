/*
 * Read-only holder with no setters, so its values come only from the data it is built from;
 * imageCount is a String and can be set on a TextView as is.
 */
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

    public String getName() {
        return name;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public String getImageCount() {
        return imageCount;
    }
}
