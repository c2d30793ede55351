/*
 * Lets the user view and edit the account name, sex and avatar, and open the password screen. On
 * start it fetches the user info and fills the form. Confirm sends perfectUserInfo; after a
 * successful reply it fetches the info again, stores it in AppConfig and closes. Each MerchantApi
 * call returns a long id kept in a flag field, and onHttpSuccess compares the callback's flag with
 * these fields to tell which reply arrived. For the avatar, onActivityResult runs a background
 * crop step that sets tempUri, then uploads that file; a successful upload reply is handed to
 * upIconHandler.
 */
package com.dorvobex.merchant.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.BitmapSaver;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.UserInfo;
import com.dorvobex.merchant.http.respose.GetUserInfo_Response;
import com.dorvobex.merchant.http.respose.UpIcon_Response;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_user_update_info)
public class UserUpdateInfoActivity extends BaseActivity {

    private static final String TITLE_KEY = "title";

    @ViewById
    TextView tv_update_info_account;
    @ViewById
    TextView tv_public_title;
    @ViewById
    TextView et_update_info_username;
    @ViewById
    ImageView iv_user_icon;
    @ViewById
    ImageView iv_update_info_jiantou;
    @ViewById
    Button btn_public_back;
    @ViewById
    Button user_bun_confirm;
    @ViewById
    LinearLayout ly_password;
    @ViewById
    RadioButton rb_update_info_man;
    @ViewById
    RadioButton rb_update_info_woman;

    /**
     * All four flags start at 0 and are overwritten by each new request of their kind, so
     * onHttpSuccess handles only the reply to the latest request.
     */
    long loadUserInfoFlag;//获取用户信息
    long updateFlag;//修改用户信息
    long getUserInfoFlag;//更新之后再次获取用户信息
    private UserInfo userInfo;

    /**
     * Avatar URL sent with perfectUserInfo. It starts empty and the first load replaces it with
     * the header image, so an unchanged avatar is sent back as it was.
     */
    String  iconUrl ="";

    long iconFlag;//上传图片

    AQuery aQuery;

    /**
     * Receives successful upload replies from onHttpSuccess as a Message whose data Bundle holds
     * the UpIcon_Response under the key "result".
     */
    Handler upIconHandler= new UserUpdateInfoIconHandler(this);


    /**
     * Starts the subclass UserUpdateInfoActivity_, which binds the views, through ActivityStack,
     * and passes the screen title as an extra under TITLE_KEY.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra(TITLE_KEY, "\u4fee\u6539\u8d44\u6599");
        intent.setClass(activity, UserUpdateInfoActivity_.class);
        ActivityStack.getInstance().startActivity(activity, intent);
    }

    private String mTitle = "";

    @AfterViews
    @Override
    protected void initUI() {
        // Null when the activity was started without the title extra, for example through the
        // IntentBuilder.
        mTitle = getIntent().getStringExtra(TITLE_KEY);
        // Created before initData sends the request, so it already exists when the load reply
        // calls loadNetImage.
        aQuery =new AQuery(activity);
        tv_public_title.setText(mTitle);
        initData();
    }

    @Override
    protected void initData() {
        // The loading overlay stays up until onHttpSuccess or onHttpError hides it.
        CommonUtils.showLoading(activity);
        loadUserInfoFlag = MerchantApi.getUserInfo(activity, setTag());
    }

    @Click({R.id.user_bun_confirm, R.id.btn_public_back, R.id.iv_update_info_jiantou, R.id.ly_password, R.id.iv_user_icon})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                BitmapSaver.showImageSourceDialog(activity);
                break;
            case R.id.ly_password:
                UserUpdatePassActivity.launch(activity);
                break;
            case R.id.user_bun_confirm:
                // Only a name that is blank after trimming is rejected. The name is sent
                // untrimmed, so "  Ann " goes out with its spaces.
                String name = et_update_info_username.getText().toString();
                if (name.trim().equals("")) {
                    showToast("\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a\uff01\u8bf7\u8f93\u5165\u6635\u79f0\u540e\uff0c\u70b9\u51fb\u5b8c\u6210\u6309\u94ae");
                } else {
                    // Sex is 1 when the man button is checked and 0 otherwise.
                    int sex = rb_update_info_man.isChecked() ? 1 : 0;
                    CommonUtils.showLoading(activity);
                    // Loading is not hidden on success here: the update reply starts a second
                    // getUserInfo, and only that reply hides it.
                    updateFlag = MerchantApi.perfectUserInfo(activity, setTag(), name, sex, iconUrl);
                }
                break;
            case R.id.btn_public_back:
                finish();
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(long flag, JSONObject jo,
                              T response) {

        // Reply to the initial load. A code of 0 fills the form and the avatar; any other code
        // shows the server's description and logs it as "code-desc".
        if (loadUserInfoFlag == flag) {
            CommonUtils.hideLoading();
            GetUserInfo_Response getUserInfo_response = (GetUserInfo_Response) response;
            if (getUserInfo_response.getCode() == 0) {
                // A successful reply without user info leaves the form empty and iconUrl at "".
                if (getUserInfo_response.getUserInfo() != null) {
                    userInfo = getUserInfo_response.getUserInfo();
                    // Caches the fresh info in AppConfig as JSON before the form is filled.
                    AppConfig.setUserInfoJson(AppConfig.toUserInfoJson(userInfo));
                    et_update_info_username.setText(userInfo.getName());
                    tv_update_info_account.setText(userInfo.getPhone());
                    iconUrl=userInfo.getHeaderImg();
                    CommonUtils.loadNetImage(aQuery,iv_user_icon,userInfo.getHeaderImg(),R.drawable.activity_me_icon);
                    // Any sex value other than 1, such as 0 or 2, selects the woman button.
                    if (userInfo.getSex() == 1) {
                        rb_update_info_man.setChecked(true);
                    } else {
                        rb_update_info_woman.setChecked(true);
                    }
                }
            } else {
                CommonUtils.showShortToast(this, getUserInfo_response.getDesc());
                AppLogger.info(setTag(), getUserInfo_response.getCode() + "-" + getUserInfo_response.getDesc());
            }
        }

        // Second fetch after a successful update: it stores the new info, reads the header image
        // back from AppConfig, shows a toast and closes. A failed reply only hides the loading.
        if (getUserInfoFlag == flag) {
            CommonUtils.hideLoading();
            GetUserInfo_Response getUserInfo_response =(GetUserInfo_Response)response;
            if (getUserInfo_response.isSuccess()) {
                AppConfig.setUserInfoJson(AppConfig.toUserInfoJson(getUserInfo_response.getUserInfo()));
               iconUrl= AppConfig.getUserInfo().getHeaderImg();
                showToast("\u4fee\u6539\u6210\u529f!");
                finish();
            }
        }

        // Reply to the update. Success chains a new getUserInfo whose id replaces getUserInfoFlag;
        // failure hides the loading, shows the description and logs it.
        if (updateFlag == flag) {
            BaseResponse baseResponse = (BaseResponse) response;
            if (baseResponse.isSuccess()) {
                getUserInfoFlag = MerchantApi.getUserInfo(activity, setTag());
            }else {
                CommonUtils.hideLoading();
                CommonUtils.showShortToast(this, baseResponse.getDesc());
                AppLogger.info(setTag(), baseResponse.getCode() + "-" + baseResponse.getDesc());
            }
        }


        // Reply to the avatar upload. Code 0 passes the whole response to upIconHandler; any other
        // code shows the description and logs it.
        if(iconFlag == flag){
            CommonUtils.hideLoading();
            UpIcon_Response iconResponse=(UpIcon_Response)response;
            if(iconResponse.getCode() == 0){
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putSerializable("result",iconResponse);
                msg.setData(data);
                upIconHandler.sendMessage(msg);
            }else{
                CommonUtils.showShortToast(this, iconResponse.getDesc());
                AppLogger.info(setTag(), iconResponse.getCode() + "-" + iconResponse.getDesc());
            }
        }
    }

    /**
     * Handles failures of every request the same way, whatever the flag: it hides the loading and
     * shows a network toast.
     */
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

    /**
     * Set by prepareTempUri or handlePickedImage on a worker thread and read when request code 333
     * arrives. It stays null until one of them has run.
     */
    private Uri tempUri;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        // 111: photo from the camera, 222: photo picked from storage, 333: image ready for upload
        switch (requestCode) {
            case 111:
                new Thread(new CameraCaptureRunnable(this)).start();
                break;
            case 222:
                new Thread(new PickedImageRunnable(this, data)).start();
                break;
            case 333:
                // Without network only a toast appears, and with a null tempUri nothing happens.
                // Otherwise the one cropped file path is uploaded and the returned id is kept in
                // iconFlag.
                if(!AppUtils.isNetworkAvailable(activity)){
                    showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5!");
                }else{
                    if (tempUri !=null ){
                        ArrayList<String> paths =new ArrayList<String>();
                        paths.add(tempUri.getPath());
                        CommonUtils.showLoading(activity);
                        iconFlag =AppUtils.uploadFilesAsync(activity,setTag(), paths,null);
                    }
                }
                break;
        }
    }

    /**
     * Converts the picked image's Uri to a local Uri, starts cropping it and keeps the Uri that
     * startCrop returns. A null Intent is skipped and tempUri is left as it was.
     */
    void handlePickedImage(Intent data) throws FileNotFoundException, IOException {

        if (data != null) {
            Uri uri = data.getData();
            tempUri = BitmapSaver.startCrop(activity, BitmapSaver.toLocalUri(activity, uri));
        }
    }


    /**
     * Creates a temp image file, starts cropping its file Uri and keeps the Uri that startCrop
     * returns for the upload at request code 333.
     */
    final void prepareTempUri() {
        Uri uri = Uri.fromFile(BitmapSaver.createTempImageFile());
        tempUri = BitmapSaver.startCrop(activity, uri);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // These page and session tracking calls are paired with the matching onPageEnd and onPause
        // calls in onPause.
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
