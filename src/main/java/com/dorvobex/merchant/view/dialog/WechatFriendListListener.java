package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class WechatFriendListListener implements View.OnClickListener {

	final AlertDialog dialog;
	final ShareCallback callback;

	WechatFriendListListener(AlertDialog dialog, ShareCallback callback) {
		super();
		this.dialog = dialog;
		this.callback = callback;
	}

	public void onClick(View v) {
		// Dismisses before calling back, so the chooser closes even if onFirst throws. The
		// friend list maps to onFirst.
		dialog.dismiss();
		callback.onFirst();
	}
}
