/*
 * Shows the login screen, checks the phone number and password locally, then sends two requests in
 * turn: a ticket check, and then the login itself if the check allows it. The check's response
 * either opens a tip dialog with a submit callback or sends the login using the phone and password
 * that the click stored in fields. A successful login saves the access token and user info, closes
 * any open register and settings screens, and then closes this one. loginFlag and checkFlag hold
 * the ids returned when each request is sent, and onHttpSuccess compares the incoming request id
 * with them to tell the two responses apart.
 */
package com.dorvobex.merchant.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.activity.main.SettingActivity;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.respose.CheckHasTicket_Response;
import com.dorvobex.merchant.http.respose.GetUserInfo_Response;
import com.dorvobex.merchant.view.dialog.Dialogs;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 用户登录界面
 */
@EActivity(R.layout.activity_user_login)
public class UserLoginActivity extends BaseActivity {
	/**
	 * Extra key shared by both start methods and initUI; the header title is read from it.
	 */
	private static final String TITLE_KEY = "title";
	private String mTitle = "";
	@ViewById
	Button btn_public_back;
	@ViewById
	TextView tv_public_title;
	
	@ViewById
	Button bun_user_login;
	@ViewById
	TextView tv_user_toregister;
	@ViewById
	TextView tv_user_findPass;

	@ViewById
	TextView et_user_login_password;
	@ViewById
	TextView et_user_login_account;
	/**
	 * Ids that MerchantApi returns for the login and ticket-check requests; each stays 0 until its
	 * request is sent.
	 */
	long loginFlag;
	long checkFlag;
	/**
	 * Set in onCreate to the newest instance, so other screens can reach it.
	 */
	public static UserLoginActivity currentInstance;
	//用户输入帐号与密码
	String phone;
	/**
	 * Both values outlive the click because the login request is sent later, from the ticket-check
	 * response.
	 */
	String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		currentInstance =UserLoginActivity.this; // 记录当前实例


	}



	/**
	 * Targets UserLoginActivity_, the subclass that binds the view fields and calls initUI;
	 * starting the base class would leave those fields null.
	 */
	public static void startLogin(Activity activity) {
		Intent intent = new Intent();
		intent.putExtra(TITLE_KEY, "登录");
		intent.setClass(activity,UserLoginActivity_.class);
		ActivityStack.getInstance().startActivity(activity,intent);
	}

	/**
	 * Same intent as startLogin, but flag and resultCode are passed on to
	 * ActivityStack.startActivityWithAnim.
	 */
	public static void startLoginForResult(Activity activity,int flag,int resultCode) {
		Intent intent = new Intent();
		intent.putExtra(TITLE_KEY, "登录");
		intent.setClass(activity,UserLoginActivity_.class);
		ActivityStack.getInstance().startActivityWithAnim(activity,intent,flag,resultCode);
	}

	@Override
	@AfterViews
	protected void initUI() {
		// A launch without the title extra yields null here, and the header then shows empty text.
		mTitle = getIntent().getStringExtra(TITLE_KEY);
		tv_public_title.setText(mTitle);
		initData();
	}

	@Override
	protected void initData() {
	}

	@Override
	@Click({ R.id.btn_public_back, R.id.bun_user_login,
			R.id.tv_user_toregister,R.id.tv_user_findPass })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bun_user_login:
				//从输入框中获取用户相关数据
				phone = et_user_login_account.getText().toString().trim();
				password = et_user_login_password.getText().toString().trim();

				//检查输入框中的数据的合法性
				if (!StringUtils.isMobileNumber(phone)) {
					showToast("请输入正确手机号码!");
				} else if (StringUtils.isEmpty(password)) {
					showToast("密码不能为空!");
				} else if (!StringUtils.isValidPassword(password)) {
					showToast("您输入的密码不符合要求，请重新输入6-16位的数字或字母!");
				}else {
					// Reached only after all three checks pass; onHttpSuccess or onHttpError hides
					// this loading dialog.
					CommonUtils.showLoading(activity);
					// The ticket check goes first, and its response decides whether the login
					// request is sent.
					checkFlag = MerchantApi.checkHasTicket(activity,setTag());
					AnalyticsHelper.trackEvent(UserLoginActivity.this, "login_entry");
				}
				break;
			case R.id.tv_user_findPass:
				UserFindPassActivity.start(activity);
				AnalyticsHelper.trackEvent(UserLoginActivity.this, "login_forget");
				break;
			case R.id.tv_user_toregister:
				// Closes any register screen that is already open before starting a fresh one, so
				// only one copy remains.
				if(null != UserRegisterActivity.instance){
					UserRegisterActivity.instance.finish();
				}
				UserRegisterActivity.start(activity, "备份账号");
				AnalyticsHelper.trackEvent(UserLoginActivity.this, "login_regist");
				break;
			case R.id.btn_public_back:
				finish();
				break;
			default:
				break;
		}
	}


	@Override
	public <T> void onHttpSuccess(long reqCode, JSONObject jsonObject, T t) {
		// Runs on every response, including the ticket check that goes on to send the login.
		CommonUtils.hideLoading();

		if(loginFlag == reqCode){
			GetUserInfo_Response loginResponse = (GetUserInfo_Response)t;
			if (loginResponse.getCode() == 0) {
				// Code 0 means success; only then is the token stored and the other screens
				// closed.
				AppUtils.saveLoginInfo(loginResponse.getAccessToken(),loginResponse.getUserInfo());
				if(UserRegisterActivity.instance != null){
					UserRegisterActivity.instance.finish();
				}
				if(SettingActivity.instance != null){
					SettingActivity.instance.finish();
				}
				finish();
			} else {
				CommonUtils.showShortToast(this, loginResponse.getDesc());
				AppLogger.info(setTag(), loginResponse.getCode()+"-"+loginResponse.getDesc());
			}

		}

		// This is a separate if, not an else, so the request id is compared with each stored flag
		// in turn.
		if (reqCode == checkFlag) {
			CheckHasTicket_Response checkResponse = (CheckHasTicket_Response) t;
			if (checkResponse.getCode() == 0) {
				// A backup value of "1" shows the tip dialog instead of logging in right away; any
				// other value sends the login with the phone and password saved at the click.
				if(checkResponse.getBackUp().equals("1")){
					Dialogs.showLoginTip(activity,new UserLoginSubmitCallback(this));
				}else{
					loginFlag = MerchantApi.userLogin(activity,setTag(),phone,password);
				}
			} else {
				CommonUtils.showShortToast(this, checkResponse.getDesc());
				AppLogger.info(setTag(), checkResponse.getCode()+"-"+checkResponse.getDesc());
			}
		}
	}

	@Override
	public void onHttpError(long requestId, VolleyError volleyError) {
		// Runs when either request fails, because requestId is not checked.
		CommonUtils.hideLoading();
		showToast("网络不给力,请检查网络后重试!");
		volleyError.printStackTrace();
	}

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

	@Override
	public String setTag() {
		// The runtime class name serves as both the request tag and the log tag; on a
		// UserLoginActivity_ instance it is that subclass's name.
		return getClass().getSimpleName();
	}

}
