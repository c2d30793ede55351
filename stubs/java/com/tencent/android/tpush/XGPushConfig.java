// Stand-in for the Tencent XG push SDK's XGPushConfig: only enableDebug, which changes nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static void enableDebug(Context context, boolean debug) {
	}
}
