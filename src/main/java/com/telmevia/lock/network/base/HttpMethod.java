/*
 * The two HTTP verbs a request can report from getMethod.
 */
package com.telmevia.lock.network.base;

public enum HttpMethod {
    POST,GET
}
