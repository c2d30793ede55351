/*
 * A password-reset screen: the user enters a phone number, requests an SMS code through SMSSDK,
 * then submits the code with a new password. Submitting validates the inputs and asks SMSSDK to
 * verify the code. The verification result arrives in handleMessage, which only then sends the
 * reset request to the merchant API. onHttpSuccess finishes the screen when the server returns
 * code 0. Inputs are kept in fields between the click and the later callbacks, and the SMS handler
 * and receiver registered in initData are released in onDestroy.
 */
package com.dorvobex.merchant.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.shareSDK.SmsHelper;
import com.dorvobex.merchant.shareSDK.SmsVervifiCodeReceiver;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 
 *<p>
 * 用户管理：找回密码 {@link UserFindPassActivity}.java
 *</p>
 */
@EActivity(R.layout.activity_user_find_pass)
public class UserFindPassActivity extends BaseActivity implements Handler.Callback {

    private static final String TITLE_EXTRA = "title";
    static final int COUNTDOWN_SECONDS = 30;

    private boolean ready; // boolean值，判断短信的SMSSDK类是否ready

    /**
     * Created lazily in startCountdown on the calling thread's looper and reused for every later
     * countdown post.
     */
    private Handler handler;

    private String mTitle = "";
    @ViewById TextView tv_sms_tip;
    @ViewById TextView tv_public_title;
    @ViewById Button btn_public_back;
    @ViewById TextView et_find_pass_phone;
    @ViewById TextView et_find_pass_new;
    @ViewById TextView et_find_pass_verify_code;
    @ViewById Button btn_reg_getValidCode;
    @ViewById Button user_bun_commit_pass;

    /*********************** 网络请求标识 ************************/
    long resetPassFlag;

    /*************************** 传入参数 ***************************/
    int time = COUNTDOWN_SECONDS;
    /**
     * Along with password and validCode, this is filled from the text fields on click and read
     * again in handleMessage once verification succeeds. The reset therefore sends the untrimmed
     * values as they were at submit time.
     */
    String phoneNum = "";
    String password = "";
    String validCode = "";

    /**
     * Launches UserFindPassActivity_, which binds the views and calls initUI. The title extra set
     * here is the text initUI shows.
     */
    public static void start(Activity context) {
        Intent intent = new Intent();
        intent.putExtra(TITLE_EXTRA, "重置密码");
        intent.setClass(context, UserFindPassActivity_.class);
        ActivityStack.getInstance().startActivity(context, intent);
    }

    @AfterViews
    @Override
    protected void initUI() {
        // Without this extra, getStringExtra returns null, which replaces the "" default of
        // mTitle.
        mTitle = getIntent().getStringExtra(TITLE_EXTRA);
        tv_public_title.setText(mTitle);
        initData();
        et_find_pass_phone.requestFocus();
    }

    @Override
    protected void initData() {
        registerSmsEventHandler();
        registerSmsReceiver();
    }

    @Override
    @Click({ R.id.user_bun_commit_pass, R.id.tv_sms_tip, R.id.btn_reg_getValidCode, R.id.btn_public_back })
    public void onClick(View view) {
        switch (view.getId()) {
            // 提交重置密码
            case R.id.user_bun_commit_pass:
                phoneNum = et_find_pass_phone.getText().toString();
                validCode = et_find_pass_verify_code.getText().toString();
                password = et_find_pass_new.getText().toString();
                // The checks run in order: phone, code present, password present, password format.
                // They stop at the first failure. Emptiness is tested on trimmed text, so "   "
                // counts as empty, while the format check gets the password as typed.
                if (SmsHelper.isValidPhone(activity, phoneNum.trim())) {
                    if (TextUtils.isEmpty(validCode.trim())) {
                        showToast("验证码不能为空，请点击获取验证码！");
                    } else {
                        if (TextUtils.isEmpty(password.trim())) {
                            showToast("密码不能为空，请输入新密码！");
                        } else { // 6-16位数字或字母验证
                            if (!StringUtils.isValidPassword(password)) {
                                showToast("您输入的密码不符合要求，请重新输入6-16位的数字或字母!");
                            } else {
                                // The loading indicator stays up through both the SMSSDK
                                // verification and the reset request. It is hidden in
                                // handleMessage on a verification error, or in the HTTP callbacks.
                                CommonUtils.showLoading(activity);
                                SMSSDK.submitVerificationCode(SmsHelper.countryCode, phoneNum, validCode);
                            }
                        }
                    }
                }
                break;
                // 手机信号不好提示
            case R.id.tv_sms_tip:
                CommonUtils.showShortToast(activity, "可能由于信号问题,\n您可再次点击获取验证码！");
                break;
            // 获取验证码弹出
            case R.id.btn_reg_getValidCode:
                phoneNum = et_find_pass_phone.getText().toString();
                if (SmsHelper.isValidPhone(activity, phoneNum.trim())) { // 校验手机号码的合法性
                    // No code request is sent in this method; the outcome of a code request
                    // reaches handleMessage as EVENT_GET_VERIFICATION_CODE.
                    SmsHelper.showConfirmDialog(activity, phoneNum); // 显示弹窗，确认手机号码是否正确
                }
                break;
            // 返回
            case R.id.btn_public_back:
                finish();
                break;
        }
    }

    // 回调类的handler
    private void registerSmsEventHandler() {
        // SmsEventForwarder receives this activity and a Handler whose callback is this activity's
        // handleMessage. onDestroy removes the forwarder with unregisterAllEventHandler.
        SMSSDK.registerEventHandler(new SmsEventForwarder(this, new Handler(this)));
        ready = true;
    }

    /**
     * 倒计时
     */
    final void startCountdown() {
        if (handler == null) {
            handler = new Handler();
        }
        // Schedules a single task one second out. Calling startCountdown again while a task is
        // pending queues another one.
        handler.postDelayed(new UserFindPassCountdownTask(this), 1000);
    }

    // =========================================== 接口数据加载 =========

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onHttpSuccess(long requestTag, JSONObject object, T response) {
        // Only the reset request is handled here. Loading is hidden inside this check, whereas
        // onHttpError hides it for any tag.
        if (resetPassFlag == requestTag) {
            // 隐藏loading
            CommonUtils.hideLoading();
            // 数据回调
            BaseResponse resetResponse = (BaseResponse) response;
            if (resetResponse.getCode() == 0) { // 成功跳转
                CommonUtils.showShortToast(this, "新密码已生效！");
                try { // 注销短信接收广播
                    // Unregistering now and nulling the field keeps onDestroy from unregistering
                    // the same receiver a second time.
                    activity.unregisterReceiver(smsReceiver);
                    smsReceiver = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                CommonUtils.showShortToast(this, resetResponse.getDesc());
                // Logs the code and description joined by a dash; for example, code 5 with
                // description "x" logs "5-x".
                AppLogger.info(setTag(), resetResponse.getCode() + "-" + resetResponse.getDesc());
            }
        }
    }

    @Override
    public void onHttpError(long requestTag, VolleyError error) {
        // 隐藏loading
        CommonUtils.hideLoading();
        if (resetPassFlag == requestTag) {
            showToast("网络不给力,请检查网络后重试!");
            error.printStackTrace();
        }
    }

    /**
     * 处理短信验证信息
     */
    private BroadcastReceiver smsReceiver;

    // 注册 短信接收监听
    public void registerSmsReceiver() {
        // The try/catch leaves smsReceiver set even if registration throws. Unregistering a
        // receiver that was never registered throws, which is why onDestroy wraps its call in
        // try/catch as well.
        smsReceiver = new SmsVervifiCodeReceiver(new UserFindPassVerifyCodeListener(this));
        try {
            activity.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String setTag() {
        return getClass().getSimpleName();
    }

    // =========================================== 验证码流程处理 =========

    /**
     * 验证码返回参数信息：flag:2-获取验证码回调 3-提交验证码验证回调；result:-1-成功 0-失败
     */
    @Override
    public boolean handleMessage(Message msg) {
        // arg1 carries the SMSSDK event, arg2 its result code, and obj the payload.
        int flag = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        switch (flag) {
        // 获取验证码成功回调
        case SMSSDK.EVENT_GET_VERIFICATION_CODE:
            CommonUtils.hideLoading();
            // 验证码已经发送成功
            if (result == SMSSDK.RESULT_COMPLETE) { // 倒计时开始
                showToast("验证码已发送,请等待!");
                startCountdown();
            } else if (result == SMSSDK.RESULT_ERROR) { // 验证码请求失败
                showToast("请求获取验证码失败，请点击重新获取！");
            }
            break;
        // 验证码验证回调
        case SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE:
            // Only a successful verification sends the reset, using the phone, password and code
            // captured at submit. Its tag goes to resetPassFlag so the HTTP callbacks can match
            // it.
            if (result == SMSSDK.RESULT_COMPLETE) { // 成功回调页面
                resetPassFlag = MerchantApi.resetPassword(activity, setTag(), phoneNum, password, validCode);
            } else if (result == SMSSDK.RESULT_ERROR) { // 验证码输入失败回调
                CommonUtils.hideLoading();
                showToast("验证失败！请输入正确的验证码,或重新获取！");
            }
            break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause must carry the same page name, so change both
        // together.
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
    protected void onDestroy() {
        if (smsReceiver != null) {
            try {
                activity.unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 销毁回调监听接口
        SMSSDK.unregisterAllEventHandler();
        // super.onDestroy runs last, after the receiver and the SMSSDK event handlers have been
        // released.
        super.onDestroy();

    }
}
