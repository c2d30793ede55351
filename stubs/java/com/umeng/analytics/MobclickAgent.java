// Stand-in for the Umeng analytics SDK's MobclickAgent: only the calls the app makes, and they report nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void e(boolean enabled) {
	}

	public static void d(Context context) {
	}

	public static void d(boolean enabled) {
	}
}
