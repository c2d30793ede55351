/*
 * Side screen showing the user's avatar, name and unread message count, with entries for profile,
 * sharing, merchant pages and settings. launch opens it for a result with a slide-in animation
 * through ActivityStack. The static instance field points at it from onCreate until onDestroy.
 * Every onResume reloads its data and requests the unread count, and onHttpSuccess matches the
 * reply by request flag before showing the badge. Back and a tap on the outer layout close it with
 * a right slide; a login result passes RESULT_LOGIN to the caller and finishes.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.activity.common.web.WebView_Activity;
import com.dorvobex.merchant.activity.common.web.WebView_NotBar_Activity;
import com.dorvobex.merchant.activity.user.UserLoginActivity;
import com.dorvobex.merchant.activity.user.UserUpdateInfoActivity;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.ShareUtil;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.UserInfo;
import com.dorvobex.merchant.http.respose.UnReadCount_Response;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 我的空间
 * 
 */
@EActivity(R.layout.activity_me)
public class Me_Activity extends BaseActivity {

	@ViewById
	public RelativeLayout rl_me_parent;
	@ViewById
	public LinearLayout ll_me_share;
	@ViewById
	public LinearLayout ll_me_wayJoin;
	@ViewById
	public LinearLayout ll_me_hasJoined;
	@ViewById
	public LinearLayout ll_me_setting;
	@ViewById
	public RelativeLayout rl_me_content;
	@ViewById
	public Button btn_me_share;
	@ViewById
	public ImageView iv_me_icon;
	@ViewById
	public ImageView iv_me_backup;
	
	@ViewById
	public TextView tv_me_count;

	@ViewById
	public Button btn_me_wallet;

	@ViewById
	public TextView tv_me_name;

	@ViewById
	public Button btn_me_msg;

	/**
	 * Built in onCreate with a MeGestureListener for this activity.
	 */
	GestureDetector mGestureDetector;

	/**
	 * Request id returned by getUnReadCount; onHttpSuccess compares it with the incoming flag to
	 * pick out this reply.
	 */
	long getMSGCountFlag;
	/**
	 * Set when a share starts; the next onResume hides the loading indicator and clears it.
	 */
	private boolean isGoToWeiXin = false;

	public static void launch(Activity activity) {
		AnalyticsHelper.trackEvent(activity, "home_options");
		Intent intent = new Intent();
		intent.setClass(activity, Me_Activity_.class);
		// Started for a result with ActivityStack.REQUEST_CODE, so the caller receives the
		// RESULT_LOGIN this screen sets in onActivityResult.
		ActivityStack.getInstance().startActivityForResultWithAnim(activity, intent, ActivityStack.REQUEST_CODE, R.anim.push_left_in, R.anim.push_right_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Holds the live screen until onDestroy clears it, so readers must expect null.
		instance = this;
		mGestureDetector = new GestureDetector(this, new MeGestureListener(this));

	}

	public static Me_Activity instance;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here keeps the name, avatar and badge current after returning from the login
		// or profile screens.
		this.initData();
		if(isGoToWeiXin){
			CommonUtils.hideLoading();
			isGoToWeiXin = false;
		}
		MobclickAgent.onPageStart("SplashScreen");  
        MobclickAgent.onResume(this);  
	}
	
	@Override
	public void onPause() {
		 super.onPause();  
		 MobclickAgent.onPageEnd("SplashScreen");    
		 MobclickAgent.onPause(this);
	}

	AQuery aQuery;

	@AfterViews
	@Override
	protected void initUI() {
		aQuery = new AQuery(activity);
		
		rl_me_content.setOnTouchListener(new MeTouchListener(this));

	}

	@Override
	protected void initData() {
		// The badge stays hidden until the unread count reply arrives.
		tv_me_count.setVisibility(View.GONE);
		if (AppUtils.isLoggedIn()) {// 已登录
			UserInfo model = AppConfig.getUserInfo();
			// Uses the header image address from the saved user info, passing the default icon
			// drawable to the loader.
			CommonUtils.loadNetImage(aQuery, this.iv_me_icon, model.getHeaderImg(), R.drawable.activity_me_icon);
		
			tv_me_name.setText(model.getName());
			iv_me_backup.setVisibility(View.GONE);
		} else {
			iv_me_icon.setImageResource(R.drawable.activity_me_icon);
			tv_me_name.setText("注册/登录");
			iv_me_backup.setVisibility(View.VISIBLE);
		}
		// tv_me_name is not in the @Click list, so its listener is set here on each refresh.
		tv_me_name.setOnClickListener(this);
		tv_me_count.setVisibility(View.GONE);
		
		this.getMSGCountFlag = MerchantApi.getUnReadCount(activity, setTag());

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;

		// Only the first down event of Back is consumed and closes the screen; repeats and the up
		// event go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) // 如果是按下（down）事件
		{
			closeWithAnimation();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	@Click({ R.id.rl_me_content, R.id.btn_me_share, R.id.rl_me_parent, R.id.ll_me_share, R.id.ll_me_wayJoin, R.id.ll_me_hasJoined, R.id.ll_me_setting, R.id.btn_me_wallet, R.id.iv_me_icon,
			R.id.btn_me_msg, R.id.ll_me_setting })
	public void onClick(View v) {

		switch (v.getId()) {
		// The avatar and the name share one action: profile editing when logged in, the login
		// screen otherwise.
		case R.id.iv_me_icon:
		case R.id.tv_me_name:
			AnalyticsHelper.trackEvent(activity, "home_options_icon");
			if(AppUtils.isLoggedIn())
			{
				UserUpdateInfoActivity.launch(activity);
			}
			else 
			{
				UserLoginActivity.startLogin(activity);
			}
			break;

		case R.id.rl_me_parent:// 关闭

			this.closeWithAnimation();
			break;
			
		case R.id.ll_me_share://分享
			
			// Without a network the share is skipped, so isGoToWeiXin stays false and no loading
			// state is cleared later.
			if(!AppUtils.isNetworkAvailable(activity)){
				this.showToast("网络不给力,请检查网络后重试!");
				break;
			}
			
			ShareUtil.shareWebPage(activity, "http://app.cardbox.example/promote.html","再来 让卡券不再成为您的负担","从此，你所有的会员卡、优惠券、积分印花卡等都可以统统装进一个APP中随身携带，还有优惠到期提醒");
			this.isGoToWeiXin = true;
			AnalyticsHelper.trackEvent(activity, "home_options_pal");
			break;
			
		case R.id.ll_me_wayJoin:

			WebView_NotBar_Activity.luanch(activity,"http://app.cardbox.example/webviewH5/reason.html");
			AnalyticsHelper.trackEvent(activity, "home_options_iambusiness");
			break;

		case R.id.ll_me_hasJoined:
			WebView_Activity.luanch(activity, "进驻商家", "http://app.cardbox.example/webviewH5/business.html",
					"http://app.cardbox.example/webviewH5/apply.html");
			AnalyticsHelper.trackEvent(activity, "home_options_business");
			break;

		case R.id.ll_me_setting://设置
			SettingActivity.launch(activity);

			AnalyticsHelper.trackEvent(activity, "home_options_set");
			break;

		
		default:
			break;
		}

	}

	@Override
	public <T> void onHttpSuccess(long flag, JSONObject obj, T dataObj) {
		if (getMSGCountFlag == flag) {
			UnReadCount_Response response = (UnReadCount_Response) dataObj;
			if (response.isSuccess()) {

				// Counts of zero or below are stored as 0, so -1 gives 0 and 3 gives 3; the badge
				// then shows only for a positive stored count.
				if (response.getReadableCount() > 0) {// 设置未读
					AppConfig.setMsgCount(response.getReadableCount());
				} else {
					AppConfig.setMsgCount(0);
				}

				if (AppConfig.getMsgCount() > 0) {// 未读
					tv_me_count.setText(AppConfig.getMsgCount() + "");
					tv_me_count.setVisibility(View.VISIBLE);

				} else {
					tv_me_count.setVisibility(View.GONE);
				}
			}
		}

	}

	@Override
	public void onHttpError(long flag, VolleyError error) {

	}

	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}


	final void closeWithAnimation() {
		this.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// When a login started here succeeds, the result is passed to this screen's caller and
		// this screen closes.
		if(resultCode==RESULT_LOGIN){
			this.setResult(RESULT_LOGIN);
			this.finish();
		}
	}
	

}
