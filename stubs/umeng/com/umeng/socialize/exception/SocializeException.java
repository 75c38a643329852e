package com.umeng.socialize.exception;

/**
 * Stands in for Umeng's social sign-in error.
 */
public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
