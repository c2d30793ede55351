/*
 * Handles the share choices for a ShareTask. The first option calls ShareUtil.shareToWechat and
 * the second calls shareToMoments, each with the task's title, text and image path, and each then
 * hides the loading view.
 */
package com.dorvobex.merchant.share;

import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.ShareUtil;
import com.dorvobex.merchant.view.dialog.ShareCallback;

class PlainShareListener implements ShareCallback {
	final ShareTask task;
	
	PlainShareListener(ShareTask task) {
		this.task = task;
	}
	
	@Override
	public void onFirst() {
		ShareUtil.shareToWechat(task.context, task.title, task.text, task.imagePath);
		CommonUtils.hideLoading();
	}
	@Override
	public void onSecond() {
		ShareUtil.shareToMoments(task.context, task.title, task.text, task.imagePath);
		CommonUtils.hideLoading();
	}
}
