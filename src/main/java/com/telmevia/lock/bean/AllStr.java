/*
 * Empty class with no fields or methods; it holds no data.
 */
package com.telmevia.lock.bean;

public class AllStr {
}
