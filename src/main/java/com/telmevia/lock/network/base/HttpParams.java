/*
 * A String-to-String map of request parameters whose setParameter overloads turn each value into
 * text before storing it.
 */
package com.telmevia.lock.network.base;

import java.util.HashMap;

public class HttpParams extends HashMap<String, String> {
    /**
     * Concatenation turns a null Object into the text "null". A null passed as a String picks the
     * String overload and is stored as null.
     */
    public void setParameter(String key, Object value) {
        put(key, value+"");
    }

    public void setParameter(String key, String value) {
        put(key, value);
    }

    /**
     * An int goes through String.valueOf, so 3 is stored as "3".
     */
    public void setParameter(String key, int value) {
        put(key, String.valueOf(value));
    }
}
