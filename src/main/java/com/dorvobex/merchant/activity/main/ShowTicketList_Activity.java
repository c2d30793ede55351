/*
 * Shows a list of tickets supplied by the caller; a tap confirms the chosen ticket with the server
 * before opening its QR code screen. launchWithTickets puts the list in the intent and keeps the
 * caller's listener in a static field. initData reads the list back, and initUI feeds it to the
 * adapter. handleTicket confirms at once or first opens an input dialog, depending on the ticket
 * type. confirmTicket records the ticket and the request id, and onHttpSuccess uses both to pass
 * the ticket, server time and listener to ShowTicketQRCode_Activity and close this screen.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.activity.merchant.CommitRemarkListener;
import com.dorvobex.merchant.activity.merchant.ShowTicketQRCode_Activity;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.http.respose.H5GetTargetTicket_Response;
import com.dorvobex.merchant.view.dialog.Dialogs;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_show_tickets)
public class ShowTicketList_Activity extends BaseActivity {

	/**
	 * Intent extra key under which the ticket list travels.
	 */
	private static final String TICKET_FLAG = "ticket_flag";
	private static final String CHAPTER_ID = "chapterId";
	private static final String HOST_NAME = "hostName";
	private static final String COMMIT_REMARK_LISTENER = "CommitRemarkListener";
	@ViewById
	Button iv_getCoupon_close;
	@ViewById
	ListView lv_show_tickets;

	Coupon_Enum selectCoupon;

	long flag_ConfirmTicket;
	
	/**
	 * Same list the adapter displays, so a list position indexes it directly.
	 */
	ArrayList<Ticket_Entity> listData = new ArrayList<Ticket_Entity>();

	private TicketListAdapter adapter;
	
	private CommitRemarkListener listerner;

	private String chapterId = "";
	private String hostName = "";

	/**
	 * Ticket most recently sent for confirmation; it is read when the reply arrives.
	 */
	private Ticket_Entity selectTicket = new Ticket_Entity();

	private String ownerId = "";
	private String merchantId = "";
	
	/**
	 * Static so it outlives the intent hop; each launch overwrites it, and it is passed on to the
	 * QR code screen.
	 */
	public static CommitRemarkListener resultListener;

	public static void launchWithTickets(Activity activity,
			ArrayList<Ticket_Entity> list, CommitRemarkListener listener) {
		resultListener = listener;
		Intent intent = new Intent();
		// ArrayList is Serializable, so the list goes as a serializable extra and is read back in
		// initData.
		intent.putExtra(TICKET_FLAG, list);
		intent.setClass(activity, ShowTicketList_Activity_.class);
		ActivityStack.getInstance().startActivityForResultWithAnim(activity,
				intent, ActivityStack.REQUEST_CODE, R.anim.zoom_in, R.anim.zoom_out);
	}

	@Override
	@AfterViews
	protected void initData() {
		// Must run before initUI, which hands this list to the adapter; the subclass calls
		// initData, not initUI, after binding the views.
		listData = (ArrayList<Ticket_Entity>) getIntent().getSerializableExtra(TICKET_FLAG);
		initUI();
	}

	@Override
	protected void initUI() {
		adapter = new TicketListAdapter(activity);
		adapter.setTickets(listData);
		lv_show_tickets.setAdapter(adapter);
		lv_show_tickets.setOnItemClickListener(itemClickListener);
	}

	@Click({ R.id.iv_getCoupon_close })
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_getCoupon_close:
			exitWithAnimation();
			break;
		}

	}

	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}

	@Override
	public <T> void onHttpSuccess(long flag, JSONObject json, T response) {
		// Loading is hidden for every reply, whether or not it matches the confirmation request.
		CommonUtils.hideLoading();
		if (flag_ConfirmTicket == flag) {
			H5GetTargetTicket_Response res = (H5GetTargetTicket_Response) response;
			if (res.isSuccess()) {
				AppLogger.debug(setTag(), selectTicket.getType().toString());
				// The QR screen gets the ticket chosen in confirmTicket plus the server's time,
				// and then this list closes.
				ShowTicketQRCode_Activity.start(activity, selectTicket, res.getServerCurrentTime(), resultListener);
				finish();
			} else {
				showToastLong(res.getDesc());
			}
		}
	}

	@Override
	public void onHttpError(long flag, VolleyError error) {
		CommonUtils.hideLoading();
		// An error without a message only hides the loading indicator.
		if (error != null && !StringUtils.isEmpty(error.getMessage())) {
			showToastLong(error.getMessage());
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position from the list view indexes listData, the list the adapter was given.
			Ticket_Entity entity = listData.get(position);
			handleTicket(entity);
		}
	};

	void handleTicket(Ticket_Entity entity) {

		// Ids are overwritten only when the tapped ticket carries them, so an empty id keeps the
		// value from an earlier tap.
		if (!StringUtils.isEmpty(entity.getOwnerId())) {
			ownerId = entity.getOwnerId();
		}
		if (!StringUtils.isEmpty(entity.getMerchantId())) {
			merchantId = entity.getMerchantId();
		}

		// GIFT_CERTIFICATE, COUCHER, DISCOUNT and PRINTING confirm at once with an empty value.
		// COUNT, INTEGRATION and STORE first open an input dialog whose callback gets this
		// activity and the ticket. A type not listed does nothing.
		switch (entity.getType()) {
		case GIFT_CERTIFICATE:
			selectCoupon = Coupon_Enum.GIFT_CERTIFICATE;
			confirmTicket(entity, "");
			break;
		case COUCHER:
			selectCoupon = Coupon_Enum.COUCHER;
			confirmTicket(entity, "");
			break;
		case COUNT:
			Dialogs.showTimesInputDialog(activity, entity.getTicketName(),
					new ShowTicketCountCallback(this, entity));
			break;
		case DISCOUNT:
			selectCoupon = Coupon_Enum.DISCOUNT;
			confirmTicket(entity, "");
			break;
		case INTEGRATION:
			Dialogs.showPointsInputDialog(activity, entity.getTicketName(),
					new ShowTicketIntegrationCallback(this, entity));
			break;
		case PRINTING:
			selectCoupon = Coupon_Enum.PRINTING;
			confirmTicket(entity, "");
			break;
		case STORE:
			Dialogs.showRechargeInputDialog(activity, entity.getTicketName(),
					new ShowTicketStoreCallback(this, entity));
			break;

		}
	}

	public void confirmTicket(Ticket_Entity entity, String value) {
		AppLogger.debug(setTag(), "value===========>" + value);
		// The entered value is stored on the ticket itself, and the ticket is kept in selectTicket
		// so the reply can be tied back to it.
		entity.setValue(value);
		CommonUtils.showLoading(activity);
		this.selectTicket = entity;
		// Only the ticket id is sent; the stored flag lets onHttpSuccess ignore replies to other
		// requests.
		flag_ConfirmTicket = MerchantApi.getH5TargetTicket(activity, setTag(),
				entity.getId());
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of a back press is consumed, so holding the key does not
		// trigger the exit again; every other key event goes to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			exitWithAnimation();
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

	private void exitWithAnimation() {
		// Calling overridePendingTransition right after finish sets the animation used while this
		// screen closes.
		finish();
		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

}
