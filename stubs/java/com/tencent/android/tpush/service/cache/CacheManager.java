// Stand-in for the Tencent XG push SDK's CacheManager: getRegisterInfo returns the token the stand-in
// XGPushManager registered, or null before any registration.
package com.tencent.android.tpush.service.cache;

import android.content.Context;

import com.tencent.android.tpush.XGPushManager;

public class CacheManager {

	public static String getRegisterInfo(Context context) {
		return context.getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE)
				.getString(XGPushManager.KEY_TOKEN, null);
	}
}
