/*
 * Callbacks for a two-choice share dialog: the first option or the second.
 */
package com.dorvobex.merchant.view.dialog;

public interface ShareCallback {
	// 按钮点击事件回调
	void onFirst();

	void onSecond();
}
