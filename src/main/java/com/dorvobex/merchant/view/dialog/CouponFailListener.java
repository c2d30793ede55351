/*
 * Single button of the dialog from Dialogs.showCouponFailTip: it calls onAction, then dismisses,
 * so a throwing callback leaves it open.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class CouponFailListener implements View.OnClickListener {

	final ActionCallback callback;
	final AlertDialog dialog;
	
	CouponFailListener(ActionCallback callback, AlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		callback.onAction();
		dialog.dismiss();
	}
}
