/*
 * Camera-option handler for an image picker dialog: it calls onCamera on the callback and then
 * dismisses the dialog. The callback must be non-null.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * 相机选项监听器
 */
final class CameraClickListener implements View.OnClickListener {
	final ImagePickerListener callback;
	final AlertDialog dialog;

	CameraClickListener(ImagePickerListener callback, AlertDialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		callback.onCamera();
		dialog.dismiss();
	}
}
