/*
 * Drives the merchant home screen: it shows the merchant's logo and name, network, share and
 * red-envelope banners, and runs two ticket flows against MerchantApi. Issuing fetches the
 * member's ticket list, lets the merchant pick a ticket or enter a value, then requests the target
 * ticket and opens a QR code screen for it. Redeeming scans a QR code, parses it into
 * codeMsg_entity, asks for confirmation in a dialog, sends the use request and builds a success
 * dialog from that same entity. Each request returns a long flag kept in a field, and
 * onHttpSuccess and onHttpError route replies by comparing against those fields. Remarks for
 * issued or redeemed tickets arrive through onRemarkCommit or onActivityResult and go out through
 * submitRemark.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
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
import com.dorvobex.merchant.activity.coupon.common.CouponUseHelper;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.activity.merchant.CommitRemarkListener;
import com.dorvobex.merchant.activity.merchant.ShowAgainQRCode_Activity;
import com.dorvobex.merchant.activity.merchant.ShowTicketQRCode_Activity;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.base.BaseResponse;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.QRCodeMsg_Entity;
import com.dorvobex.merchant.http.entity.RedEnvelope_Entity;
import com.dorvobex.merchant.http.entity.Remark_Entity;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.http.respose.H5GetTargetTicket_Response;
import com.dorvobex.merchant.http.respose.Ticket_Response;
import com.dorvobex.merchant.http.respose.UseTicket_Response;
import com.dorvobex.merchant.view.dialog.Dialogs;
import com.dorvobex.qrcode_library.scan.QRCodeScanner;
import com.dorvobex.qrcode_library.main.ResultCallback;
import com.android.volley.VolleyError;
import com.androidquery.AQuery;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_main)
public class Main_Activity extends BaseActivity implements CouponUseHelper.CouponUseCallback,
		CommitRemarkListener,ResultCallback {
	/**
	 * The ticket most recently passed to confirmTicket; onHttpSuccess hands it to
	 * ShowTicketQRCode_Activity when the target-ticket request for it succeeds.
	 */
	private Ticket_Entity selectTicket = new Ticket_Entity();
	/**
	 * Last ticket-list reply; handleTicketResult reads it and then replaces it with an empty
	 * response so a later call cannot reuse the old list.
	 */
	private Ticket_Response getTicketResult = new Ticket_Response();
	/**获取所有卡券**/
	long getTicketFlag;
	/**确认使用卡券**/
	long h5UseTicketFlag;
	/**确认投放卡券请求标识**/
	long flag_ConfirmTicket;
	/**请求返回的二维码对象**/
	QRCodeMsg_Entity codeMsg_entity = new QRCodeMsg_Entity();

	/**异步加载图片**/
	private AQuery aQuery;
	
	private boolean isGetTicket = false;
	/**上次选择的卡券类型**/
	Coupon_Enum selectCoupon;
	/**投放卡券添加备注请求标识**/
	long throwTicketRemarkFlag;

	/**消息请求码**/
	public static final int REQUEST_MAIN = 2001;
	/**提交备注信息成功的返回码**/
	public static final int RESULT_THROW_TICKET = REQUEST_MAIN + 1;
	/**核销卡券备注请求标识**/
	long useTicketRemarkFlag;
	
	/**身份授权(请求新的Token)**/
	long getIdAuthFlag;

	/**
	 * Opens a web page about inviting shops, with the merchant id appended as a query parameter.
	 */
	@ViewById
	Button bun_activity_open;
	/**为会员添加卡券**/
	@ViewById
	LinearLayout ll_main_put;

	/**使用卡券**/
	@ViewById
	LinearLayout ll_main_use;

	/**商户二维码**/
	@ViewById
	RelativeLayout rl_show_again_code;

	/**头部信息栏，点击进入设置界面**/
	@ViewById
	RelativeLayout rl_main_bar;

	/**提示的网络状态设置**/
	@ViewById
	RelativeLayout rl_main_netPrompt;

	/**分享提示语**/
	@ViewById
	TextView tv_main_share_prompt;
	/**红包提示**/
	@ViewById
	LinearLayout ll_main_hongbao_prompt;
	@ViewById
	TextView tv_main_hongbao_prompt;

	/**商户头像**/
	@ViewById
	ImageView iv_me_icon;
	/**商户名称**/
	@ViewById
	TextView tv_me_name;

	/**
	 * Taken from the ticket handled in handleTicketType, and only when the ticket's value is
	 * non-empty, so an empty value keeps the earlier id.
	 */
	private String ownerId = "";
	private String merchantId = "";
	
	/**Tpush 的消息对象**/
	Message pushMessage = null;
	/**
	 * Built in onCreate with this activity as its CouponUseCallback.
	 */
	CouponUseHelper couponUseHelper;
	/**
	 * Starts the activity for a result through ActivityStack with ActivityStack.REQUEST_CODE, so
	 * the caller's onActivityResult learns how it closed.
	 */
	public static void launch(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, Main_Activity_.class);
		ActivityStack.getInstance().startActivityForResultIphoneAnim(activity,
				intent, ActivityStack.REQUEST_CODE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		couponUseHelper = new CouponUseHelper(activity, this);
		new com.umeng.fb.FeedbackAgent(activity).sync();
		// Push registration runs once per creation, before initData.
		registerPush();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clears any loading indicator left showing when the screen comes back to the front.
		CommonUtils.hideLoading();
		isGetTicket = false;
		// Offline, both prompts are hidden and only the network banner shows; online, the share
		// prompt is set first and the red-envelope prompt second, because showHongBaoPrompt hides
		// the share prompt when an envelope is stored, so the envelope wins.
		if(!AppUtils.isNetworkAvailable(activity)){
			showNetPrompt(true);
			tv_main_share_prompt.setVisibility(View.GONE);
			ll_main_hongbao_prompt.setVisibility(View.GONE);
		}else{
			showNetPrompt(false);
			showSharePrompt();
			showHongBaoPrompt();
		}
	    // Page tracking started here is closed by onPageEnd and onPause in onPause.
	    com.umeng.analytics.MobclickAgent.onPageStart("SplashScreen"); 
	    com.umeng.analytics.MobclickAgent.onResume(this); 
	    AnalyticsHelper.trackEvent(activity, "b_home");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("SplashScreen");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@AfterViews
	@Override
	protected void initUI() {
		aQuery = new AQuery(activity);
		// Loads the merchant logo from the URL in the stored merchant info, with
		// R.drawable.main_icon passed as the default image.
		CommonUtils.loadNetImage(aQuery, iv_me_icon, AppConfig.getMerchantInfo().getLogo().getUrl(),R.drawable.main_icon);
		tv_me_name.setText(AppConfig.getMerchantInfo().getMerchantName());
		initData();
	}
	
	@Override
	protected void initData() {
	}
	@Click({ R.id.rl_main_bar, R.id.rl_show_again_code, R.id.ll_main_put,
			R.id.ll_main_use,R.id.bun_activity_open, R.id.iv_me_icon})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_main_bar:
			SettingActivity.launch(activity);
			break;
		case R.id.iv_me_icon:
			Me_Activity.launch(activity);
			break;
		case R.id.rl_show_again_code:
			ShowAgainQRCode_Activity.launch(activity);
			break;
		case R.id.ll_main_put:
			// Checking the network also updates the banner; offline, nothing is requested.
			// Otherwise the ticket-list request's flag is kept so onHttpSuccess can recognise its
			// reply.
			if(checkNetworkAvailable()){
				CommonUtils.showLoading(activity);
				getTicketFlag = MerchantApi.getH5Ticket(activity, setTag());
				//添加统计
				AnalyticsHelper.trackEvent(activity, "b_home_give");
			}
			break;
		case R.id.ll_main_use:
			if(checkNetworkAvailable()){
				// The scan result comes back through onResult, since this activity is the
				// ResultCallback.
				QRCodeScanner.startScan(activity, this);
				//添加统计
				AnalyticsHelper.trackEvent(activity, "b_home_use");
			}
			break;
		case R.id.bun_activity_open:
			String url = "http://app.merchant-portal.example/webviewH5/activity_introduce.html"+"?merchantId="+AppConfig.getMerchantInfo().getId();
			WebView_Activity.luanch(activity, "邀请开店", url);
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long flag, JSONObject jsonstr, T result) {
		CommonUtils.hideLoading();
		// Replies are matched by flag, not by type; each block casts result to the response class
		// of the request that produced that flag.
		if (flag == getTicketFlag) {
			isGetTicket = false;
			getTicketResult = (Ticket_Response) result;
			handleTicketResult();
		}
		if(flag_ConfirmTicket == flag) {
				H5GetTargetTicket_Response dResponse = (H5GetTargetTicket_Response) result;
				if (dResponse.isSuccess()) {
					// The server time from the reply goes to the QR code screen together with the
					// ticket saved in confirmTicket; when isSuccess is false nothing is shown, and
					// loading was already hidden above.
					ShowTicketQRCode_Activity.start(activity, selectTicket, dResponse.getServerCurrentTime(), this);
				} 
		}
		if (h5UseTicketFlag == flag) {
			UseTicket_Response dResponse = (UseTicket_Response) result;
			// Code 0 means the request itself went through; whether the ticket was actually used
			// is decided by validResult in handleUseTicketResult.
			if(dResponse.getCode() == 0){
				handleUseTicketResult(dResponse);
			}else{
				if(!StringUtils.isEmpty(dResponse.getDesc()))showToastLong(dResponse.getDesc());
				AppLogger.error(setTag(), dResponse.getCode()+"-"+dResponse.getDesc());
			}
		}
		if (flag == throwTicketRemarkFlag) {
			if (((BaseResponse) result).isSuccess()) {
				// Replaces the stored remark once the issue remark is accepted, so the remark read
				// later in onActivityResult is no longer the one just submitted.
				AppConfig.setRemarkInfo(new Remark_Entity());
				AppLogger.debug(setTag(), "成功提交投放卡券备注信息");
			}
		}
		if (flag == useTicketRemarkFlag) {
			if (((BaseResponse) result).isSuccess()) {
				AppLogger.debug(setTag(), "成功提交核销卡券备注信息");
			}
		}
	}

	@Override
	public void onHttpError(long flag, VolleyError error) {
		AppLogger.error(setTag(), "onHttpError");
		// Only the ticket-list, confirm-ticket and use-ticket failures hide loading and show a
		// toast. Every failure is still tracked below.
		if (flag == getTicketFlag) {
			CommonUtils.hideLoading();
			AppLogger.error(setTag(), "getTicketFlag");
			isGetTicket = false;
			showToastLong("网络不给力,请检查网络后重试!");
			AppLogger.error(setTag(), "isGetTicket==" + isGetTicket);
		}
		if (flag_ConfirmTicket == flag) {
			CommonUtils.hideLoading();
			showToastLong("网络不给力,请检查网络后重试!");
		}
		if (h5UseTicketFlag == flag) {
			CommonUtils.hideLoading();
			showToastLong("网络不给力,请检查网络后重试!");
		}

		AnalyticsHelper.trackEvent(activity, "b_home_badnet");
	}
	/**
	 * Reached only after a ticket-list reply. A validResult of 0 or 2 goes on to the list; 5 and 6
	 * toast that the merchant account or the seal is frozen; any other value shows nothing. A
	 * failed reply toasts its description when present and logs code and description.
	 */
	private void handleTicketResult(){
		if (getTicketResult != null) {
			if (getTicketResult.isSuccess()) {
				switch (getTicketResult.getValidResult()) {
				case 0:
				case 2:
					dispatchTicketList();
					break;
				case 5:
					showToastLong("商家账号已被冻结");
					break;
				case 6:
					showToastLong("印章已被冻结");
					break;
				default:
					break;
				}
			} else {
				if (!StringUtils.isEmpty(getTicketResult.getDesc()))
					showToastLong(getTicketResult.getDesc());
				AppLogger.error(setTag(), getTicketResult.getCode() + "-"
						+ getTicketResult.getDesc());
			}
			getTicketResult = new Ticket_Response();
		}
	}
	
	/**
	 * 派发卡券列表处理
	 */
	private void dispatchTicketList() {
		// Two or more tickets open ShowTicketList_Activity for the merchant to pick; exactly one
		// is handled at once by handleTicketType, so the loop below runs once; a null or empty
		// list shows the no-coupon dialog.
		ArrayList<Ticket_Entity> dRemoteList = getTicketResult.getTicketList();
		if (null != dRemoteList && dRemoteList.size() > 0) {
			AppLogger.info("Encore", "chapterId="+(getTicketResult.getChapterId()==null ? "":getTicketResult.getChapterId())+
				",hostname="+(getTicketResult.getHostName()==null ? "" : getTicketResult.getHostName()));
			if (dRemoteList.size() > 1) {
				ShowTicketList_Activity.launchWithTickets(activity, getTicketResult.getTicketList(),this);
			} else {
				ArrayList<Ticket_Entity> list = getTicketResult.getTicketList();
				for (int i = 0; i < list.size(); i++) {
					handleTicketType(list.get(i));
				}
			}
		} else {
			//提示用户会员无卡券可用
			Dialogs.showCouponFailTip(activity, new MainDismissCallback(this));
		}
	}
	/**
	 * 处理使用返回的数据处理
	 */
	private void handleUseTicketResult(UseTicket_Response result){
		AppLogger.debug(setTag(), "result.getValidResult()===="+result.getValidResult());
		// validResult 0 is success: the prompt shows the ticket code, or the record number when
		// the reply has no ticket code. 1 toasts the server's description, 2 opens an error dialog
		// naming the merchant, 3 toasts that the ticket info timed out; anything else is only
		// logged.
		switch (result.getValidResult()) {
		case 0:
			if(StringUtils.isEmpty(result.getTicketCode())){
				showUsedPrompt(result.getTicketName(),result.getLogId(),"记录码 "+result.getRecordNo());
			}else{
				showUsedPrompt(result.getTicketName(),result.getLogId(),"卡券编码 "+result.getTicketCode());
			}
			break;
		case 1:
			showToastLong(result.getDesc());
			break;
		case 2:
			Dialogs.showUseTicketErrorTip(activity, result.getMerchantName(), new MainCloseCallback(this));
			break;
		case 3:
			showToastLong("卡券信息超时，请重试");
			break;
		default:
			AppLogger.error(setTag(), "返回编码不正确");
			break;
		}
	}
	/**
	 * 派发卡券的类型处理
	 */
	private void handleTicketType(Ticket_Entity ticket){
		if (!StringUtils.isEmpty(ticket.getOwnerId())) ownerId = ticket.getOwnerId();
		if (!StringUtils.isEmpty(ticket.getMerchantId())) merchantId = ticket.getMerchantId();
		// Stored-value, count and points tickets first open an input dialog whose callback holds
		// the ticket; the four other listed types record selectCoupon and go straight to
		// confirmTicket with an empty value. Unlisted types do nothing.
		switch (ticket.getType()) {
		case STORE:
			Dialogs.showRechargeInputDialog(activity, "储值卡", new RechargeCallback(this, ticket));
			break;
		case COUNT:
			Dialogs.showTimesInputDialog(activity, "次卡", new GiftCountCallback(this, ticket));
			break;
		case INTEGRATION:
			Dialogs.showPointsInputDialog(activity, "积分卡", new IntegrationCallback(this, ticket));
			break;
		case GIFT_CERTIFICATE://礼券
			selectCoupon = Coupon_Enum.GIFT_CERTIFICATE;
			confirmTicket(ticket, "");
			break;
		case COUCHER://代金卷
			selectCoupon = Coupon_Enum.COUCHER;
			confirmTicket(ticket, "");
			break;
		case DISCOUNT://打折卡
			selectCoupon = Coupon_Enum.DISCOUNT;
			confirmTicket(ticket, "");
			break;
		case PRINTING://印花卡
			selectCoupon = Coupon_Enum.PRINTING;
			confirmTicket(ticket, "");
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent intent){
		super.onActivityResult(requestCode, resultCode, intent);
		// 1002：需要重新请求Token
		if(resultCode == RESULT_LOGIN && StringUtils.isEmpty(AppConfig.getAccessToken())){
			getIdAuthFlag = MerchantApi.verifyIdAuth(activity, setTag(), AppConfig.getOrCreateUuid(), null);
			AppLogger.info("Encore", "MainActitity-->重新请求Token");
		}
		// A child screen returning RESULT_THROW_TICKET (REQUEST_MAIN + 1 = 2002) means a remark
		// was saved in AppConfig, so it is read from there and sent.
		if(resultCode == Main_Activity.RESULT_THROW_TICKET){
			AppLogger.info(setTag(), "onActivityResult-->RESULT_THROW_TICKET");
			submitRemark(AppConfig.getRemarkInfo());
		}
	}
	/**
	 * 二维码扫描结果处理，用户确认卡券使用后发送请求
	 */
	@Override
	public void onResult(String data) {
		// The scan is rejected with the same toast when it does not parse, lacks a ticket id or
		// sender id, or carries a type of 0 or less.
		AppLogger.info(setTag(),"扫码结果："+data);
		codeMsg_entity = new QRCodeMsg_Entity();
		//QRCode
		codeMsg_entity = QRCodeMsg_Entity.CodeToEntity(data);
		if(codeMsg_entity == null){
			showToast("请扫描乐享的专用二维码");
		}else{
			AppLogger.info(setTag(), "字符转换结果结果："+codeMsg_entity);
			if(StringUtils.isEmpty(codeMsg_entity.getTicketId())
					|| StringUtils.isEmpty(codeMsg_entity.getSenderId())){
				showToast("请扫描乐享的专用二维码");
			}else{
				if(codeMsg_entity.getType() <= 0){
					showToast("请扫描乐享的专用二维码");
				}else{
					//为了发请求时的方便简洁，如此处理
					Ticket_Entity entity = new Ticket_Entity();
					// The throwaway Ticket_Entity turns the scanned int type into the Coupon_Enum
					// that confirmUseCoupon switches on.
					entity.setType(codeMsg_entity.getType());
					//确认使用卡券
					confirmUseCoupon(codeMsg_entity.getTicketId(), codeMsg_entity.getSenderId(), entity.getType(),codeMsg_entity.getServerCurrentTime());
				}
			}
		}
	}
	
	//用户选择后，弹出 框提示用户是否使用选中的卡券
	public void confirmUseCoupon(String ticketId,String senderId,Coupon_Enum type,long serverCurrentTime){
		// Each dialog's callback keeps ticketId, senderId and serverCurrentTime for the use
		// request. Stored-value and points cards ask for an amount, count cards confirm deducting
		// one use, and stamp cards and every other type get a plain confirmation.
		switch (type){
			case STORE:
					Dialogs.showUseBalanceDialog(activity, new CouponUseCountCallback(this, ticketId, senderId, serverCurrentTime));
				
				break;
			case COUNT:
				Dialogs.showTwoButtonDialog(activity, "确定扣除1次使用吗？", new CouponUseConfirmCallback(this, ticketId, senderId, serverCurrentTime));
				break;
			case INTEGRATION:
				Dialogs.showUsePointsDialog(activity, "积分卡", new IntegrationUseCallback(this, ticketId, senderId, serverCurrentTime));
				break;
			case PRINTING:
				Dialogs.showTwoButtonDialog(activity, "确认使用该印花卡吗？", new PointUseConfirmCallback(this, ticketId, senderId, serverCurrentTime));
				break;
			case COUCHER:
			case DISCOUNT:
			case GIFT_CERTIFICATE:
			default:
				Dialogs.showTwoButtonDialog(activity, "确认使用该卡券吗？", new TicketUseConfirmCallback(this, ticketId, senderId, serverCurrentTime));
				break;
			}
	}
	

	/**
	 * 发送使用请求
	 * @param ticketId 
	 * @param senderId
	 * @param numerical 数量
	 * @param serverCurrentTime 时间戳
	 */
	void sendUseTicket(String ticketId, String senderId,double numerical, long serverCurrentTime){
		// The amount is saved on codeMsg_entity before sending because showUsedPrompt reads it
		// back after the reply; the entity must still be the one filled by onResult.
		CommonUtils.showLoading(activity);
		codeMsg_entity.setNumerical(numerical);
		h5UseTicketFlag = MerchantApi.h5UseTicket(activity, setTag(),
				ticketId, senderId, numerical,serverCurrentTime);
	}
	/**
	 * 确认投放
	 * @param ticket
	 */
	public void confirmTicket(Ticket_Entity ticket,String value){
		// Puts the value on the ticket, remembers it as selectTicket and requests the target
		// ticket; the reply is handled under flag_ConfirmTicket.
		AppLogger.debug(setTag(), value);
		ticket.setValue(value);
		CommonUtils.showLoading(activity);
		selectTicket = ticket;
		flag_ConfirmTicket = MerchantApi.getH5TargetTicket(activity,
				setTag(), ticket.getId());
	}
	/**
	 * 卡券使用成功的提示对话框
	 * 
	 */
	private void showUsedPrompt(final String ticketName,String logId,String ticketCodeOrRecordNo){
		// The card type comes from the scanned codeMsg_entity, not from the reply. For example a
		// stored-value scan with amount 12.5 shows 12.5 followed by the currency unit, while a
		// points scan of 30.0 shows 30 because the amount is cast to int.
		Ticket_Entity tempEntity = new Ticket_Entity();
		tempEntity.setType(codeMsg_entity.getType());
		String showMsg = "";
		switch (tempEntity.getType()) {
			case STORE:
				showMsg = "储值卡(" + ticketName+ ")成功消费" + codeMsg_entity.getNumerical()+"元";
				break;
			case COUNT:
				showMsg = "计次卡(" + ticketName+ ")成功核销1次";
				break;
			case INTEGRATION:
				showMsg = "积分卡(" + ticketName+ ")成功使用" +(int)codeMsg_entity.getNumerical()+"积分";
				break;
			case GIFT_CERTIFICATE:
				showMsg = "礼券(" + ticketName + ")已经使用";
				break;
			case COUCHER:
				showMsg = "代金券(" + ticketName + ")已经使用";
				break;
			case DISCOUNT:
				showMsg = "打折卡(" + ticketName + ")已经使用";
				break;
			case PRINTING:
				showMsg = "印花卡(" + ticketName + ")已经使用";
				break;
			default:
				break;
		}
		
		// The success dialog opens only when both ticketName and the scanned ticket id are
		// non-empty; otherwise the case is just logged. Its callback keeps logId for a remark on
		// the redeemed ticket.
		if(StringUtils.isEmpty(ticketName))AppLogger.error(setTag(),"ticketName is null!");
		else if(StringUtils.isEmpty(codeMsg_entity.getTicketId()))AppLogger.error(setTag(),"ticketId is null!");
		else{
			Dialogs.showTicketUseSuccessTip(activity, 2, showMsg, ticketCodeOrRecordNo,new TicketRemarkCallback(this,logId));
		}
		
		
	}
	
	@Override
	public void onUse(int type,int use_count,double value){
		
	}
	

	@Override
	public void onRemarkCommit(Remark_Entity entity) {
		submitRemark(entity);
	}

	/**
	 * Sends nothing unless the entity exists and both its ticket id and remark text are non-empty;
	 * the reply is matched by throwTicketRemarkFlag for both callers, the child result and
	 * onRemarkCommit.
	 */
	private void submitRemark(Remark_Entity entity) {
		AppLogger.info(setTag(), "onActivityResult-->备注信息=" + entity);
		if (null != entity && !StringUtils.isEmpty(entity.getTicketId())
				&& !StringUtils.isEmpty(entity.getRemark())) {
			throwTicketRemarkFlag = MerchantApi.setH5ThrowDesc(activity,
					setTag(), entity.getTicketId(), entity.getRemark(),
					entity.getLogId());
		}
	}
	@Override
	public String setTag() {
		// Serves as both log tag and request tag; it is the runtime class name, so Main_Activity_
		// when the screen was started through launch.
		return this.getClass().getSimpleName();
	}
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dIsDone = false;
        // Only the first back-key press-down (repeat count 0) is consumed and passed to
        // AppUtils.handleBackPress; key-ups, repeats and other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {// 响应按键
            AppUtils.handleBackPress(activity);
            dIsDone = true;
        } else
            dIsDone = super.dispatchKeyEvent(event);
        return dIsDone;
    }
	/**
	 * 检查网络是否可用
	 * @return true 网络已经连接  false 网络未连接
	 */
	private boolean checkNetworkAvailable(){
		// Also toggles the offline banner and toasts when offline, so callers only skip their
		// request on false.
		boolean flag = false;
			if(!AppUtils.isNetworkAvailable(activity)){
				showToast("当前网络不可用，请检查网络！");
				showNetPrompt(true);
			}else{
				showNetPrompt(false);
				flag = true;
			}
		return flag;
	}
	private void registerPush() {
		XGPushConfig.enableDebug(this, true);
		AppLogger.warn("TPush","获取设备Token");
		// The message comes from a MainHandler that holds this activity only weakly.
		pushMessage = new MainHandler(this).obtainMessage();
		/**
		* 如果用户未登录，则用uuid作为帐号
		* 如果用户已登录，则用用户的IMEI作为帐号
		*/
		String dAccount = "";
		// With no stored user JSON the device uuid is the push account; otherwise the stored
		// user's IMEI is.
		if(StringUtils.isEmpty(AppConfig.getUserInfoJson())){
			//未登录
			dAccount = AppConfig.getOrCreateUuid();
		}else{
			//登录
			dAccount = AppConfig.getUserInfo().getImei();
		}
		AppLogger.warn("TPush",dAccount);
		XGPushManager.registerPush(getApplicationContext(),dAccount, new PushRegisterCallback(this));
		//启动推送服务
		Context dContext = getApplicationContext();
	    Intent serviceIntent = new Intent(dContext, XGPushService.class);
	    dContext.startService(serviceIntent);
	}
	/**微信好友卡券提示**/
	private void showSharePrompt(){
		// Hidden when not on the share channel, when share messages are turned off, or when logged
		// in.
		if(!AppUtils.isShareChannel() || !AppConfig.isShowShareMsg() || AppUtils.isLoggedIn()){
			tv_main_share_prompt.setVisibility(View.GONE);
		}else{
			String msg = "查看微信好友给您的卡券，猛戳这里！";
			Spannable sp = new SpannableString(msg);
			int flag = 0;
			// The colour split sits on the last full-width comma. In this 17-character message the
			// comma is at index 11, so flag is 12: the first span covers 0 to 11 exclusive,
			// leaving the comma uncoloured, the red span covers 12 to 17, and the underline stops
			// at 16 so the final punctuation is not underlined.
			if(msg.lastIndexOf("，") > -1) flag = msg.lastIndexOf("，") + 1;
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main_share_text)), 0, flag - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.public_red_color)), flag, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			sp.setSpan(new UnderlineSpan(), flag, msg.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tv_main_share_prompt.setVisibility(View.VISIBLE);
			tv_main_share_prompt.setText(sp);
			tv_main_share_prompt.setOnClickListener(new RegisterClickListener(this));
		}
	}
	/**
	 * 红包提示信息
	 */
	private void showHongBaoPrompt(){
		String redEnvelopInfoStr = AppConfig.getRedEnvelopeJson();
		AppLogger.debug("setHongBaoPrompt", "setHongBaoPrompt-->=redEnvelopInfoStr="+redEnvelopInfoStr);
		if(!StringUtils.isEmpty(redEnvelopInfoStr)){
			// Parsed only when the stored JSON string is non-empty.
			final RedEnvelope_Entity redEnvelope_Entity = AppConfig.getRedEnvelope();
			String msg = redEnvelope_Entity.getMerchantName()+"刚给你发了一个红包，拆开！";
			Spannable sp = new SpannableString(msg);
			int flag = 0;
			// The merchant name comes first, so the last comma found is the one in the fixed text;
			// the red part is the three characters after it, and the underline leaves out the
			// final punctuation.
			if(msg.lastIndexOf("，") > -1) flag = msg.lastIndexOf("，") + 1;
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.public_red_color)), flag, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			sp.setSpan(new UnderlineSpan(), flag, msg.length()-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tv_main_hongbao_prompt.setText(sp);
			ll_main_hongbao_prompt.setVisibility(View.VISIBLE);
			// The listener gets the parsed envelope; the share prompt is hidden so the two prompts
			// never show together.
			ll_main_hongbao_prompt.setOnClickListener(new RedEnvelopeClickListener(this, redEnvelope_Entity));
			/**隐藏分享提示**/
			tv_main_share_prompt.setVisibility(View.GONE);
		}else{
			ll_main_hongbao_prompt.setVisibility(View.GONE);
		}

	}
	/**
	 * 显示网络不可用
	 * @param isShow true 显示 false 隐藏
	 */
	private void showNetPrompt(boolean isShow){
		// Posting to the main looper lets this be called from any thread; the visibility change
		// happens later, not before this method returns.
		Handler handler = new Handler(getMainLooper());  
        handler.post(new NetPromptVisibilityTask(this, isShow));  
	}
	/**
	 * Holding the activity through a WeakReference lets it be garbage-collected while messages for
	 * this handler are still queued; handleMessage only logs the message object.
	 */
	private static class MainHandler extends Handler {
		WeakReference<Main_Activity> activityRef;

        MainHandler(Main_Activity activity) {
        	activityRef = new WeakReference<Main_Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Main_Activity mainActitity = activityRef.get();
            if(mainActitity==null)new Main_Activity();
            if (msg != null) {
               AppLogger.warn("TPush",msg.obj.toString());
            }
        }
    }
}
