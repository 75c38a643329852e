/*
 * Wraps the list of Star entries a reply carries; getStarList returns the list itself, not a copy.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;
import java.util.List;

public class StarList implements Serializable {
    private List<Star> starList;

    public List<Star> getStarList() {
        return starList;
    }
}
