/*
 * Holds one record with a channel name, id, creation date, type, banner flag and picture url, all
 * set and read through plain accessors. Field names use underscores, so the accessors come out as
 * getChannel_name, getPic_url and the like.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;

public class StarMap implements Serializable{

    private String channel_name;
    private int id;
    /**
     * Kept as text; nothing here parses it.
     */
    private String date_create;
    private String type;
    /**
     * A String rather than a boolean, so its value is whatever text was set, or null when unset.
     */
    private String is_banner;
    private String pic_url;

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDate_create(String date_create) {
        this.date_create = date_create;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_banner(String is_banner) {
        this.is_banner = is_banner;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public int getId() {
        return id;
    }

    public String getDate_create() {
        return date_create;
    }

    public String getType() {
        return type;
    }

    public String getIs_banner() {
        return is_banner;
    }

    public String getPic_url() {
        return pic_url;
    }

    @Override
    public String toString() {
        // Prints every field and quotes the strings; a null string prints as 'null'.
        return "StarMap{" +
                "channel_name='" + channel_name + '\'' +
                ", id=" + id +
                ", date_create='" + date_create + '\'' +
                ", type='" + type + '\'' +
                ", is_banner='" + is_banner + '\'' +
                ", pic_url='" + pic_url + '\'' +
                '}';
    }
}
