/*
 * Cancel-button handler for an image picker dialog; it forwards the tap to
 * ImagePickerListener.onCancel.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class ImagePickerCancelListener implements View.OnClickListener {

	final ImagePickerListener callback;
	final AlertDialog dialog;
	
	ImagePickerCancelListener(ImagePickerListener callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// The listener is notified first, while the dialog is still showing, and the dismiss
		// follows.
		callback.onCancel();
		dialog.dismiss();
	}
}
