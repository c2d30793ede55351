/*
 * Password change screen. The user enters the old and new passwords, which are checked locally
 * before MerchantApi.updatePassword is sent. The request id is kept in updatePassFlag, and
 * onHttpSuccess acts only on a reply carrying that id: code 0 shows a toast and closes the screen,
 * and any other code shows the server's description. Any HTTP error hides the loading and shows a
 * network toast.
 */
package com.dorvobex.merchant.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.android.volley.VolleyError;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_user_update_pass)
public class UserUpdatePassActivity extends BaseActivity {


    private static final String TITLE_KEY = "title";

    @ViewById
    Button btn_public_back;
    @ViewById
    Button user_bun_save_pass;
    @ViewById
    EditText et_update_pass_old;
    @ViewById
    EditText et_update_pass_new;
    @ViewById
    TextView tv_public_title;

    /**
     * Zero until a save request is sent. Each new request replaces it, so only the reply to the
     * latest save is handled.
     */
    long updatePassFlag;


    private String mTitle = "";

    /**
     * Starts the subclass UserUpdatePassActivity_ through ActivityStack, for a result with request
     * code 0, and passes the title extra.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra(TITLE_KEY, "\u4fee\u6539\u5bc6\u7801");
        intent.setClass(activity, UserUpdatePassActivity_.class);
        ActivityStack.getInstance().startActivityForResultIphoneAnim(activity, intent,0);
    }


    @AfterViews
    @Override
    protected void initUI() {
        // Null if the activity was started without the title extra.
        mTitle = getIntent().getStringExtra(TITLE_KEY);
        tv_public_title.setText(mTitle);
        initData();
        // Puts the cursor in the old-password field once the title is set.
        et_update_pass_old.requestFocus();
    }

    @Override
    protected void initData() {

    }

    @Click({R.id.btn_public_back,R.id.user_bun_save_pass})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_public_back:
                finish();
                break;
            case R.id.user_bun_save_pass:
                // Both inputs are trimmed, so whitespace-only entries count as empty and
                // surrounding spaces never reach the server.
                String passOld = et_update_pass_old.getText().toString().trim();
                String passNew = et_update_pass_new.getText().toString().trim();
                // Checks run in order, old before new, and only the first failure shows a toast.
                // The request goes out only when both passwords are non-empty and pass
                // isValidPassword.
                if (passOld.equals("")) {
                    showToast("\u65e7\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u65e7\u5bc6\u7801!");
                } else if (!StringUtils.isValidPassword(passOld)) {
                    showToast("\u60a8\u8f93\u5165\u7684\u65e7\u5bc6\u7801\u4e0d\u7b26\u5408\u8981\u6c42\uff0c\u8bf7\u91cd\u65b0\u8f93\u51656-16\u4f4d\u7684\u6570\u5b57\u6216\u5b57\u6bcd!");

                } else if (passNew.equals("")) {
                    showToast("\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801!");
                } else if (!StringUtils.isValidPassword(passNew)) {
                    showToast("\u60a8\u8f93\u5165\u7684\u65b0\u5bc6\u7801\u4e0d\u7b26\u5408\u8981\u6c42\uff0c\u8bf7\u91cd\u65b0\u8f93\u51656-16\u4f4d\u7684\u6570\u5b57\u6216\u5b57\u6bcd!");
                } else {
                    CommonUtils.showLoading(activity);
                    updatePassFlag = MerchantApi.updatePassword(activity, setTag(), passOld, passNew);
                }
                break;
        }
    }
    @Override
    public <T> void onHttpSuccess(long flag, JSONObject jo, T response) {

        if (updatePassFlag == flag) {
            CommonUtils.hideLoading();
            BaseResponse updateResult = (BaseResponse) response;
            // Code 0 means success here; the loading is hidden before either branch runs.
            if (updateResult.getCode() == 0) {
                CommonUtils.showShortToast(this, "\u4fee\u6539\u6210\u529f!\u65b0\u5bc6\u7801\u5df2\u751f\u6548!");
                finish();
            } else {
                CommonUtils.showShortToast(this, updateResult.getDesc());
                AppLogger.info(setTag(), updateResult.getCode() + "-" + updateResult.getDesc());
            }
        }
    }
    @Override
    public void onHttpError(long flag, VolleyError error) {
        CommonUtils.hideLoading();
        showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5!");
        error.printStackTrace();
    }

    @Override
    public String setTag() {
        return this.getClass().getSimpleName();
    }


}
