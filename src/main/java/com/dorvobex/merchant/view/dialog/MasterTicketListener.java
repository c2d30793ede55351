package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Button of the dialog from Dialogs.showClickMasterTicketTip: it calls onAction on the
 * ActionCallback first, then dismisses the dialog.
 */
final class MasterTicketListener implements View.OnClickListener {

	final ActionCallback callback;
	final AlertDialog dialog;
	
	MasterTicketListener(ActionCallback callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		callback.onAction();
		dialog.dismiss();
	}
}
