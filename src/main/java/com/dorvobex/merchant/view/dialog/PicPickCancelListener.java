package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the showSelectPic chooser: it only dismisses the dialog and reports nothing to
 * the ShareCallback.
 */
final class PicPickCancelListener implements View.OnClickListener {

	final AlertDialog dialog;
	
	PicPickCancelListener(AlertDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
