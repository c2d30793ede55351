package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class WechatMomentListener implements View.OnClickListener {

	final AlertDialog dialog;
	final ShareCallback callback;

	WechatMomentListener(AlertDialog dialog, ShareCallback callback) {
		super();
		this.dialog = dialog;
		this.callback = callback;
	}

	public void onClick(View v) {
		// Moments maps to onSecond. Because it dismisses first, the chooser closes even if the
		// callback throws.
		dialog.dismiss();
		callback.onSecond();
	}
}
