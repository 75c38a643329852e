/*
 * Response data holder with one optional string; result stays null unless the parsed reply fills
 * it.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;

/**
 * Data of the requests that return no object; result carries a value when one is sent (the mall
 * URL).
 */
public class NoResult implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }
}
