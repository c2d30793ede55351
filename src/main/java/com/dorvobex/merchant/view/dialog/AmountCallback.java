/*
 * Receives an amount dialog's result: either a cancel or a confirmed amount.
 */
package com.dorvobex.merchant.view.dialog;

/**
 * 金额输入dialog按钮回调
 */
public interface AmountCallback {
	// 按钮点击事件回调
	void onCancel();
	void onConfirm(double amount);
}
