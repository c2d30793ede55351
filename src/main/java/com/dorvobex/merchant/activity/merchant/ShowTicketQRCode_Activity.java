/*
 * Shows a ticket as a QR code and polls the server until the ticket is used. start keeps the
 * remark listener in a static field and launches the view-binding subclass with the ticket and
 * server time; initData then builds the UI and queues a status check three seconds out.
 * TicketStatusRunnable sends the request and records its flag in ticketCodeStatusFlag;
 * onHttpSuccess requeues the check while the result is valid, redraws the code with the server's
 * time when expired, and shows the remark dialog when used, which ends polling. Any other result,
 * a failed response or a network error also ends polling.
 */
package com.dorvobex.merchant.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.config.ApiUrls;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.BitmapSaver;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.http.respose.H5GetTicketStatus_Response;
import com.dorvobex.merchant.view.dialog.Dialogs;
import com.dorvobex.qrcode_library.encoder.QRCodeEncoder;
import com.android.volley.VolleyError;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 展示卡券二维码
 * 
 */
@EActivity(R.layout.activity_show_ticket_qrcode)
public class ShowTicketQRCode_Activity extends BaseActivity
{
	private static final String TICKET_EXTRA = "show_ticket";
	private static final String SERVER_TIME_EXTRA = "serverTime";
	private static final String REMARK_LISTENER_EXTRA = "CommitRemarkListener";

	@ViewById
	ImageView iv_show_ticket_qrcode;
	@ViewById
	TextView tv_show_ticket_title;
	@ViewById
	Button bun_show_ticket_close;
	@ViewById
	LinearLayout ll_show_ticket_bg;
	@ViewById
	ImageView iv_show_ticket_icon;
	@ViewById
	Button bun_save_qrcode;

	Ticket_Entity ticket;
	String ticketName = "";
	private String h5_url = "";
	private String ticketId = "";
	private String deviceCode = "";
	private String showTitle = "";
	/**
	 * Server time embedded in the QR URL and sent with each status request: taken from the intent
	 * (0 if missing), zeroed by the save button, replaced by the server's value when a code has
	 * expired.
	 */
	long serverCurrentTime;

	private String remarkTip = "";
	private CommitRemarkListener listerner;
	/**
	 * Static because start passes no listener through the intent; each start call overwrites it
	 * and RemarkSubmitCallback reads the latest value.
	 */
	static CommitRemarkListener remarkListener;

	/** 标记码状态校验 */
	long ticketCodeStatusFlag;

	/**
	 * Stores the listener before launching so it is in place when a remark is committed; the
	 * target is the ShowTicketQRCode_Activity_ subclass, which binds the views and then calls
	 * initData.
	 */
	public static void start(Activity activity, Ticket_Entity ticket, long time, CommitRemarkListener listener)
	{
		remarkListener = listener;
		Intent in = new Intent();
		in.putExtra(TICKET_EXTRA, ticket);
		in.putExtra(SERVER_TIME_EXTRA, time);
		in.setClass(activity, ShowTicketQRCode_Activity_.class);
		ActivityStack.getInstance().startActivityForResultWithAnim(activity, in, ActivityStack.REQUEST_CODE, R.anim.zoom_in, R.anim.zoom_out);
	}

	/**
	 * Runs once the views are bound. With no ticket extra nothing is drawn and no status check is
	 * queued.
	 */
	@Override
	@AfterViews
	protected void initData()
	{
		ticket = (Ticket_Entity) getIntent().getSerializableExtra(TICKET_EXTRA);
		listerner = (CommitRemarkListener) getIntent().getSerializableExtra(REMARK_LISTENER_EXTRA);
		serverCurrentTime = getIntent().getLongExtra(SERVER_TIME_EXTRA, 0);
		AppUtils.logImei(activity, setTag());
		if (ticket != null)
		{
			initUI();
			scheduleStatusCheck();
		}
	}

	/**
	 * Order matters: ticketId and deviceCode must be set before createQrBitmap reads them, and
	 * applyTicketStyle must fill showTitle before the title is shown.
	 */
	@Override
	protected void initUI()
	{
		ticketId = ticket.getId();
		deviceCode = AppConfig.getImei();
		Bitmap bitmap = createQrBitmap();
		iv_show_ticket_qrcode.setImageBitmap(bitmap);
		applyTicketStyle();
		tv_show_ticket_title.setText(showTitle);
		setupSaveButton();
	}

	@Click
	({R.id.bun_show_ticket_close, R.id.bun_save_qrcode })
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.bun_save_qrcode:
				// Saved codes use time 0 instead of the live server time; the field is shared, so
				// later status requests also send 0 until an expired result replaces it.
				serverCurrentTime = 0;
				Bitmap bitmap = createQrBitmap();
				DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
				String current = df.format(new Date(System.currentTimeMillis()));
				// Example: merchant name "Cafe" with showTitle "Gift" gives "ShopMate_CafeGift",
				// and the toast reports /DCIM/ShopMate/ShopMate_CafeGift.png.
				String fileName = "ShopMate_" + ticket.getMerchantName() + showTitle;
				if (BitmapSaver.save(fileName, bitmap))
					showToastLong("二维码已保存至:\n/DCIM/ShopMate/" + fileName + ".png");
				else
					showToastLong("二维码保存失败!");
				break;
			case R.id.bun_show_ticket_close:
				closeActivity();
				break;

			default:
				break;
		}
	}

	/**
	 * Builds CARD_GAIN_URL/type/ticketId/deviceCode/serverCurrentTime/value and keeps it in
	 * h5_url; an empty value becomes "0". Example: type 3, id T1, device D, time 1000, empty value
	 * gives .../3/T1/D/1000/0.
	 */
	public Bitmap createQrBitmap()
	{
		h5_url = ApiUrls.CARD_GAIN_URL + "/" + ticket.getTicketType() + "/" + ticketId + "/" + deviceCode + "/" + serverCurrentTime + "/" + (StringUtils.isEmpty(ticket.getValue())? "0":ticket.getValue());

		String source = h5_url;
		AppLogger.debug(setTag(), "h5_url=" + h5_url);

		return QRCodeEncoder.encode(activity, source);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onHttpSuccess(long flag, JSONObject response, T entity)
	{
		// Only the response to the latest status request is handled; other flags are ignored.
		if (flag == ticketCodeStatusFlag)
		{
			H5GetTicketStatus_Response response2 = (H5GetTicketStatus_Response) entity;
			if (response2.isSuccess())
			{
				switch (response2.getValidResult())
				{
					case 0:// 有效
						scheduleStatusCheck();
						break;
					case 1:// 已使用
						response2.getRecordNo();
						// Used: the server's ticket id replaces the local one and nothing is
						// requeued, so polling stops. The dialog shows the record number when the
						// ticket code is empty, else the ticket code.
						ticketId = response2.getTicketId();
						if (StringUtils.isEmpty(response2.getTicketCode()))
						{
							showRemarkDialog(ticketId, response2.getLogId(), "记录码 " + response2.getRecordNo());
						}
						else
						{
							showRemarkDialog(ticketId, response2.getLogId(), "标记码 " + response2.getTicketCode());
						}
						break;
					case 2:// 过期
						// Expired: adopt the server's time, rebuild the URL in createQrBitmap's
						// format, redraw and keep polling.
						serverCurrentTime = response2.getServerCurrentTime();

						h5_url = ApiUrls.CARD_GAIN_URL + "/" + ticket.getTicketType() + "/" + ticketId + "/" + deviceCode + "/" + serverCurrentTime + "/" + (StringUtils.isEmpty(ticket.getValue())? "0":ticket.getValue());
						iv_show_ticket_qrcode.setImageBitmap(QRCodeEncoder.encode(activity, h5_url));
						showToast("卡券二维码已过时,刷新二维码");
						scheduleStatusCheck();
						break;

					default:
						break;
				}
			}
			else
			{
				// A failed response shows its description and is not requeued, so polling stops.
				showToast(response2.getDesc());
			}
		}
	}

	/**
	 * Nothing is requeued here, so a network error ends polling.
	 */
	@Override
	public void onHttpError(long flag, VolleyError error)
	{
		showToast("网络不给力,请检查网络后重试!");
	}

	/**
	 * Package-private so RemarkSubmitCallback can close the screen; the transition call follows
	 * finish so the zoom animation replaces the default exit.
	 */
	final void closeActivity()
	{
		finish();
		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	}

	/**
	 * Fills icon, background, ticketName, remarkTip for the remark dialog and showTitle for the
	 * header and file name. getType() must be non-null, as switching on a null enum throws
	 * NullPointerException; other types leave the texts empty.
	 */
	private void applyTicketStyle()
	{
		Coupon_Enum ticketType = ticket.getType();
		switch (ticketType)
		{
			case INTEGRATION:/** 积分 */
				iv_show_ticket_icon.setImageResource(R.drawable.drawable_icon_ticket_intergration);
				ll_show_ticket_bg.setBackgroundResource(R.drawable.drawable_public_corner_intergr);
				ticketName = ticket.getTicketName();
				remarkTip = "顾客已领取(" + ticketName + ")(含" + StringUtils.formatCount(ticket.getValue()) + "积分)";
				showTitle = ticketName + ":获取" + StringUtils.formatCount(ticket.getValue()) + "积分";
				break;
			case STORE:/** 储值卡 */
				iv_show_ticket_icon.setImageResource(R.drawable.drawable_icon_ticket_store_card);
				ll_show_ticket_bg.setBackgroundResource(R.drawable.drawable_public_corner_store);
				ticketName = ticket.getTicketName();
				remarkTip = "顾客已领取(" + ticketName + ")(含" + ticket.getValue() + "元)";
				showTitle = ticketName + ":充值" + ticket.getValue() + "元";
				break;
			case GIFT_CERTIFICATE:/** 礼品卡券 */
				iv_show_ticket_icon.setImageResource(R.drawable.drawable_icon_ticket_gift_card);
				ll_show_ticket_bg.setBackgroundResource(R.drawable.drawable_public_corner_gift);
				ticketName = ticket.getTicketName();
				remarkTip = "顾客已领取(" + ticketName + ")";
				showTitle = ticketName;
				break;
			case DISCOUNT:/** 折扣券 */
				iv_show_ticket_icon.setImageResource(R.drawable.drawable_icon_ticket_discount);
				ll_show_ticket_bg.setBackgroundResource(R.drawable.drawable_public_corner_discount);
				ticketName = ticket.getTicketName();
				remarkTip = "顾客已领取(" + ticketName + ")";
				showTitle = ticketName;
				break;
			case COUCHER:/** 优惠券 */
				iv_show_ticket_icon.setImageResource(R.drawable.drawable_icon_ticket_coucher);
				ll_show_ticket_bg.setBackgroundResource(R.drawable.drawable_public_corner_coucher);
				ticketName = ticket.getTicketName();
				remarkTip = "顾客已领取(" + ticketName + ")";
				showTitle = ticketName;
				break;
			case COUNT:/** 次卡 */
				iv_show_ticket_icon.setImageResource(R.drawable.drawable_icon_ticket_count);
				ll_show_ticket_bg.setBackgroundResource(R.drawable.drawable_public_corner_count);
				ticketName = ticket.getTicketName();
				remarkTip = "顾客已领取(" + ticketName + ")(含" + StringUtils.formatCount(ticket.getValue()) + "次)";
				showTitle = ticketName + ":" + StringUtils.formatCount(ticket.getValue()) + "次";
				break;
			case PRINTING:/** 印花兑换 */
				iv_show_ticket_icon.setImageResource(R.drawable.drawable_icon_ticket_printing);
				ll_show_ticket_bg.setBackgroundResource(R.drawable.drawable_public_corner_print);
				ticketName = ticket.getTicketName();
				remarkTip = "顾客已领取(" + ticketName + ")(含一个)";
				showTitle = ticketName + ":一个印花";
				break;
			default:
				break;
		}
	}

	private void setupSaveButton()
	{
		Coupon_Enum ticketType = ticket.getType();
		// Every branch, default included, shows the button, so the ticket type does not change its
		// visibility.
		switch (ticketType)
		{
			case INTEGRATION:
				bun_save_qrcode.setVisibility(View.VISIBLE);
				break;
			case STORE:
				bun_save_qrcode.setVisibility(View.VISIBLE);
				break;
			case GIFT_CERTIFICATE:
				bun_save_qrcode.setVisibility(View.VISIBLE);
				break;
			case DISCOUNT:
				bun_save_qrcode.setVisibility(View.VISIBLE);
				break;
			case COUCHER:
				bun_save_qrcode.setVisibility(View.VISIBLE);
				break;
			case COUNT:
				bun_save_qrcode.setVisibility(View.VISIBLE);
				break;
			case PRINTING:
				bun_save_qrcode.setVisibility(View.VISIBLE);
				break;
			default:
				bun_save_qrcode.setVisibility(View.VISIBLE);
				break;
		}
		// The touch listener only recolours text and returns false, so the click still reaches
		// onClick.
		bun_save_qrcode.setOnTouchListener(new TicketQRCodeTouchListener(this));
	}

	private void scheduleStatusCheck()
	{
		// A no-argument Handler posts to the calling thread's looper; each call queues exactly one
		// check, and valid or expired results call this again.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new TicketStatusRunnable(this), 3000);
	}

	private void showRemarkDialog(final String ticketId, final String logId, String ooid)
	{

		// ooid is the code text shown in the dialog; the callback captures ticketId and logId for
		// the remark it saves.
		Dialogs.showTicketUseSuccessTip(activity, 1, remarkTip, ooid, new RemarkSubmitCallback(this, ticketId, logId));

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean flag = false;
		// Only the first back-key press is consumed and closed with the zoom animation; repeats,
		// key-up and other keys take the default path.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
		{
			closeActivity();
			flag = true;
		}
		else
		{
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	@Override
	public String setTag()
	{
		// Runtime class name, so for the launched subclass it is "ShowTicketQRCode_Activity_";
		// used as log and request tag.
		return this.getClass().getSimpleName();
	}
}
