/*
 * Click handler that ties a ShareCallback to the AlertDialog it was built with, so one tap both
 * reports the second option and closes that dialog.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class AppUpdateCancelListener implements View.OnClickListener {
	final ShareCallback callback;
	final AlertDialog dialog;

	AppUpdateCancelListener(ShareCallback callback, AlertDialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Calls the second-option callback first, then closes the dialog.
		callback.onSecond();
		dialog.dismiss();
	}
}
