/*
 * Confirm button of the dialog from Dialogs.showCancelShareTip: it calls onConfirm with a fixed
 * 0.0, then dismisses the dialog.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CancelShareConfirmListener implements View.OnClickListener {

	final AmountCallback callback;
	final AlertDialog dialog;

	CancelShareConfirmListener(AmountCallback callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		callback.onConfirm(0.0);
		dialog.dismiss();
	}
}
