/*
 * Empty Serializable class with no fields, so a serialized instance carries no data.
 */
package com.telmevia.lock.bean;

import java.io.Serializable;

public class Login implements Serializable {
}
