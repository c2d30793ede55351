// Stand-in for the Baidu location SDK's obfuscated class com.baidu.location.h: the app only constructs it.
package com.baidu.location;

import android.content.Context;

public class h {

	public h(Context context) {
	}
}
