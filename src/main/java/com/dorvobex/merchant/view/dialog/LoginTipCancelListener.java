/*
 * Click handler that pairs an AmountCallback with its AlertDialog, so a tap both reports onCancel
 * and closes that dialog.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class LoginTipCancelListener implements View.OnClickListener {
	final AmountCallback callback;
	final AlertDialog dialog;

	LoginTipCancelListener(AmountCallback callback, AlertDialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Reports the cancel before dismissing the dialog.
		callback.onCancel();
		dialog.dismiss();
	}
}
