/*
 * pageNum and totalPage let a pager decide whether another page exists, e.g. page 3 of 3 is the
 * last. resultList holds the entries, each only an image URL, and is returned as is, not copied.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a star's images.
 */
public class StarSing implements Serializable {
    private int pageNum;
    private int totalPage;
    private List<ResultListEntity> resultList;

    public int getPageNum() {
        return pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultListEntity> getResultList() {
        return resultList;
    }

    public static class ResultListEntity implements Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
