/*
 * Confirm and cancel buttons of the dialog from Dialogs.showBackupTip use this one for cancel: it
 * reports onCancel, then dismisses the dialog.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class BackupCancelListener implements View.OnClickListener {

	final AmountCallback callback;
	final AlertDialog dialog;

	BackupCancelListener(AmountCallback callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		callback.onCancel();
		dialog.dismiss();
	}
}
