/*
 * Single-method callback that hands back one boolean through onResult.
 */
package com.dorvobex.merchant.activity.common;

public interface BooleanCallback {

	public void onResult(boolean flag);
}
