/*
 * Wraps one list of StarSing.ResultListEntity objects, given at construction and replaceable
 * through the setter.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;
import java.util.List;

public class ManagerStar implements Serializable {
    private List<StarSing.ResultListEntity> starSings;

    /**
     * No no-arg constructor, so a list must be passed; it is stored without copying and may be
     * null.
     */
    public ManagerStar(List<StarSing.ResultListEntity> starSings) {
        this.starSings = starSings;
    }

    public List<StarSing.ResultListEntity> getStarSings() {
        return starSings;
    }

    public void setStarSings(List<StarSing.ResultListEntity> starSings) {
        this.starSings = starSings;
    }
}
