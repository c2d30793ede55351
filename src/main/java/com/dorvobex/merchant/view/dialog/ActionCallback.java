package com.dorvobex.merchant.view.dialog;

/**
 * dialog按钮回调
 */
public interface ActionCallback {
	// 按钮点击事件回调
	void onAction();
}
