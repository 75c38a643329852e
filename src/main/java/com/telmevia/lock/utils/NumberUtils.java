/*
 * Turns text into an int, with 0 as the fallback.
 */
package com.telmevia.lock.utils;

public class NumberUtils {

    /**
     * The int value of str, or 0 when str is null or not a number.
     */
    public static int toInt(String str) {
        try {
            // Null, "1.5" and "2147483648" all throw NumberFormatException here, so each of them
            // yields 0.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
