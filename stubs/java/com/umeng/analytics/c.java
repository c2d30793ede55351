// Stand-in for the Umeng analytics SDK's obfuscated agent class com.umeng.analytics.c: only the calls the app
// makes (page start/end, resume/pause, events), and they report nothing.
package com.umeng.analytics;

import android.content.Context;

public class c {

	public static void a(String page) {
	}

	public static void b(String page) {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void b(Context context, String eventId) {
	}

	public static void b(Context context, String eventId, String label) {
	}
}
