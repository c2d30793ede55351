package com.dorvobex.merchant.activity.common.web;

import android.app.Activity;
import android.content.Intent;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;

import org.androidannotations.annotations.EActivity;

/**
 * The web screen without the title bar: WebView_Activity on a layout whose bar stays hidden, so
 * only the back key leaves it.
 */
@EActivity(R.layout.activity_public_web_notbar)
public class WebView_NotBar_Activity extends WebView_Activity {

	public static void luanch(Activity source, String url) {
		Intent intent = new Intent(source, WebView_NotBar_Activity_.class);
		intent.putExtra("url", url);
		ActivityStack.getInstance().startActivityForResultIphoneAnim(source,
				intent, ActivityStack.REQUEST_CODE);
	}
}
