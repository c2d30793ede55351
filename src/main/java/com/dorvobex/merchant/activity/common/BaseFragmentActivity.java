/*
 * Base for portrait-only screens that host support fragments. onCreate registers the screen with
 * ActivityStack, sets up status-bar tinting and stores the subclass's request tag, and onResume
 * makes the screen the ConnectorManage callback target. Subclasses supply the tag, click handling
 * and the HTTP success and error handlers; the three upload callbacks do nothing unless
 * overridden. finish unregisters the screen and cancels every Volley request queued under the tag,
 * so setTag must return the tag this screen's requests are queued with.
 */
package com.dorvobex.merchant.activity.common;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.base.ConnectorHttpCallBack;
import com.dorvobex.merchant.http.base.ConnectorManage;
import com.dorvobex.merchant.http.base.VolleyQueueHolder;
import com.dorvobex.merchant.view.statusbar.TintManager;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * FragmentActivity counterpart of BaseActivity, for screens that hold support fragments.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener,
		ConnectorHttpCallBack {

	/**
	 * Empty until onCreate fills it from setTag; finish cancels queued Volley requests by this
	 * value.
	 */
	protected String Tag = "";

	protected ConnectorManage connectorManage;

	public BaseFragmentActivity activity;

	protected TintManager tintManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity = this;
		ActivityStack.getInstance().register(this);
		tintManager = new TintManager(this);
		Tag = setTag();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on every resume, so after coming back from another screen this one is the
		// callback target once more.
		connectorManage = ConnectorManage.getInstance(this);
		connectorManage.setActivityCallBack(this);
	}

	protected abstract void loadData();

	protected abstract void updateViews();

	public abstract <T> void onHttpSuccess(long id, JSONObject responseJson, T object);

	public abstract void onHttpError(long id, VolleyError error);

	@Override
	public void onUploadFileProgress(long requestId, int progress) {
	}

	@Override
	public void onUploadFileFinish(long requestId, String urljson) {
	}

	@Override
	public void onUploadFileError(long requestId, String filePath) {
	}

	protected void setThemeColor(int colorRes) {
		tintManager.setStatusBarTint(true);
		tintManager.setStatusBarColor(colorRes);
	}

	@Override
	public void finish() {
		super.finish();
		ActivityStack.getInstance().unregister(this);
		VolleyQueueHolder.getInstance(this).getRequestQueue().cancelAll(Tag);
	}

	public void showToast(String message) {
		CommonUtils.showShortToast(activity, message);
	}

	public abstract String setTag();

	@Override
	public abstract void onClick(View v);

	/** Non-generic, as the X_ classes' HasViews declares it (Activity's own became generic in API 26). */
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
