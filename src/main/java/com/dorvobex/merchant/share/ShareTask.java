package com.dorvobex.merchant.share;

import android.content.Context;

import com.dorvobex.merchant.view.dialog.Dialogs;

/**
 * Posted by ShareListener.shareLater once the loading view is up: asks friend or moments, and
 * PlainShareListener shares title, text and image path there.
 */
final class ShareTask implements Runnable {

	final Context context;
	final String title;
	final String text;
	final String imagePath;

	ShareTask(Context context, String title, String text, String imagePath) {
		this.context = context;
		this.title = title;
		this.text = text;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		Dialogs.showSelectWechat(context, new PlainShareListener(this));
	}
}
