package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Button of the non-cancelable net-error dialog: it calls onAction, then dismisses, so the dialog
 * stays open if the callback throws.
 */
final class NetErrorConfirmListener implements View.OnClickListener {

	final ActionCallback callback;
	final AlertDialog dialog;
	
	NetErrorConfirmListener(ActionCallback callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		callback.onAction();
		dialog.dismiss();
	}
}
