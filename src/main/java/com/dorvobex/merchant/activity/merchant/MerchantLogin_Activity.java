/*
 * Runs the merchant sign-in form and its three actions: sign in, open the registration web page,
 * or open password recovery. A sign-in click checks both trimmed fields, shows loading and sends
 * MerchantApi.merchantUserLogin, keeping the request id in merchantLoginFlag. The HTTP callbacks
 * act only on that id. Success stores the token and merchant info in AppConfig, opens
 * Main_Activity and finishes this screen, while failure shows a toast. dispatchKeyEvent hands the
 * Back key to AppUtils.handleBackPress.
 */
package com.dorvobex.merchant.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.activity.common.web.WebView_Activity;
import com.dorvobex.merchant.activity.main.Main_Activity;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.respose.MerchantLogin_Response;
import com.android.volley.VolleyError;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_merchant_login)
public class MerchantLogin_Activity extends BaseActivity {

	@ViewById
	Button bun_merchant_login;
	@ViewById
	TextView tv_merchant_login_find_pass, tv_merchant_login_register_tip;
	@ViewById
	EditText et_merchant_login_acount, et_merchant_login_password;

	/**
	 * Matches the asynchronous login reply to this request; callbacks carrying any other requestId
	 * are ignored by this screen.
	 */
	long merchantLoginFlag;// 用户登陆请求标识

	
	/**
	 * Started for a result with ActivityStack.REQUEST_CODE and custom enter and exit animations.
	 * The target is the subclass that binds the views.
	 */
	public static void launch(Activity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, MerchantLogin_Activity_.class);
		ActivityStack.getInstance().startActivityForResultWithAnim(activity, intent, ActivityStack.REQUEST_CODE, R.anim.activity_in, R.anim.activity_out);
	}
	@Override
	@AfterViews
	protected void initUI() {
		AnalyticsHelper.trackEvent(activity, "b_login");
	}

	@Override
	protected void initData() {

	}

	@Override
	@Click({ R.id.bun_merchant_login, R.id.tv_merchant_login_register_tip,
			R.id.tv_merchant_login_find_pass })
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.bun_merchant_login:// 登陆
			// Both fields are trimmed before the checks, so whitespace-only input counts as empty.
			// The account is checked first, so with both fields empty only the account prompt
			// appears and nothing is sent.
			String account = et_merchant_login_acount.getText().toString()
					.trim();
			String password = et_merchant_login_password.getText().toString()
					.trim();
			if (StringUtils.isEmpty(account)) {
				showToast("请输入您的账号");
				return;
			}
			if (StringUtils.isEmpty(password)) {
				showToast("请输入登录密码");
				return;
			}
			// Shown before the request is sent; only a callback whose requestId matches
			// merchantLoginFlag hides it.
			CommonUtils.showLoading(activity);
			merchantLoginFlag = MerchantApi.merchantUserLogin(activity,
					setTag(), account, password);
			AnalyticsHelper.trackEvent(this, "b_login_entry");

			break;
		case R.id.tv_merchant_login_register_tip:// 注册

			WebView_Activity.luanch(activity, "注册有大奖", "http://app.example/webviewH5/registered-award.html");
			AnalyticsHelper.trackEvent(this, "b_login_regist");

			break;
		case R.id.tv_merchant_login_find_pass:
			MerchantFindPass_Activity.launch(activity);

			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject jSONObject,
			final T body) {
		if (requestId == merchantLoginFlag) {
			CommonUtils.hideLoading();
			MerchantLogin_Response baseResponse = (MerchantLogin_Response) body;
			// A null body falls into the else branch and gets the network message. A non-null
			// unsuccessful response shows the server's description instead.
			if (baseResponse != null && baseResponse.isSuccess()) {
				
				String token = baseResponse.getAccessToken();
				AppLogger.debug(setTag(), "MerchantLogin_Activity:onHttpSuccess-->token received");
				// Token and merchant info are saved before Main_Activity is launched, so they are
				// already in AppConfig when the next screen starts.
				AppConfig.setAccessToken(token);//保存token

				MerchantInfo_Entity merchantInfo = baseResponse.getMerchantinfo();
				AppLogger.debug(setTag(), "MerchantLogin_Activity:onHttpSuccess-->merchantInfo="+merchantInfo);
				AppConfig.setMerchantInfo(merchantInfo);//保存商家用户信息
				// The password is cleared here and on a network error, but is kept when the server
				// rejects the login.
				et_merchant_login_password.setText("");
				Main_Activity.launch(activity);
				// Finishing removes the login screen from the back stack, so Back from the main
				// screen does not return here.
				finish();
			} else {
				showToast(baseResponse == null ? "网络不给力,请检查网络后重试!" : baseResponse.getDesc());
			}

		}
	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		if (requestId == merchantLoginFlag) {
			CommonUtils.hideLoading();
			showToast("网络不给力,请检查网络后重试!");
			et_merchant_login_password.setText("");
		}
	}

	@Override
	public String setTag() {
		return this.getClass().getSimpleName();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only the first ACTION_DOWN of Back is taken (repeat count 0), so holding the key does
		// not call handleBackPress repeatedly. Returning true consumes that press, and every other
		// key event goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			AppUtils.handleBackPress(activity);
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

}
