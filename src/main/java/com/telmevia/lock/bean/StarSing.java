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

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<ResultListEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListEntity> resultList) {
        this.resultList = resultList;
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
