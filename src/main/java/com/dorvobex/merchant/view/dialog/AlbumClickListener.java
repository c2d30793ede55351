/*
 * Album-option handler for an image picker dialog: it calls the callback's onAlbum and then
 * dismisses the dialog. The callback must be non-null.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * 相册选项监听器
 */
final class AlbumClickListener implements View.OnClickListener {
	final ImagePickerListener callback;
	final AlertDialog dialog;

	AlbumClickListener(ImagePickerListener callback, AlertDialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		callback.onAlbum();
		dialog.dismiss();
	}
}
