/*
 * Shows a confirmation dialog for sharing a ticket, with close and throw actions. initData takes
 * the ticket name, merchant name, logo and merchant id either from extras set by startWithDetails
 * or from the red envelope cached in AppConfig, and initUI writes the non-empty ones to the views.
 * The share button needs a sender id, which comes from AppConfig or from a getUserInfo request.
 * That request's response, matched by getUserInfoFlag, caches the user and then calls share. share
 * builds the link and title, shows the loading indicator and posts RedPacketShareRunnable;
 * isGoToWeiXin lets the next onResume hide that indicator.
 */
package com.dorvobex.merchant.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.RedEnvelope_Entity;
import com.dorvobex.merchant.http.respose.GetUserInfo_Response;
import com.dorvobex.merchant.view.circleImageView.CircleImageView;
import com.dorvobex.merchant.view.dialog.Dialogs;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Content:红包 奖券 分享确认框
 */
@EActivity(R.layout.activity_dialog_share_red_packet)
public class CouponInfo_RedPaketDialog_Activity extends BaseActivity {

	/**
	 * Extra keys written by startWithDetails and read by initData; whether EXTRA_MERCHANT_ID is
	 * present decides which source initData uses.
	 */
	private static final String EXTRA_TICKET_NAME = "ticketName";
	private static final String EXTRA_MERCHANT_NAME = "merchantName";
	private static final String EXTRA_MERCHANT_LOGO = "merchantLogo";
	private static final String EXTRA_MERCHANT_ID = "merchantId";

	@ViewById CircleImageView iv_dialog_share_icon;
	@ViewById Button bun_red_Envelope_close;
	@ViewById Button bun_dialog_share;
	@ViewById TextView tv_dialog_share_merchant_name;
	@ViewById TextView tv_dailog_share_title;
	@ViewById TextView tv_dialog_share_throw; //摔奖券红包
	/**
	 * Empty until initData runs; share builds its title from MerchantName and ticketName.
	 */
	private String MerchantName = "";
	private String MerchantLogo = "";
	private String ticketName = "";
	String url = "";
	String title = "";
	String msg = "这是我刚消费获得的优惠券，这家店不错哦!";

	private String merchantId = "";
	private String senderId = "";
	/**
	 * When a flag is set, the next onResume hides the loading indicator and clears that flag;
	 * share sets isGoToWeiXin.
	 */
	private boolean isShare = false;
	private boolean isGoToWeiXin = false;

	/**
	 * Sends no extras, so initData falls back to the cached red envelope.
	 */
	public static void start(Activity activity) {
		AnalyticsHelper.trackEvent(activity, "share_lucky");
		Intent intent = new Intent();
		intent.setClass(activity, CouponInfo_RedPaketDialog_Activity_.class);
		ActivityStack.getInstance().startActivityForResultWithAnim(activity,intent, ActivityStack.REQUEST_CODE,
				R.anim.zoom_in, R.anim.zoom_out); // Activity过渡动画
	}

	/**
	 * Keys are put even for null values, so a call with a null merchantId still takes the extras
	 * branch in initData.
	 */
	public static void startWithDetails(Activity activity, String ticketName, String
			merchantName, String merchantLogo, String merchantId) {
		AnalyticsHelper.trackEvent(activity, "share_lucky");
		Intent intent = new Intent();
		intent.setClass(activity, CouponInfo_RedPaketDialog_Activity_.class);
		intent.putExtra(EXTRA_TICKET_NAME, ticketName);
		intent.putExtra(EXTRA_MERCHANT_NAME, merchantName);
		intent.putExtra(EXTRA_MERCHANT_LOGO, merchantLogo);
		intent.putExtra(EXTRA_MERCHANT_ID, merchantId);
		ActivityStack.getInstance().startActivityForResultWithAnim(activity,intent,ActivityStack.REQUEST_CODE,
				R.anim.zoom_in,R.anim.zoom_out);
	}

	/**
	 * The loading indicator that share shows stays up until the activity resumes again, which is
	 * where it is hidden.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isShare) {
			CommonUtils.hideLoading();
			isShare = false;
		}
		if(isGoToWeiXin) {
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

	/**
	 * The dialog text comes from the details startWithDetails passed, else from the red envelope
	 * cached in AppConfig.
	 */
	@Override
	@AfterViews
	protected void initData() {
		//填充对话框的布局
		if (getIntent().hasExtra(EXTRA_MERCHANT_ID)) {
			// Values are taken as given, so any other extra that was not passed reads as null.
			ticketName = getIntent().getStringExtra(EXTRA_TICKET_NAME);
			MerchantName = getIntent().getStringExtra(EXTRA_MERCHANT_NAME);
			MerchantLogo = getIntent().getStringExtra(EXTRA_MERCHANT_LOGO);
			merchantId = getIntent().getStringExtra(EXTRA_MERCHANT_ID);
		} else {
			// Used only when no merchant id extra was passed, as after start.
			RedEnvelope_Entity redEnvelope = AppConfig.getRedEnvelope();
			ticketName = redEnvelope.getTicketName();
			MerchantName = redEnvelope.getMerchantName();
			MerchantLogo = redEnvelope.getMerchantLogo();
			merchantId = redEnvelope.getMerchantId();
			AppLogger.info("MerchantApp", "从本地缓存获取的红包信息-->" + redEnvelope);
		}
		initUI();
	}

	/**
	 * Each view is written only for a non-empty value, so otherwise the layout's own content
	 * stays. The logo is loaded from the network with the default merchant logo drawable passed
	 * along.
	 */
	@Override
	protected void initUI() {

		// 设置奖券标题
		if(!StringUtils.isEmpty(ticketName)) {
			tv_dailog_share_title.setText(ticketName);
		}
		if(!StringUtils.isEmpty(MerchantName)) {
			tv_dialog_share_merchant_name.setText(MerchantName);
		}
		if(!StringUtils.isEmpty(MerchantLogo)) {
			CommonUtils.loadNetImage(new AQuery(this), iv_dialog_share_icon, MerchantLogo, R
					.drawable.item_my_wallet_default_merchant_logo) ;
		}
	}

	/**
	 * Request tag returned by MerchantApi.getUserInfo, which onHttpSuccess compares against to
	 * pick out that response. It stays 0 until the first lookup.
	 */
	long getUserInfoFlag;
	@Override
	@Click({ R.id.bun_red_Envelope_close, R.id.bun_dialog_share, R.id.tv_dialog_share_throw })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_share_throw:
				// Opens the throw tip dialog, handing it a listener built around this activity.
				Dialogs.showThrowTicketTip(this, new RedPacketDialogListener(this));
				break;
		// 分享
			case R.id.bun_dialog_share:
				// Read on every click. An empty id starts a user lookup, and share then runs later
				// from onHttpSuccess; otherwise sharing starts at once.
				senderId = AppConfig.getUserId();

				if (StringUtils.isEmpty(senderId)){
					getUserInfoFlag = MerchantApi.getUserInfo(this,setTag());
				} else {
					share();
				}
				break;
		// 关闭
			case R.id.bun_red_Envelope_close:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the link with merchantId and senderId as query parameters; for example, merchantId m1
	 * and senderId u9 end it with ?merchantId=m1&senderId=u9. The title is 送你 followed by the
	 * merchant name and then the ticket name.
	 */
	public void share(){
		url = "http://app.merchantapp.example/webviewH5/envelope.html?merchantId="+merchantId+"&senderId="+senderId;
		title = "送你" + MerchantName + ticketName;

		// Posting with a 1 ms delay runs the share step on a later turn of the main loop, after
		// this click handler returns, rather than inline.
		CommonUtils.showLoading(activity);
		new Handler(activity.getMainLooper()).postDelayed(new RedPacketShareRunnable(this), 1L);
		isGoToWeiXin = true;
	}

	@Override
	public <T> void onHttpSuccess(long requestTag, JSONObject response, T t) {
		// Handles only the response to this activity's own user lookup, where t is its parsed
		// GetUserInfo_Response. A response that is not successful changes nothing, and nothing is
		// shared.
		if (getUserInfoFlag == requestTag){
			GetUserInfo_Response res = (GetUserInfo_Response)t;
			if (res.isSuccess()){
				// The user info and uid are cached first, so the next share click finds a sender
				// id without another request.
				AppConfig.setUserInfoJson(AppConfig.toUserInfoJson(res.getUserInfo()));
				AppConfig.setUserId(res.getUserInfo().getUid());
				senderId = res.getUserInfo().getUid();
				share();
			}
		}
	}

	/**
	 * A failed lookup does nothing, so the dialog stays open and nothing is shared.
	 */
	@Override
	public void onHttpError(long requestTag, VolleyError error) {

	}

	/**
	 * getClass returns the runtime class, so the tag is CouponInfo_RedPaketDialog_Activity_ when
	 * the activity is launched through start or startWithDetails.
	 */
	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}
}
