/*
 * Receives the trimmed remark text entered in a remark dialog.
 */
package com.dorvobex.merchant.view.dialog;

public interface RemarkCallback {
	// 按钮点击事件回调
	void onRemark(String remark);
}
