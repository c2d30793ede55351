/*
 * Carries a picked-image result Intent to the activity's handlePickedImage on the thread that runs
 * it, so onActivityResult can start it on a new thread; an IOException is only printed.
 */
package com.dorvobex.merchant.activity.user;

import android.content.Intent;

import java.io.IOException;

class PickedImageRunnable implements Runnable {

	final UserUpdateInfoActivity activity;
	final Intent intent;

	PickedImageRunnable(UserUpdateInfoActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		try {
			activity.handlePickedImage(intent);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
