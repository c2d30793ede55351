/*
 * Cancel button of the dialog from Dialogs.showCancelShareTip: it calls onCancel on the
 * AmountCallback first, then dismisses the dialog.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CancelShareCancelListener implements View.OnClickListener {

	final AmountCallback callback;
	final AlertDialog dialog;

	CancelShareCancelListener(AmountCallback callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		callback.onCancel();
		dialog.dismiss();
	}
}
