/*
 * Confirm handler for a remark dialog: it passes the trimmed input to the callback, then clears
 * focus and dismisses the dialog.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

final class RemarkConfirmClickListener implements View.OnClickListener {
	final EditText input;
	final RemarkCallback callback;
	final AlertDialog dialog;

	RemarkConfirmClickListener(EditText input, RemarkCallback callback, AlertDialog dialog) {
		this.input = input;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Empty or blank input is still delivered, as an empty string.
		String text = input.getText().toString().trim();
		callback.onRemark(text);
		input.clearFocus();
		dialog.dismiss();
	}
}
