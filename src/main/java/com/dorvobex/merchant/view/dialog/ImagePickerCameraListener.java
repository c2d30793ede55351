package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class ImagePickerCameraListener implements View.OnClickListener {

	final ImagePickerListener callback;
	final AlertDialog dialog;
	
	ImagePickerCameraListener(ImagePickerListener callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Camera button of showImagePicker. It reports onCamera, then closes the non-cancelable
		// dialog.
		callback.onCamera();
		dialog.dismiss();
	}
}
