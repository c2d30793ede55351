/*
 * Button handler that runs the action callback first and dismisses the dialog afterwards. The
 * callback must be non-null.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class ShareOkCompleteListener implements View.OnClickListener {
	final ActionCallback callback;
	final AlertDialog dialog;

	ShareOkCompleteListener(ActionCallback callback, AlertDialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		callback.onAction();
		dialog.dismiss();
	}
}
