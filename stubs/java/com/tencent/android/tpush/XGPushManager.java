// Stand-in for the Tencent XG push SDK's XGPushManager: registerPush answers onSuccess on the main thread with
// this device's token, a random hex string made on the first registration and kept in the app's preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

public class XGPushManager {

	public static final String PREFS = "XGPushStandIn";
	public static final String KEY_TOKEN = "token";

	public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			byte[] bytes = new byte[20];
			new SecureRandom().nextBytes(bytes);
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				hex.append(String.format("%02x", b));
			}
			token = hex.toString();
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		final String registered = token;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(registered, 0);
			}
		});
	}
}
