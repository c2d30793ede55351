/*
 * Base screen for the app's activities. onCreate locks portrait, records the screen in the
 * ActivityStack singleton and tints the status bar; onResume reports to MobclickAgent and makes
 * this screen the ConnectorManage callback target. Subclasses supply initUI, initData, click
 * handling, a tag and the HTTP success and error handlers, while the upload callbacks default to
 * doing nothing. Leaving through finish() or onDestroy removes the screen from the stack, and
 * finish() also cancels queued Volley requests carrying the Tag field.
 */
package com.dorvobex.merchant.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.base.ConnectorHttpCallBack;
import com.dorvobex.merchant.http.base.ConnectorManage;
import com.dorvobex.merchant.http.base.VolleyQueueHolder;
import com.dorvobex.merchant.view.statusbar.TintManager;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseActivity extends Activity implements View.OnClickListener,
		ConnectorHttpCallBack, Serializable {

	protected String Tag = "";

	public static final String NET_ERROR = "网络不给力,请检查网络后重试!";

	protected static final int RESULT_FINISH = 1001;

	protected static final int RESULT_LOGIN = 1002;

	protected ConnectorManage connectorManage;

	public BaseActivity activity;

	public int pageNo = 1;

	protected TintManager tintManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity = this;

		ActivityStack.getInstance().register(this);

		// changeSystemStatusBar dereferences tintManager, so it must be created before the next
		// line; calling that method before onCreate reaches here throws NullPointerException.
		tintManager = new TintManager(this);

		changeSystemStatusBar(R.color.main_bg);

		// The returned tag is discarded: Tag keeps its "" default unless a subclass assigns it,
		// and finish() cancels requests by that field.
		setTag();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen the system destroys without finish() also leaves the stack.
		ActivityStack.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause, so the analytics session covers only the
		// time this screen is in front.
		MobclickAgent.onResume(this);

		// 设置网络请求回调监听
		setConnectorListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected abstract void initUI();

	protected abstract void initData();

	/**
	 * 子类可在此方法中设置onResponse回调中相应的json解析
	 * 
	 * @param id
	 *            当前request的id（区分同一个activity中的多个request）
	 * @param responseJson
	 *            当前request的response返回的json数据
	 */
	public abstract <T> void onHttpSuccess(long id, JSONObject responseJson,
			T object);

	/**
	 * 请求失败
	 * 
	 * @param id
	 *            当前request的id（区分同一个activity中的多个request）
	 * @param error
	 */
	public abstract void onHttpError(long id, VolleyError error);

	/**
	 * 文件上传过程
	 * 
	 * @param progress
	 */
	@Override
	public void onUploadFileProgress(long requestId, int progress) {
	}

	/**
	 * 文件上传结束
	 * 
	 * @param urljson
	 */
	@Override
	public void onUploadFileFinish(long requestId, String urljson) {
	}

	/**
	 * 文件上传失败
	 * 
	 * @param requestId
	 * @param filePath
	 */
	@Override
	public void onUploadFileError(long requestId, String filePath) {
	}

	/**
	 * Tinting is switched on before the colour is set; id is a colour resource id such as
	 * R.color.main_bg.
	 */
	public void changeSystemStatusBar(int id) {
		tintManager.setStatusBarTint(true);
		tintManager.setStatusBarColor(id);
	}

	/**
	 * 界面销毁时，取消对此界面中的所有的请求
	 */
	@Override
	public void finish() {
		// onDestroy unregisters again later, but unregister checks indexOf first, so that second
		// call finds nothing and does nothing.
		super.finish();
		ActivityStack.getInstance().unregister(this);
		VolleyQueueHolder.getInstance(this).getRequestQueue().cancelAll(Tag);
	}

	public void showToast(String message) {
		CommonUtils.showShortToast(activity, message);
	}

	public void showToastLong(String message) {
		CommonUtils.showLongToast(activity, message);
	}

	/**
	 * 初始化connectormanage,初始化服务器数据交互回调
	 */
	private void setConnectorListener() {
		// Runs on each onResume, so the screen resumed most recently is the one given the
		// callback.
		connectorManage = ConnectorManage.getInstance(this);
		connectorManage.setActivityCallBack(this);

	}

	public abstract String setTag();

	/**
	 * Starts the intent, then picks a transition: 1 slides in from the left over a fade, 2 fades
	 * in while sliding out right, 3 zooms, and any other value keeps the default.
	 * overridePendingTransition only takes effect right after startActivity.
	 */
	public void animStartActivity(Intent intent, int animID) {
		startActivity(intent);
		switch (animID) {
		case 1:
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.fade_out);
			break;
		case 2:
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.slide_out_right);
			break;
		case 3:
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			break;
		default:
			break;
		}
	}

	/**
	 * finish() runs first, with its unregister and request cancel, then the transition: 1 slides,
	 * 2 zooms, 3 uses the transparent pair, and other values keep the default.
	 */
	public void animFinish(int animID) {
		finish();
		switch (animID) {
		case 1:
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			break;
		case 2:
			overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
			break;
		case 3:
			overridePendingTransition(R.anim.transparent_in,
					R.anim.transparent_out);
			break;
		default:
			break;
		}
	}

	@Override
	public abstract void onClick(View v);

	/** Non-generic, as the X_ classes' HasViews declares it (Activity's own became generic in API 26). */
	public View findViewById(int id) {
		return super.findViewById(id);
	}

}
