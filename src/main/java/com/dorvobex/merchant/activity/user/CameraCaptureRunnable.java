/*
 * Runs the activity's prepareTempUri step on whatever thread executes it, so onActivityResult can
 * move camera handling onto a new thread.
 */
package com.dorvobex.merchant.activity.user;

class CameraCaptureRunnable implements Runnable {

	final UserUpdateInfoActivity activity;

	CameraCaptureRunnable(UserUpdateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.prepareTempUri();
	}
}
