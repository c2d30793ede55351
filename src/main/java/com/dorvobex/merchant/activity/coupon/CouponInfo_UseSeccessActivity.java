/*
 * Shows the outcome of using a coupon: a tip rendered as HTML and the record number from the
 * intent. When startWithEntity also passes a non-empty red envelope, initUI stores it in AppConfig
 * as JSON and logs a share_lucky event. The plain start passes none, so nothing is stored. The
 * confirm button only closes the screen, and no HTTP requests are made here.
 */
package com.dorvobex.merchant.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.http.entity.RedEnvelope_Entity;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Content:使用成功
 */
@EActivity(R.layout.activity_coupon_use_success)
public class CouponInfo_UseSeccessActivity extends BaseActivity {

	/**
	 * Extra keys written by the two start methods and read back in initUI.
	 */
	private static final String EXTRA_TIP = "tip"; // 提示
	private static final String EXTRA_RECORD_NO = "recordNo"; //记录编码
	private static final String EXTRA_RED_ENVELOPE = "redEnvelope";
	private static final String EXTRA_TICKET_NAME = "ticketName";
	@ViewById
	public TextView activity_coupon_tip; //提示
	@ViewById
	public Button activity_bun_confirm;//确定按钮
	@ViewById
	public TextView activity_coupon_num;//编码

	private String recordNo = "";
	private String ticketName = "";
	private String MerchantLogo = "";
	private String MerchantName = "";
	private String merchantId = "";

	private RedEnvelope_Entity redEnvelope;

	/**
	 * Also carries a red envelope; passing null or an empty envelope skips the caching in initUI.
	 */
	public static void startWithEntity(Activity activity, String tip, String recordNo,
	                            RedEnvelope_Entity redEnvelope) {
		Intent intent = new Intent();
		intent.setClass(activity, CouponInfo_UseSeccessActivity_.class);
		intent.putExtra(EXTRA_TIP, tip);
		intent.putExtra(EXTRA_RECORD_NO, recordNo);
		intent.putExtra(EXTRA_RED_ENVELOPE, redEnvelope);
		ActivityStack.getInstance().startActivityForResultWithAnim(activity, intent, ActivityStack.REQUEST_CODE, R
				.anim.
				zoom_in, R
				.anim.zoom_out);
	}

	/**
	 * Without an envelope extra, initUI stops after showing the tip and the record number.
	 */
	public static void start(Activity activity, String tip,  String recordNo) {
		Intent intent = new Intent();
		intent.setClass(activity, CouponInfo_UseSeccessActivity_.class);
		intent.putExtra(EXTRA_TIP, tip);
		intent.putExtra(EXTRA_RECORD_NO, recordNo);
		ActivityStack.getInstance().startActivityForResultWithAnim(activity, intent, ActivityStack.REQUEST_CODE, R
				.anim.
				zoom_in, R
				.anim.zoom_out);
	}

	/**
	 * Runs after the views are bound and does all of this screen's setup, which is why initData is
	 * empty.
	 */
	@Override
	@AfterViews
	protected void initUI() {

		// The tip is parsed as HTML, so markup in it is shown formatted.
		String tip = getIntent().getStringExtra(EXTRA_TIP);
		activity_coupon_tip.setText(Html.fromHtml(tip));
		recordNo = getIntent().getStringExtra(EXTRA_RECORD_NO);
		// The fixed prefix is joined directly to the number; for example, recordNo 123 shows
		// 记录码123.
		activity_coupon_num.setText("记录码" + recordNo);
		redEnvelope = (RedEnvelope_Entity) getIntent().getSerializableExtra(EXTRA_RED_ENVELOPE);
		// With no envelope extra, as after start, the cache and analytics are left untouched.
		if (null == redEnvelope) return;
		// Only a non-empty envelope replaces the cached red envelope JSON and records the event.
		if (!redEnvelope.isEmpty()) {
			AppConfig.setRedEnvelopeJson(AppConfig.toRedEnvelopeJson(redEnvelope));
			AnalyticsHelper.trackEvent(activity, "share_lucky");
		}
	}

	/**
	 * Confirm only finishes the activity; no result is set here.
	 */
	@Override
	@Click(R.id.activity_bun_confirm)
	public void onClick(View view) {
		finish();
	}

	@Override
	protected void initData() {

	}

	@Override
	public <T> void onHttpSuccess(long requestTag, JSONObject response, T t) {

	}

	@Override
	public void onHttpError(long requestTag, VolleyError error) {

	}

	/**
	 * Page tracking starts here and ends in onPause, keeping the two calls paired.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}
}
