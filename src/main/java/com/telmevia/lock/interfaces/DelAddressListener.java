/*
 * Callback contract with two boolean-returning operations keyed by an address string.
 */
package com.telmevia.lock.interfaces;

public interface DelAddressListener {
	public boolean delAddress(String address);
	public boolean setDefault(String address, String username);
}
