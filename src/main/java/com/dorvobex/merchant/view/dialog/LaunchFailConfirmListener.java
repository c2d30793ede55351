package com.dorvobex.merchant.view.dialog;

import android.view.View;

/**
 * Single button of the non-cancelable launch-fail dialog: it calls onAction, then dismisses, and
 * it holds the StyledAlertDialog type.
 */
final class LaunchFailConfirmListener implements View.OnClickListener {

	final ActionCallback callback;
	final StyledAlertDialog dialog;

	LaunchFailConfirmListener(ActionCallback callback, StyledAlertDialog dialog) {
		super();
		this.callback = callback;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		callback.onAction();
		dialog.dismiss();
	}
}
