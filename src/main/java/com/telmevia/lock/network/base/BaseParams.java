/*
 * An empty class with no fields or methods.
 */
package com.telmevia.lock.network.base;

public class BaseParams {

}
