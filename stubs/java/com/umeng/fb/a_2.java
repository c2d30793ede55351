// Stand-in for the Umeng feedback SDK's obfuscated class called as a_2 (new a_2(context).c(), a reply sync):
// it does nothing.
package com.umeng.fb;

import android.content.Context;

public class a_2 {

	public a_2(Context context) {
	}

	public void c() {
	}
}
