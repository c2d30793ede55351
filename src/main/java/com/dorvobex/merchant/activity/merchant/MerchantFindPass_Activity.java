/*
 * Lets a merchant ask for a password-reset mail for an account. launch() starts the screen with a
 * title extra, and initUI shows it. A commit click sends the typed account through
 * MerchantApi.sendMail and keeps the returned request id in findPassFlag. The HTTP callbacks act
 * only on that id: code 0 tells the user to check their mailbox and closes the screen, and any
 * other code shows and logs the server's description. onResume and onPause pass lifecycle events
 * to the analytics agents.
 */
package com.dorvobex.merchant.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_merchant_find_pass)
public class MerchantFindPass_Activity extends BaseActivity {

	@ViewById
	Button btn_public_back;
	@ViewById
	TextView tv_public_title;
	@ViewById
	Button user_bun_commit_pass;
	@ViewById
	TextView et_find_pass_account;
	@ViewById
	TextView tv_sms_tip;
	/**
	 * Set from the id MerchantApi.sendMail returns; onHttpSuccess and onHttpError act only on
	 * callbacks whose requestId equals it. Before the first send it holds the long default 0.
	 */
	long findPassFlag;// 忘记密码请求标识
	long resetPassFlag;

	private static final String TITLE_KEY = "title";
	private String mTitle = "";

	/**
	 * Starts the subclass MerchantFindPass_Activity_, which binds the views and attaches the click
	 * listeners; the title extra put here is what initUI reads.
	 */
	public static void launch(Activity activity) {
		final Intent intent = new Intent();
		intent.putExtra(TITLE_KEY, "找回密码");
		intent.setClass(activity, MerchantFindPass_Activity_.class);
		ActivityStack.getInstance().startActivity(activity, intent);
	}

	@Override
	@AfterViews
	protected void initUI() {
		// If the screen was started without this extra, getStringExtra returns null and mTitle
		// becomes null.
		mTitle = getIntent().getStringExtra(TITLE_KEY);
		tv_public_title.setText(mTitle);
		et_find_pass_account.requestFocus();
	}

	@Override
	protected void initData() {
	}

	@Override
	@Click({ R.id.tv_sms_tip, R.id.btn_public_back, R.id.btn_reg_getValidCode,
			R.id.user_bun_commit_pass })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_public_back:
			finish();
			break;
		case R.id.user_bun_commit_pass:
			// account is a field, so the last submitted text stays after the click.
			// Whitespace-only input fails the trimmed check and shows the toast, while valid input
			// is sent untrimmed.
			account = et_find_pass_account.getText().toString();
			if (!TextUtils.isEmpty(account.trim())) {
				// The id is stored so the asynchronous reply can be matched. The loading dialog
				// shown next is hidden in either callback.
				findPassFlag = MerchantApi.sendMail(activity, setTag(), account);
				CommonUtils.showLoading(activity);
			} else {
				showToast("账号不能为空，请输入需要找回密码的账号！");
			}
			break;
		// tv_sms_tip and btn_reg_getValidCode are routed to this method but have no case, so
		// clicks on them end here and do nothing.
		default:
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject jSONObject, T body) {
		if (findPassFlag == requestId) {
			CommonUtils.hideLoading();
			BaseResponse baseResponse = (BaseResponse) body;
			// Only code 0 closes the screen; any other code keeps it open so the user can correct
			// the account and resubmit.
			if (baseResponse.getCode() == 0) {
				showToastLong("重置密码连接已发出，请查看您的邮箱，通过连接重置密码！");
				finish();
			} else {
				CommonUtils.showShortToast(MerchantFindPass_Activity.this,
						baseResponse.getDesc());
				AppLogger.info(setTag(), baseResponse.getCode() + "-"
						+ baseResponse.getDesc());
			}
		}

	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		// Hidden before the id check, so an error for any request id reaching this screen also
		// dismisses the loading indicator.
		CommonUtils.hideLoading();
		if (findPassFlag == requestId) {
			showToast("网络不给力,请检查网络后重试!");
			error.printStackTrace();
		}

	}

	@Override
	public String setTag() {
		return this.getClass().getSimpleName();
	}

	String account = "";

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);

		AnalyticsHelper.trackEvent(this, "login");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);

	}

}
