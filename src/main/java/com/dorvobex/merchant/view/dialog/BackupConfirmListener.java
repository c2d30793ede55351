/*
 * Confirm button of the dialog from Dialogs.showBackupTip: it reports onConfirm with a fixed 0.0
 * amount, then dismisses the dialog.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class BackupConfirmListener implements View.OnClickListener {

	final AmountCallback callback;
	final AlertDialog dialog;

	BackupConfirmListener(AmountCallback callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		callback.onConfirm(0.0);
		dialog.dismiss();
	}
}
