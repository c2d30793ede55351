/*
 * Argument-free callback; implementers act when onCallback is invoked.
 */
package com.dorvobex.merchant.activity.common;

public interface SimpleCallback {

	public void onCallback();
}
