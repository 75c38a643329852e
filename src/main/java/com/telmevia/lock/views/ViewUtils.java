/*
 * Hands out increasing int ids from one shared AtomicInteger.
 */
package com.telmevia.lock.views;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * A new id on every call (the requests use them as loader ids).
     */
    public static int generateViewId() {
        // getAndIncrement is atomic, so concurrent callers never get the same id; the first call
        // returns 1 and the next returns 2.
        return sNextGeneratedId.getAndIncrement();
    }
}
