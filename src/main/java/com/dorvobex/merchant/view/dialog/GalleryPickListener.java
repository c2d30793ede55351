package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class GalleryPickListener implements View.OnClickListener {

	final ShareCallback callback;
	final AlertDialog dialog;
	
	GalleryPickListener(ShareCallback callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// The gallery choice is reported as onSecond, while the camera uses onFirst.
		callback.onSecond();
		dialog.dismiss();
	}
}
