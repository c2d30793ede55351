/*
 * Lets a user enter a nickname, pick a sex and set an avatar, then saves these to the server and
 * refreshes the stored user info. The avatar comes from the camera or the gallery; each of those
 * results is handled on a new thread by a task that holds this activity, and a later result
 * uploads the file at tempUri. A successful upload is passed as a message to upIconHandler.
 * Submitting sends the name, sex and iconUrl; on success the user info is fetched again, written
 * to AppConfig, and the screen closes. regFlag, iconFlag and getUserInfoFlag hold the request ids
 * that onHttpSuccess compares responses against.
 */
package com.dorvobex.merchant.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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

@EActivity(R.layout.activity_user_perfect_info)
public class UserPerfectInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private static final String TITLE_KEY = "title";
	private String mTitle = "";
	@ViewById
	Button btn_public_back;
	@ViewById
	TextView tv_public_title;

	@ViewById
	EditText et_perfect_info_username;
	@ViewById
	RadioGroup rg_perfect_info_sex;

	@ViewById
	Button user_bun_register;
	@ViewById
	ImageView iv_user_icon;

	/**
	 * Created lazily by getUserInfo, so the radio group and the submit button can use it without a
	 * null check.
	 */
	private UserInfo userInfo;
	AQuery aQuery;

	/**
	 * Set from BitmapSaver.startCrop by handleImageResult or createTempUri; its path is the file
	 * that gets uploaded.
	 */
	private Uri tempUri;

	long regFlag;
	long iconFlag;
	long getUserInfoFlag;
	/**
	 * Sent with the profile on submit; it starts empty and is overwritten from the refreshed user
	 * info in onHttpSuccess.
	 */
	String iconUrl = "";

	public static void startPerfectInfo(Activity activity) {
		Intent intent = new Intent();
		intent.putExtra(TITLE_KEY, "完善资料");
		intent.setClass(activity, UserPerfectInfoActivity_.class);
		// Targets UserPerfectInfoActivity_, the subclass that binds the views and calls initUI.
		ActivityStack.getInstance().startActivity(activity, intent);
	}

	@Override
	@AfterViews
	protected void initUI() {
		mTitle = getIntent().getStringExtra(TITLE_KEY);
		tv_public_title.setText(mTitle);

		// The activity itself listens here, so onCheckedChanged writes the sex into userInfo as
		// the user picks.
		rg_perfect_info_sex.setOnCheckedChangeListener(this);
		aQuery = new AQuery(activity);
		initData();
	}

	@Override
	protected void initData() {
		// With no earlier setUserInfo call, this creates an empty UserInfo.
		userInfo = getUserInfo();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rb_perfect_info_man:
				// Man maps to 1 and woman to 0; any other id leaves the sex unchanged.
				getUserInfo().setSex(1);
				break;
			case R.id.rb_perfect_info_woman:
				getUserInfo().setSex(0);
				break;
			default:
				break;
		}
	}

	/**
	 * 从头像选择列表中选择图片后，获取返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 111://拍照返回
						// The result is handled off the main thread, and the task receives this
						// activity.
						new Thread(new UserPerfectInfoCameraTask(this)).start();
					break;
				case 222://从本地相册中获取头像
					new Thread(new UserPerfectInfoPickedImageTask(this,data)).start();
					break;
				case 333:
					//检测网络是否可用
					boolean networkConnected = AppUtils
							.isNetworkAvailable(activity);
					// With no network, or with no tempUri yet, nothing is uploaded and no loading
					// dialog is shown.
					if (!networkConnected) {
						showToast("网络不给力,请检查网络后重试!");
					} else if (tempUri != null) {
						//上传用户头像
						ArrayList<String> filesList = new ArrayList<String>();
						// Only one path, the file behind tempUri, goes into the upload list.
						filesList.add(tempUri.getPath());
						CommonUtils.showLoading(activity);
						iconFlag = AppUtils.uploadFilesAsync(activity,setTag(),filesList,null);
					}
					break;
				default:
					break;
			}
		}
	}

	//处理从相册选择头像
	void handleImageResult(Intent data) throws FileNotFoundException,
			IOException {
		// A null intent leaves tempUri unchanged.
		if(data != null){
			Uri imageContentUri = data.getData();
			// On KitKat and later, a media-provider document URI is rewritten as a MediaStore
			// images URI: an id such as image:42 is split on the colon, and 42 is appended to the
			// external images URI.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
					&& DocumentsContract.isDocumentUri(activity, imageContentUri)
					&& "com.android.providers.media.documents"
					.equals(imageContentUri.getAuthority())) {
				// 媒体库文档改用外部图片库地址
				imageContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						DocumentsContract.getDocumentId(imageContentUri).split(":")[1]);
			}
			tempUri = BitmapSaver.startCrop(activity,imageContentUri);
		}
	}


	//处理从照相机拍摄的照片
	final void createTempUri() {
		// The crop source is BitmapSaver's temp file, and tempUri takes whatever startCrop
		// returns.
		Uri uri = Uri.fromFile(BitmapSaver.getTempFile());
		tempUri = BitmapSaver.startCrop(activity,uri);
	}


	@Override
	@Click({ R.id.btn_public_back, R.id.user_bun_register, R.id.iv_user_icon })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_public_back:
				finish();
				break;

			case R.id.user_bun_register://完成注册
				String userName = et_perfect_info_username.getText().toString();
				// A name made only of spaces counts as empty; otherwise the untrimmed text is
				// saved.
				if (userName.trim().equals("")) {
					// 提示输入昵称
					showToast("昵称不能为空！请输入昵称后，点击完成按钮");
				} else {
					getUserInfo().setName(userName);
					// Sends the name, the sex chosen so far, and iconUrl, which is still empty if
					// nothing has set it yet.
					regFlag = MerchantApi.perfectUserInfo(activity, setTag(),getUserInfo().getName(),getUserInfo().getSex(),iconUrl);
					CommonUtils.showLoading(activity);
					AnalyticsHelper.trackEvent(this, "regist_information_finish");
				}
				break;

			case R.id.iv_user_icon:
				BitmapSaver.showPickDialog(activity);
				AnalyticsHelper.trackEvent(this, "regist_information_head");
				break;
			default:
				break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long reqCode, JSONObject jsonObject, T t) {
		// Checked before regFlag, whose success branch is the code that assigns getUserInfoFlag.
		if(getUserInfoFlag == reqCode){
			CommonUtils.hideLoading();
			GetUserInfo_Response infoResponse = (GetUserInfo_Response)t;
			if (infoResponse.isSuccess()){
				// Only a successful refresh is stored; on failure the loading dialog is hidden and
				// the screen stays open with no message.
				AppConfig.setUserInfoJson(AppConfig.toUserInfoJson(infoResponse.getUserInfo()));
				iconUrl = AppConfig.getUserInfo().getHeaderImg();
				showToast("修改成功");
				finish();
			}
		}
		if (regFlag == reqCode) {
			CommonUtils.hideLoading();
			BaseResponse regResponse = (BaseResponse) t;
			if (regResponse.getCode() == 0) {
				// The profile is saved, so fetch the full user info again to keep the stored copy
				// in step with the server.
				getUserInfoFlag = MerchantApi.getUserInfo(activity, setTag());
			} else {
				showToast(regResponse.getDesc());
			}


		}
		if (iconFlag == reqCode) {
			CommonUtils.hideLoading();
			UpIcon_Response iconResponse = (UpIcon_Response) t;
			if (iconResponse.getCode() == 0) {
				// The response travels in the bundle under the key result for upIconHandler to
				// read.
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putSerializable("result", iconResponse);
				message.setData(bundle);
				upIconHandler.sendMessage(message);
			} else {
				CommonUtils.showShortToast(this, iconResponse.getDesc());
				AppLogger.info(setTag(), iconResponse.getCode()+"-"+iconResponse.getDesc());
			}
		}
	}

	@Override
	public void onHttpError(long requestId, VolleyError volleyError) {
		// Covers all three requests, because requestId is not checked.
		CommonUtils.hideLoading();
		showToast("网络不给力,请检查网络后重试!");
		volleyError.printStackTrace();
	}

	/**
	 * Created when the instance is constructed, with this activity passed in.
	 */
	Handler upIconHandler = new UserPerfectInfoIconHandler(this);

	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
		AnalyticsHelper.trackEvent(this, "regist_information");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	public UserInfo getUserInfo() {
		// Lazy creation means this method never returns null.
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
