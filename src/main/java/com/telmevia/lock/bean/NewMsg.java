/*
 * Holds a list of messages, each with an int id, content text and a release date, through plain
 * getters and setters; neither class overrides toString.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;
import java.util.List;

public class NewMsg implements Serializable {

    /**
     * Null until set; the setter keeps the caller's list as is.
     */
    private List<ResultListEntity> resultList;

    public void setResultList(List<ResultListEntity> resultList) {
        this.resultList = resultList;
    }

    public List<ResultListEntity> getResultList() {
        return resultList;
    }

    public static class ResultListEntity implements Serializable {
        private int id;

        private String content;

        /**
         * Kept as raw text; nothing here parses or validates it, so its format depends on whatever
         * string was set.
         */
        private String releaseDate;

        public void setId(int id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }


        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

    }
}
