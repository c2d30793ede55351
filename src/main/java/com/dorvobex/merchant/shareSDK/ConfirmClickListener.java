/*
 * Click handler for the SMS confirm dialog: it closes the dialog, shows a loading indicator and
 * asks SMSSDK to send a verification code to the stored phone.
 */
package com.dorvobex.merchant.shareSDK;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.smssdk.SMSSDK;

import com.dorvobex.merchant.helper.CommonUtils;

final class ConfirmClickListener implements View.OnClickListener {
	final Dialog dialog;
	final Context context;
	final String phone;
	ConfirmClickListener(Dialog dialog, Context context, String phone) {
		this.dialog = dialog;
		this.context = context;
		this.phone = phone;
	}
	@Override public void onClick(View v) {
		dialog.dismiss();
		CommonUtils.showLoading(context);
		Log.e("verification phone ==>>",phone);
		// 请求发送短信验证码
		SMSSDK.getVerificationCode(SmsHelper.countryCode, phone.trim());
	}
}
