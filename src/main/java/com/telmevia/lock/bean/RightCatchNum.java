/*
 * Holds one score value, catch_score, kept as a String with a getter, setter and toString.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;

public class RightCatchNum implements Serializable {

    /**
     * Null until set; nothing here checks that the text is numeric.
     */
    private String catch_score;

    public String getCatch_score() {
        return catch_score;
    }

    public void setCatch_score(String catch_score) {
        this.catch_score = catch_score;
    }

    @Override
    public String toString() {
        return "RightCatchNum{" +
                "catch_score='" + catch_score + '\'' +
                '}';
    }
}
