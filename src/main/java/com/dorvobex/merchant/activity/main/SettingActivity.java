/*
 * Settings screen offering logout, feedback, a user manual page and an update check. Views are
 * bound by the subclass SettingActivity_, which then runs initUI to fill in the version label and
 * create the feedback agent. The update check sends a request and keeps the id it returns;
 * onHttpSuccess and onHttpError match that id to pick out the reply. A static field exposes the
 * live instance from initUI until onDestroy.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.activity.common.web.WebView_NotBar_Activity;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.Version_Entity;
import com.dorvobex.merchant.http.respose.GetVersion_Response;
import com.dorvobex.merchant.view.dialog.Dialogs;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {
	/**
	 * Assigned in initUI and reset to null in onDestroy.
	 */
	public static SettingActivity instance = null;
	@ViewById
	Button bun_setting_quit; // 退出登录
	@ViewById
	Button bun_setting_feekback; // 意见反馈
	@ViewById
	TextView bun_setting_manual; // 使用说明
	@ViewById
	Button bun_setting_check_update; // 检测更新
	@ViewById
	TextView tv_setting_version_name; // 版本

	@ViewById
	Button bun_setting_return; // 返回按钮

	FeedbackAgent agent; // 友盟意见反馈

	private boolean isLogin = false; // 当前登录状态

	/**
	 * Starts SettingActivity_, the subclass that performs the view binding, for a result with push
	 * animations.
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SettingActivity_.class);
		ActivityStack.getInstance().startActivityForResultWithAnim(activity, intent, ActivityStack.REQUEST_CODE,
				R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	@AfterViews
	protected void initUI() {
		instance = this;
		// The feedback agent is only created here, so openFeedback depends on initUI having run
		// first.
		agent = new FeedbackAgent(activity);
		tv_setting_version_name.setText("版本 " + AppUtils.getVersionName(activity));
		bun_setting_quit.setText("退出登录");

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
	}

	@Click
	void confirmLogout() {
		// This method only asks; what follows the user's answer is left to SettingLogoutCallback.
		Dialogs.showPublicSelect(activity, "您确认要退出登录吗?", new SettingLogoutCallback(this));
	}

	@Click
	public void openFeedback() {
		agent.startFeedbackActivity();
		AnalyticsHelper.trackEvent(activity, "b_set_feedback");
	}

	@Click
	public void openManual() {
		WebView_NotBar_Activity.luanch(activity, "http://app.shop.example/webviewH5/user-manual.html");
	}

	long getVersionFlag;

	@Click
	public void checkUpdate() {
		CommonUtils.showLoading(activity);
		// The returned id is stored so only this request's reply is handled below; each tap
		// replaces it, so a reply to an earlier tap is no longer matched.
		getVersionFlag = MerchantApi.getVersionAsList(activity, setTag());
		AnalyticsHelper.trackEvent(activity, "b_set_update");
	}

	@Click
	public void closePage() {
		finish();
	}

	@Override
	public <T> void onHttpSuccess(long flag, JSONObject json, T response) {
		// Replies to any other request made with this activity fall through untouched.
		if (flag == getVersionFlag) {
			CommonUtils.hideLoading();
			GetVersion_Response res = (GetVersion_Response) response;
			if (res.getCode() == 0) {
				AppLogger.info("Again", res.toString());
				Version_Entity entity = res.getResult();
				if (entity == null) {
					showToast("现已是最新版本!感谢您对再来的支持");
				} else {
					int verCode = AppUtils.getVersionCode(activity);
					// Codes are compared as ints. For example, local 12 against server 13 shows
					// the update dialog, while 13 against 13, 14 against 13, a null result or a
					// non-zero response code all show the up-to-date toast.
					int serverCode = StringUtils.toInt(entity.getVersionCode());
					if (verCode == serverCode) {
						showToast("现已是最新版本!感谢您对再来的支持");
					} else if (verCode < serverCode) {
						String desc = entity.getVersionDesc();// 版本更新描述
						String downloadUrl = entity.getVersionUrl();// 下载链接
						Dialogs.showAppUpdateTip(activity, desc, new SettingDownloadCallback(this, downloadUrl));
					} else if (verCode > serverCode) {
						showToast("现已是最新版本!感谢您对再来的支持");
					}
				}
			} else {
				showToast("现已是最新版本!感谢您对再来的支持");
			}
		}
	}

	@Override
	public void onHttpError(long flag, VolleyError error) {
		if (flag == getVersionFlag) {
			// Loading is hidden only for the version request, the only call on this screen that
			// showed it.
			CommonUtils.hideLoading();
			showToast("网络不给力,请检查网络后重试!");
		}
	}

	@Override
	public String setTag() {
		// When started through launch, the runtime class is SettingActivity_, so the tag is
		// "SettingActivity_"; checkUpdate passes the same value as the request tag.
		return getClass().getSimpleName();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause so the analytics library can time
		// the visit.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
		AnalyticsHelper.trackEvent(activity, "b_set");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

}
