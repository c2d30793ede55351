/*
 * Lists the merchants passed in the launching intent, each with its tickets, in an expanded list,
 * and sends a use-ticket request when a ticket is used. Launch data arrives through start and is
 * read in initUI into the shared CouponUseHelper; onUse records the chosen ticket, amount and type
 * there before calling MerchantApi.useTicket. The helper's loaded flag and targetId tie each
 * response back: onHttpSuccess and onHttpError act only on the matching request id and clear the
 * flag, and a successful validation returns result 1001 to the caller and opens the success
 * screen.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.activity.coupon.CouponInfo_UseSeccessActivity;
import com.dorvobex.merchant.activity.coupon.common.CouponUseHelper;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.Point_Entity;
import com.dorvobex.merchant.http.entity.RedEnvelope_Entity;
import com.dorvobex.merchant.http.respose.UseTicket_Response;
import com.dorvobex.merchant.view.dialog.Dialogs;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Acts as the CouponUseHelper callback; onUse is the entry point for a use request.
 */
@EActivity(R.layout.activity_use_wallet)
public class UseWallet_Activity extends BaseActivity  implements CouponUseHelper.CouponUseCallback {
	@ViewById Button iv_userWallet_close;
	@ViewById ExpandableListView exlv_userWallet_content;

	/**
	 * Holds the state of the current use request: the merchant list, the chosen ticket, amount and
	 * type, the pending request id and the loaded flag.
	 */
	CouponUseHelper couponUseHelper;
	
	private WalletExpandableAdapter adapter;
	/**
	 * Point entities from the launch intent, sent with every use request.
	 */
	private ArrayList<Point_Entity> point_Entities = new ArrayList<Point_Entity>();
	
	/**
	 * Both lists travel as Serializable extras, so their entities must be serializable; starting
	 * for result with ActivityStack.REQUEST_CODE lets the caller receive result 1001 after a
	 * successful use.
	 */
	public static void start(Activity activity, ArrayList<MerchantInfo_Entity> merchantInfo_Entities,ArrayList<Point_Entity> point_Entity ) {
		Intent intent = new Intent();
		intent.putExtra("myWallet", merchantInfo_Entities);
		intent.putExtra("point_Entities", point_Entity);
		// The subclass is what gets started, because it binds the views and then calls initUI.
		intent.setClass(activity, UseWallet_Activity_.class);
		ActivityStack.getInstance().startActivityForResultWithAnim(activity, intent, ActivityStack.REQUEST_CODE, R.anim.zoom_in,
				R.anim.zoom_out);
	}

	@Override
	@AfterViews
	protected void initUI() {
		couponUseHelper = new CouponUseHelper(activity, this);
		// Expects the extras written by start; merchants must be non-null for the expand loop
		// below.
		couponUseHelper.merchants = (ArrayList<MerchantInfo_Entity>) getIntent().getSerializableExtra("myWallet");
		point_Entities = (ArrayList<Point_Entity>) getIntent().getSerializableExtra("point_Entities");
			
		adapter = new WalletExpandableAdapter(activity);

		adapter.setData(couponUseHelper.merchants, System.currentTimeMillis());
		exlv_userWallet_content.setAdapter(adapter);
		
		exlv_userWallet_content.setOnChildClickListener(new WalletChildClickListener(this));
		
		// show every merchant's tickets expanded
		for (int i = 0; i < couponUseHelper.merchants.size(); i++) {
			exlv_userWallet_content.expandGroup(i);
		}
		
		initData();
	}

	@Override
	protected void initData() {
		
	}

	@Click
	public void onCloseClick() {
		finishWithAnimation();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first back key-down is handled, and repeats are ignored, so the zoom exit runs
		// once; every other key takes the normal path.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			finishWithAnimation();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject message, T result) {
		CommonUtils.hideLoading();
		if (couponUseHelper.targetId == requestId) {
			// The flag is cleared before the code is checked, so every matching response, success
			// or not, lets onUse send again.
			couponUseHelper.loaded = false;
			UseTicket_Response resp = (UseTicket_Response) result;
			int code = resp.getCode();
			if (code == 0) {
				int validResult = resp.getValidResult();
				switch (validResult) {
					// Validation results 0 and 3 count as success: the ticket id, coupon type and
					// amount go back with result 1001, then the success screen opens and this
					// screen finishes.
					case 0:
					case 3:
						Intent retIntent = new Intent();
						retIntent.putExtra("couponType", couponUseHelper.type);
						retIntent.putExtra("targetTicketId", couponUseHelper.ticket.getId());
						retIntent.putExtra("numerical", couponUseHelper.amount);
						setResult(1001, retIntent);
						String recordNo = resp.getRecordNo(); // 优惠券使用记录id
						String merchantName = resp.getTicketName();
						// With a ticket name in the response, the success screen also gets a
						// RedEnvelope_Entity built from the first merchant in the list; if
						// building it throws, for example when that merchant's logo is null, the
						// plain success screen opens instead.
						if (!StringUtils.isEmpty(merchantName)) {
							try {
								RedEnvelope_Entity redEnvelope_Entity = new RedEnvelope_Entity();
								redEnvelope_Entity.setTicketName(merchantName);
								redEnvelope_Entity.setMerchantName(couponUseHelper.merchants.get(0).getMerchantName());
								redEnvelope_Entity.setMerchantId(couponUseHelper.merchants.get(0).getId());
								redEnvelope_Entity.setMerchantLogo(couponUseHelper.merchants.get(0).getLogo().getUrl());
								AppLogger.info("Again", "UseWallet_Activity-->RedEnvelope_Entity="+redEnvelope_Entity);
								CouponInfo_UseSeccessActivity.startWithEntity(activity, couponUseHelper.buildUsedMessage(couponUseHelper.ticket.getType()), recordNo,redEnvelope_Entity);
							} catch (Exception e) {
								e.printStackTrace();
								CouponInfo_UseSeccessActivity.start(activity, couponUseHelper.buildUsedMessage(couponUseHelper.ticket.getType()), recordNo);
							}
							
						}else {
							CouponInfo_UseSeccessActivity.start(activity, couponUseHelper.buildUsedMessage(couponUseHelper.ticket.getType()), recordNo);
						}
						finish();
						break;
				
					case 1:
						showToast("印章识别失败!");
						break;
					case 2:
						// Result 2 shows an error tip naming the merchant from the response, with
						// WalletCloseListener built on this activity.
						Dialogs.showUseTicketErrorTip(activity, resp.getMerchantName(), new WalletCloseListener(this));
						break;
					case 6:
						showToast("印章已被冻结");
						break;
					case 5:
						showToast("商家账号已被冻结");
						break;
					// Unknown results are only logged and the screen stays open.
					default:
						AppLogger.error(setTag(), "返回编码不正确");
						break;
				}
			} else {
				CommonUtils.showShortToast(activity, resp.getDesc());
				AppLogger.error(setTag(), code + "-" + resp.getDesc());
			}
		}
	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		CommonUtils.hideLoading();
		// A failed matching request only frees the loaded flag; this method shows no message.
		if (couponUseHelper.targetId == requestId) {
			couponUseHelper.loaded = false;
		}
	}

	private void finishWithAnimation() {
		// Finishing first and then overriding the transition makes the zoom animations apply to
		// this exit.
		finish();
		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	}

	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}

	@Override
	public void onUse(int groupPosition, int childPosition, double numerical) {
		// only one use request at a time
		if (!couponUseHelper.loaded) {
			// The ticket is found by group and child position in merchants, so those positions
			// must match the adapter's data.
			couponUseHelper.ticket = couponUseHelper.merchants.get(groupPosition).getTickets().get(childPosition);
			couponUseHelper.amount = numerical;
			couponUseHelper.loaded = true;
			couponUseHelper.type = couponUseHelper.ticket.getType();
			CommonUtils.showLoading(activity);
			// The returned request id is kept so onHttpSuccess and onHttpError can ignore
			// responses to other requests.
			couponUseHelper.targetId = MerchantApi.useTicket(activity, Tag, couponUseHelper.ticket.getId(), point_Entities, couponUseHelper.amount);
		}
	}
}
