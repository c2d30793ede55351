/*
 * Confirm handler that calls onConfirm with a fixed amount of 0 instead of an entered value, then
 * dismisses the dialog.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class LoginTipConfirmListener implements View.OnClickListener {
	final AmountCallback callback;
	final AlertDialog dialog;

	LoginTipConfirmListener(AmountCallback callback, AlertDialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		callback.onConfirm(0);
		dialog.dismiss();
	}
}
