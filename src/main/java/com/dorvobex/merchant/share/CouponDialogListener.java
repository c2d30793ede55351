/*
 * Handles the two choices of the dialog opened by DelayedDialogTask. Each choice first reports the
 * option to the caller's callback, then shares the task's title and content with a fixed coupon
 * greeting, then hides the loading view.
 */
package com.dorvobex.merchant.share;

import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.ShareUtil;
import com.dorvobex.merchant.view.dialog.ShareCallback;

class CouponDialogListener implements ShareCallback {
	final DelayedDialogTask task;

	CouponDialogListener(DelayedDialogTask task) {
		this.task = task;
	}
	
	@Override
	public void onFirst() {
		task.callback.onFirst();
		ShareUtil.shareToWechat(task.context, task.title, "亲，我的卡券与你共享", task.content);
		CommonUtils.hideLoading();
	}
	@Override
	public void onSecond() {
		task.callback.onSecond();
		ShareUtil.shareToMoments(task.context, task.title, "亲，我的卡券与你共享", task.content);
		CommonUtils.hideLoading();
	}
}
