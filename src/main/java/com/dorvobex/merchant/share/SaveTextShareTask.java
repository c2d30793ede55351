package com.dorvobex.merchant.share;

import android.content.Context;

import com.dorvobex.merchant.view.dialog.Dialogs;

/**
 * Posted by ShareListener.shareSavedText once the loading view is up: asks friend or moments, and
 * CouponShareListener shares the saved-item text there.
 */
final class SaveTextShareTask implements Runnable {

	final Context context;
	final String title;
	final String text;

	SaveTextShareTask(Context context, String title, String text) {
		this.context = context;
		this.title = title;
		this.text = text;
	}

	@Override
	public void run() {
		Dialogs.showSelectWechat(context, new CouponShareListener(this));
	}
}
