// Stand-in for the SMSSDK framework's resource helper cn.smssdk.framework.utils.R: getStringRes looks a string
// resource up by name in the app's package and returns 0 when there is none.
package cn.smssdk.framework.utils;

import android.content.Context;

public class R {

	public static int getStringRes(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
