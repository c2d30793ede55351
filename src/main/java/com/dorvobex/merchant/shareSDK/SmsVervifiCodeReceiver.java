package com.dorvobex.merchant.shareSDK;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import cn.smssdk.SMSSDK;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered for SMS_RECEIVED while a screen waits for a verification code: the first group of
 * exactly four digits in the incoming message goes to the listener. onReceive runs on the main
 * thread.
 */
public class SmsVervifiCodeReceiver extends BroadcastReceiver {

	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");

	private final SMSSDK.VerifyCodeReadListener listener;

	public SmsVervifiCodeReceiver(SMSSDK.VerifyCodeReadListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder body = new StringBuilder();
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			body.append(message.getMessageBody());
		}
		Matcher matcher = CODE.matcher(body);
		if (matcher.find()) {
			listener.onReadVerifyCode(matcher.group());
		}
	}
}
