package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CameraPickListener implements View.OnClickListener {

	final ShareCallback callback;
	final AlertDialog dialog;
	
	CameraPickListener(ShareCallback callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Camera maps to onFirst and gallery to onSecond of the same ShareCallback.
		callback.onFirst();
		dialog.dismiss();
	}
}
