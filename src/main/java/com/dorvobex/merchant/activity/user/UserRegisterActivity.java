/*
 * Runs the registration screen: the user enters a phone number, password and SMS code, requests
 * the code through SMSSDK and, on "next", submits it. A successful SMS check leads to a ticket
 * check, then registration, then an automatic login that opens the profile-completion screen.
 * SMSSDK events reach handleMessage through a Handler bound to this activity. HTTP replies arrive
 * in onHttpSuccess and onHttpError and are told apart by comparing their start flag with the flags
 * stored when each request was sent. onDestroy unregisters the SMS event handlers and the SMS
 * broadcast receiver.
 */
package com.dorvobex.merchant.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.activity.common.web.WebView_Activity;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.respose.CheckHasTicket_Response;
import com.dorvobex.merchant.http.respose.GetUserInfo_Response;
import com.dorvobex.merchant.http.respose.ValidCode_Response;
import com.dorvobex.merchant.shareSDK.SmsHelper;
import com.dorvobex.merchant.shareSDK.SmsVervifiCodeReceiver;
import com.dorvobex.merchant.view.dialog.Dialogs;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 用户注册
 */
@EActivity(R.layout.activity_user_register)
public class UserRegisterActivity extends BaseActivity implements Handler.Callback {

    /**
     * Points at the most recently initialised register screen; it is assigned in initUI and
     * cleared when that screen is destroyed.
     */
    public static UserRegisterActivity instance;
    /**
     * Local asset page that the protocol link opens through WebView_Activity.
     */
    public static final String AGREEMENT_URL = "file:///android_asset/index.html";
    private static final String TITLE_KEY = "title";
    static final int COUNTDOWN_SECONDS = 30;

    @ViewById EditText et_username;
    @ViewById EditText et_new_pass;
    @ViewById EditText et_reg_validCode;
    @ViewById Button btn_public_back;
    @ViewById Button btn_reg_getValidCode;
    @ViewById TextView tv_public_title;
    @ViewById TextView tv_sms_tip;
    @ViewById TextView tv_register_next;
    @ViewById TextView tv_register_hasAccount;
    @ViewById TextView tv_protocol;
    @ViewById CheckBox cb_user_registe_protocol;

    private String mTitle = "";
    private boolean ready;
    private BroadcastReceiver smsReceiver;
    /**
     * When true, "next" submits the SMS code before the ticket check and validateInput requires a
     * code; when false, "next" goes straight to the ticket check.
     */
    private boolean isNeedVerifi = true;// 是否需要验证码
    /**
     * Each flag holds the value a MerchantApi call returned; the HTTP callbacks compare startFlag
     * against them to route each reply.
     */
    long checkFlag, regFlag, loginFlag, validFlag;
    Handler handler;
    /**
     * Starts at COUNTDOWN_SECONDS (30) and is the value the countdown task works from.
     */
    int time = COUNTDOWN_SECONDS;
    /**
     * Filled from the input fields by validateInput (phoneNum also on the get-code click) and
     * reused later for registration and the automatic login.
     */
    String phoneNum = "", password = "", validCode = "";
   

    /**
     * 打开用户注册界面
     */
    public static void start(Activity activity, String mTitle) {
        // The title travels under TITLE_KEY for initUI to read, and the target is the
        // UserRegisterActivity_ subclass, which binds the views before initUI runs.
        Intent intent = new Intent();
        intent.putExtra(TITLE_KEY, mTitle);
        intent.setClass(activity, UserRegisterActivity_.class);
        ActivityStack.getInstance().startActivityForResultIphoneAnim(activity, intent, ActivityStack.REQUEST_CODE);
    }

    @Override
    @AfterViews
    protected void initUI() {
        // Set on every initUI, so it points at the most recently shown register screen.
        instance = this;
        mTitle = getIntent().getStringExtra(TITLE_KEY);
        tv_public_title.setText(mTitle);
        initData();
        et_username.requestFocus();
    }

    @Override
    protected void initData() {
        // 注册短信注册事件接收器
        registerSmsEventHandler();
        // 注册短信接收事件接收器
        registerSmsReceiver();

    }

    private void registerSmsEventHandler() {
        // This local handler is separate from the field of the same name; taking this activity as
        // its callback makes SMSSDK events land in handleMessage on the thread that created it.
        Handler handler = new Handler(this);
        EventHandler eh = new UserRegisterSmsEventHandler(this, handler);
        SMSSDK.registerEventHandler(eh); // 注册短信回调（记得销毁，避免泄露内存）
        // Tells onDestroy that an SMSSDK handler was registered and must be removed.
        ready = true;
    }

    final void scheduleCountdown() {
        // The handler is created lazily on first use and reused by later countdown steps.
        if (handler == null) {
            handler = new Handler();
        }
        // The countdown task first runs one second after this call.
        handler.postDelayed(new UserRegisterCountdownTask(this), 1000);
    }

    @Override
    @Click({R.id.tv_sms_tip, R.id.btn_reg_getValidCode, R.id.tv_register_next,
            R.id.tv_register_hasAccount, R.id.tv_protocol, R.id.btn_public_back })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_sms_tip:
            CommonUtils.showShortToast(activity, "可能由于信号问题,\n您可再次点击获取验证码！");
            break;
        case R.id.btn_reg_getValidCode:
            // 获取验证码
            phoneNum = et_username.getText().toString();
            // Only the trimmed number is checked, but the untrimmed text is passed to the confirm
            // dialog.
            if (SmsHelper.isValidPhone(activity, phoneNum.trim())) {
                SmsHelper.showConfirmDialog(activity, phoneNum);
            }
            break;
        case R.id.tv_register_next:
            // 下一步
            if (validateInput()) {
                CommonUtils.showLoading(activity);
                // With verification on, the ticket check waits for the SMSSDK submit event to come
                // back in handleMessage.
                if (isNeedVerifi) {
                    SMSSDK.submitVerificationCode(SmsHelper.countryCode, phoneNum, validCode);
                } else {
                    checkFlag = MerchantApi.checkHasTicket(activity, setTag());
                }
            }
            // Logged on every tap, including taps that fail validation.
            AnalyticsHelper.trackEvent(this, "regist_next");
            break;
        case R.id.tv_register_hasAccount:
            // 打开登陆界面
            if (UserLoginActivity.currentInstance != null) {
                UserLoginActivity.currentInstance.finish();
            }
            UserLoginActivity.startLogin(activity);
            AnalyticsHelper.trackEvent(this, "regist_login");
            break;
        case R.id.tv_protocol:
            // 打开用户协议
            WebView_Activity.luanch(activity, "《示例用户使用协议》", AGREEMENT_URL);
            break;
        case R.id.btn_public_back:
            this.finish();
            break;
        default:
            break;
        }
    }

    @Override
    public <T> void onHttpSuccess(long startFlag, JSONObject response, T baseResponse) {
        // Reply chain: a check reply starts registration, a registration reply starts login, and a
        // login reply ends the flow.
        if (startFlag == regFlag) {
            BaseResponse regResponse = (BaseResponse) baseResponse;
            showToast(regResponse.getDesc());
            // On code 0 the loading indicator stays up until the login reply arrives; any other
            // code hides it and stops.
            if (regResponse.getCode() == 0) {
                loginFlag = MerchantApi.userLogin(activity, setTag(), phoneNum, password);
            } else {
                CommonUtils.hideLoading();
            }
        }
        if (startFlag == validFlag) {
            ValidCode_Response validResponse = (ValidCode_Response) baseResponse;
            showToast(validResponse.getDesc());
        }
        // Loading is hidden here whatever the login result is.
        if (loginFlag == startFlag) {
            CommonUtils.hideLoading();
            GetUserInfo_Response loginResponse = (GetUserInfo_Response) baseResponse;
            // On success the token and user info are saved, the profile-completion screen opens,
            // and both the login screen and this screen close.
            if (loginResponse.isSuccess()) {
                AppUtils.saveLoginInfo(loginResponse.getAccessToken(), loginResponse.getUserInfo());
                UserPerfectInfoActivity.startPerfectInfo(activity);
                if (UserLoginActivity.currentInstance != null) {
                    UserLoginActivity.currentInstance.finish();
                }
                this.finish();
            } else {
                // On failure the user is sent to the manual login screen and this screen stays
                // open.
                showToast("自动登录失败!" + "手动登录");
                UserLoginActivity.startLogin(activity);
            }
        }
        if (startFlag == checkFlag) {
            CheckHasTicket_Response checkResponse = (CheckHasTicket_Response) baseResponse;
            // Code 0 means the check passed; any other code ends the flow with a failure toast.
            if (checkResponse.getCode() == 0) {
                // A backup value of "1" stops here and shows a dialog; registration then goes on
                // only through UserRegisterSubmitCallback.
                if (checkResponse.getBackUp().equals("1")) {
                    CommonUtils.hideLoading();
                    Dialogs.showBackupTip(activity, new UserRegisterSubmitCallback(this));

                } else {
                    // Registration sends the stored phone number and password together with the
                    // device IMEI from AppConfig.
                    regFlag = MerchantApi.registerUser(activity, setTag(), phoneNum,
                            password, AppConfig.getImei());
                }
            } else {
                CommonUtils.hideLoading();
                showToast("注册失败!请重试");
            }

        }
    }

    @Override
    public void onHttpError(long startFlag, VolleyError error) {
        // Loading is hidden for every failed request, even one whose flag matches none of the
        // stored flags.
        CommonUtils.hideLoading();
        if (startFlag == regFlag) {
            showToast("网络不给力,请检查网络后重试!");
            error.printStackTrace();
        }
        if (startFlag == validFlag) {
            showToast("网络不给力,请检查网络后重试!");
            error.printStackTrace();
        }
        if (loginFlag == startFlag) {
            showToast("网络不给力,请检查网络后重试!");
            error.printStackTrace();
        }
        if (startFlag == checkFlag) {
            showToast("网络不给力,请检查网络后重试!");
            error.printStackTrace();
        }

    }

    /**
     * 设置网络请求的Tag
     */
    @Override
    public String setTag() {

        // At runtime the class is UserRegisterActivity_, so this returns "UserRegisterActivity_".
        return getClass().getSimpleName();
    }

    /**
     * 校验输入的手机号、密码、验证码及协议勾选
     */
    private boolean validateInput() {
        // The fields are read again on each call, so the stored values always match the latest
        // input. Checks run in order, and the first one that fails shows its toast and returns
        // false.
        phoneNum = et_username.getText().toString();
        password = et_new_pass.getText().toString();
        validCode = et_reg_validCode.getText().toString();
        if (!StringUtils.isPhoneNumber(phoneNum)) {
            showToast("请输入正确手机号码");
        } else if (StringUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (!StringUtils.isValidPassword(password)) {
            showToast("您输入的密码不符合要求，请重新输入6-16位的数字或字母!");
        } else if (isNeedVerifi && StringUtils.isEmpty(validCode)) {
            showToast("请输入验证码");
        } else if (!cb_user_registe_protocol.isChecked()) {
            showToast("请同意《示例用户使用协议》");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // SMSSDK messages carry the event type in arg1 and the result in arg2.
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        switch (event) {
        case SMSSDK.EVENT_GET_VERIFICATION_CODE:
            CommonUtils.hideLoading();
            if (result == SMSSDK.RESULT_COMPLETE) {
                showToast("验证码已发送,请等待!");
                // The resend countdown starts only after the code has been sent.
                scheduleCountdown();
            } else if (result == SMSSDK.RESULT_ERROR) {
                showToast("请求获取验证码失败，请检查网络状态后重新获取!");
            }
            break;
        case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
            if (result == SMSSDK.RESULT_COMPLETE) {
                // 提交验证码成功
                if (validateInput()) {// 再校验一次
                    checkFlag = MerchantApi.checkHasTicket(activity, setTag());
                }
            } else if (result == SMSSDK.RESULT_ERROR) {
                // 提交验证码失败
                CommonUtils.hideLoading();
                CommonUtils.showShortToast(activity, "验证失败！请输入正确的验证码,或重新获取！");

            }
            break;
        default:
            break;
        }

        // Returning false lets the Handler's own handleMessage still run for the message.
        return false;
    }

    /**
     * 注册短信接收广播
     */
    public void registerSmsReceiver() {
        // The receiver listens for the system SMS-received broadcast and passes what it finds to
        // UserRegisterVerifyCodeListener.
        smsReceiver = new SmsVervifiCodeReceiver(new UserRegisterVerifyCodeListener(this));
        activity.registerReceiver(smsReceiver, new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
        AnalyticsHelper.trackEvent(this, "regist");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        // 销毁回调监听接口
        if (ready) {
            SMSSDK.unregisterAllEventHandler();
        }
        if (smsReceiver != null) {
            // unregisterReceiver throws when the receiver is not registered, so the exception is
            // caught to let the rest of the teardown run.
            try {
                activity.unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SMSSDK.unregisterAllEventHandler();
        // The reference is cleared only if it still points here, so a newer register screen keeps
        // its own reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
