/*
 * Handles the same two share choices for a SaveTextShareTask: the task's title and text go out
 * with a fixed greeting, and no outside callback learns which option was picked.
 */
package com.dorvobex.merchant.share;

import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.ShareUtil;
import com.dorvobex.merchant.view.dialog.ShareCallback;

class CouponShareListener implements ShareCallback {
	final SaveTextShareTask task;
	
	CouponShareListener(SaveTextShareTask task) {
		this.task = task;
	}
	
	@Override
	public void onFirst() {
		ShareUtil.shareToWechat(task.context, task.title, "亲，我的卡券与你共享", task.text);
		CommonUtils.hideLoading();
	}
	@Override
	public void onSecond() {
		ShareUtil.shareToMoments(task.context, task.title, "亲，我的卡券与你共享", task.text);
		CommonUtils.hideLoading();
	}
}
