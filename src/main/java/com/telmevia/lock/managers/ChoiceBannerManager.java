/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.telmevia.lock.managers;

public class ChoiceBannerManager {
}
