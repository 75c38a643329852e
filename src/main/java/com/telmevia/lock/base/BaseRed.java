package com.telmevia.lock.base;

/**
 * Superclass of the task list managers (RedManager).
 */
public class BaseRed {
}
