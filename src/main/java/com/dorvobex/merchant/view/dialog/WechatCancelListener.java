package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

import com.dorvobex.merchant.helper.CommonUtils;

/**
 * Cancel button of the showSelectWechat chooser: it dismisses the dialog, then calls
 * CommonUtils.hideLoading, and notifies no callback.
 */
final class WechatCancelListener implements View.OnClickListener {

	final AlertDialog dialog;

	WechatCancelListener(AlertDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		CommonUtils.hideLoading();
	}
}
