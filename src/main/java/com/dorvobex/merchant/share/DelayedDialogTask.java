/*
 * Holds what a coupon share needs until its delayed run, then opens the share-target dialog. The
 * CouponDialogListener it creates reads these same fields back.
 */
package com.dorvobex.merchant.share;

import android.content.Context;

import com.dorvobex.merchant.view.dialog.Dialogs;
import com.dorvobex.merchant.view.dialog.ShareCallback;

final class DelayedDialogTask implements Runnable {
	
	final Context context;
	final ShareCallback callback;
	final String title;
	final String content;
	
	DelayedDialogTask(Context context, ShareCallback callback, String title,
			String content) {
		this.context = context;
		this.callback = callback;
		this.title = title;
		this.content = content;
	}
	
	@Override
	public void run() {
		Dialogs.showSelectWechat(context, new CouponDialogListener(this));
	}
}
