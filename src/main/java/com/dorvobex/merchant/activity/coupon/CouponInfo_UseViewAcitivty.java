/*
 * Runs the screen where a ticket is stamped. A five-finger press records the touch points, then
 * either asks for an amount (stored-value or points) or submits the use request at once, and plays
 * a three-stage icon animation with sound and vibration. The response is acted on by
 * handleUseResult, either at once when no animation is in its first two stages or at the end of
 * stage 2; startAnimationNum and isFinishRequest, shared with UseViewAnimationListener, coordinate
 * the two. A used ticket returns RESULT_USED with type, ticket id and amount, opens the success
 * screen and finishes. Other results show toasts or dialogs.
 */
package com.dorvobex.merchant.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.helper.VibratorHelper;
import com.dorvobex.merchant.audio.AudioPlayer;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.Point_Entity;
import com.dorvobex.merchant.http.entity.RedEnvelope_Entity;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.http.respose.UseTicket_Response;
import com.dorvobex.merchant.view.dialog.Dialogs;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 使用券的画面
 */
@EActivity(R.layout.activity_use_view)
public class CouponInfo_UseViewAcitivty extends BaseActivity {
    /**
     * These intent extra keys are shared by launchWithTicket, initData and the result intent built
     * in handleUseResult.
     */
    private static final String TARGET_TICKET_KEY = "targetTicket";
    private static final String TARGET_TICKET_ID_KEY = "targetTicketId";
    private static final String NUMERICAL_KEY = "numerical";
    private static final String COUPON_TYPE_KEY = "couponType";
    /**
     * This result code is set only when the ticket was used; the result intent then carries
     * couponType, the ticket id and numerical.
     */
    public static final int RESULT_USED = 1001;
    private Coupon_Enum couponType;
    /**
     * Holds the last use response. onHttpSuccess stores it, and handleUseResult reads it, possibly
     * later from the animation listener.
     */
    private UseTicket_Response useTicketResult;
    /**
     * Starts without ticket or coupon type extras, so initData leaves both null and a stamp
     * sends no use request.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, CouponInfo_UseViewAcitivty_.class);
        ActivityStack.getInstance().startActivityForResultWithAnim(context, intent, ActivityStack.REQUEST_CODE, R.anim.zoom_in, R.anim.zoom_out);
    }

    /**
     * Passes the coupon type and ticket as serializable extras for initData to read back. The
     * generated subclass is started so that the views get bound.
     */
    public static void launchWithTicket(Activity context, Coupon_Enum couponType, Ticket_Entity ticket) {
        Intent intent = new Intent();
        intent.setClass(context, CouponInfo_UseViewAcitivty_.class);
        intent.putExtra(COUPON_TYPE_KEY, couponType);
        intent.putExtra(TARGET_TICKET_KEY, ticket);
        ActivityStack.getInstance().startActivityForResultWithAnim(context, intent, ActivityStack.REQUEST_CODE, R.anim.zoom_in, R.anim.zoom_out);
    }

    /**
     * Holds the touch points of the latest five-finger press. Each such press clears and refills
     * the list, and it is sent with the use request.
     */
    private ArrayList<Point_Entity> point_Entities;
    @ViewById
    Button iv_useView_close;
    @ViewById
    ImageView iv_me_icon;

    private AudioPlayer audioPlayer;
    /**
     * Request id returned by useTicketWithCondition; the HTTP callbacks compare against it to pick
     * out the use response.
     */
    long comfirmTicketFlag;
    /**
     * Amount confirmed in the dialog. It stays 0 for types that submit directly, and it goes into
     * the result intent and the success message.
     */
    double numerical;

    /**
     * True while a use request is in flight. confirmTicket ignores calls until onHttpSuccess or
     * onHttpError resets it.
     */
    boolean isComfirmTicket;
    /**
     * Animation stage: 0 idle, 1 growing, 2 shrinking, 3 returning to size. The touch handler sets
     * 1, and UseViewAnimationListener advances it.
     */
    int startAnimationNum;
    /**
     * Set true when the use response arrives and cleared on each new five-finger press; the
     * stage-2 end of the animation checks it.
     */
    boolean isFinishRequest;


    Ticket_Entity ticket;


    /**
     * A single listener is reused for all three animation stages and dispatches on
     * startAnimationNum.
     */
    Animation.AnimationListener animListener = new UseViewAnimationListener(this);


    public CouponInfo_UseViewAcitivty() {
        point_Entities = new ArrayList<Point_Entity>();
        isComfirmTicket = false;
        startAnimationNum = 0;
        isFinishRequest = false;
    }


    @AfterViews
    @Override
    protected void initData() {
        // Both stay null when started through launch(); requestInput then sends nothing.
        couponType = (Coupon_Enum) getIntent().getSerializableExtra(COUPON_TYPE_KEY);
        ticket =  (Ticket_Entity) getIntent().getSerializableExtra(TARGET_TICKET_KEY);
        audioPlayer = new AudioPlayer(activity);
    }

    @Override
    protected void initUI() {
    }


    /**
     * Stored-value and points tickets first ask for an amount through a dialog whose callback
     * calls confirmTicket. Every other type submits at once with amount 0.
     */
    public void requestInput() {
        if (couponType == null || ticket == null) {
            return;
        }
        switch (couponType) {

            case STORE:
                Dialogs.showUseBalanceDialog(activity, new BalanceNumericalCallback(this));
                break;
            case INTEGRATION:
                Dialogs.showUsePointsDialog(activity, "积分卡", new PointsNumericalCallback(this));
                break;
            default:
                confirmTicket(0);
                break;
        }

    }


    /**
     * Shows the loading indicator and sends the ticket id, the touch points and the amount. While
     * isComfirmTicket is true, further calls do nothing, so repeated presses send no second
     * request until the first one succeeds or fails.
     */
    void confirmTicket(double num) {
        if (!isComfirmTicket) {
            isComfirmTicket = true;
            CommonUtils.showLoading(activity);
            comfirmTicketFlag = MerchantApi.useTicketWithCondition(activity, Tag, ticket.getId(), point_Entities, num);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_POINTER_DOWN arrives for each finger after the first. The block therefore runs
        // when the fifth finger lands (count 5); a sixth finger gives count 6 and is ignored.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                //有新的手指按下屏幕，参数event.getPointerCount() 表示当前手指的数量
                // 恰好五个触点时记录坐标并提交核销
                int count = event.getPointerCount();
                if (count == 5) {
                    AppLogger.info(getClass().getSimpleName(), "================================");
                    point_Entities.clear();
                    for (int i = 0; i < count; i++) {
                        Point_Entity point_Entity = new Point_Entity();
                        point_Entity.setX(event.getX(i));

                        point_Entity.setY(event.getY(i));

                        point_Entities.add(point_Entity);
                        AppLogger.info(getClass().getSimpleName(), "点" + (i + 1) + "  x:" + point_Entities.get(i).getX() + " - y:" + point_Entities.get(i).getY());
                    }
                    // Reset so that the end of stage 2 for this press only handles a result once a
                    // response has arrived.
                    isFinishRequest = false;
                    requestInput();
                    // Starts stage 1 of the icon animation. The listener reads startAnimationNum,
                    // set to 1 just below, when the stage ends.
                    Animation touchDown = AnimationUtils.loadAnimation(activity,
                            R.anim.scale_to_big);
                    touchDown.setAnimationListener(animListener);
                    iv_me_icon.startAnimation(touchDown);
                    startAnimationNum = 1;
                    audioPlayer.playResource(R.raw.get_coupon);
                    VibratorHelper.vibrate(activity, 300L);
                }

                break;

        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press is handled, so holding the key does not call
        // finish repeatedly. The zoom transition matches the one used at launch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.zoom_in,
                    R.anim.zoom_out);
            return true;
        }

        return super.dispatchKeyEvent(event);
    }


    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject rawJson, T model) {
        // The loading indicator is hidden for every successful request, not only the use request.
        CommonUtils.hideLoading();
        if (requestId == comfirmTicketFlag) {
            AppLogger.error(setTag(), "comfirmTicketFlag-->onHttpSuccess");
            // Cleared so that another five-finger press can send a new request.
            isComfirmTicket = false;
            isFinishRequest = true;
            useTicketResult = (UseTicket_Response) model;

            // While stage 1 or 2 is running, UseViewAnimationListener handles the result when
            // its second stage ends.
            if (startAnimationNum == 0 || startAnimationNum == 3) {
                handleUseResult();
            }

        }
    }


    /**
     * Acts on the stored response. Code 0 branches on validResult; any other code shows its desc
     * when it is not empty and logs it. A null response does nothing.
     */
    final void handleUseResult() {

        if (useTicketResult != null) {
            if (useTicketResult.getCode() == 0) {
                switch (useTicketResult.getValidResult()) {
                    // Results 0 and 3 count as used. The result intent is set before the success
                    // screen starts and before this screen finishes, so the caller receives it.
                    case 0:
                    case 3:
                        Intent intent = new Intent();
                        intent.putExtra(COUPON_TYPE_KEY, couponType);
                        intent.putExtra(TARGET_TICKET_ID_KEY, ticket.getId());
                        intent.putExtra(NUMERICAL_KEY, numerical);
                        setResult(RESULT_USED, intent);
                        String recordNo = useTicketResult.getRecordNo();
                        String ticketName=useTicketResult.getTicketName();
                        // When the response has a ticket name, a red envelope entity is built,
                        // with merchant name, id and logo added when merchant info exists, and is
                        // passed to the success screen. Otherwise only the message and the record
                        // number are passed.
                        if(!StringUtils.isEmpty(ticketName)){
                            RedEnvelope_Entity entity=new RedEnvelope_Entity();
                            entity.setTicketName(ticketName);
                            if(CouponInfo_Activity.getMerchantInfo()!=null){
                                entity.setMerchantName(CouponInfo_Activity.getMerchantInfo().getMerchantName());
                                entity.setMerchantId(CouponInfo_Activity.getMerchantInfo().getId());
                                entity.setMerchantLogo(CouponInfo_Activity.getMerchantInfo().getLogo().getUrl());
                            }
                            AppLogger.info("Again","CouponInfo_UseViewAcitivty-->RedEnvelope_Entity="+entity);
                            CouponInfo_UseSeccessActivity.startWithEntity(CouponInfo_UseViewAcitivty.this,getUsedMessage(), recordNo,entity);
                        }else{
                            CouponInfo_UseSeccessActivity.start(CouponInfo_UseViewAcitivty.this,getUsedMessage(), recordNo);
                        }
                        finish();
                        break;
                    // Results 1 and 6 only show a toast and leave the screen open, so another
                    // five-finger press can try again.
                    case 1:
                        showToastLong("印章识别失败!");
                        break;
                    case 2:
                        // Result 2 shows the merchant name from the response in an error dialog,
                        // and that dialog's action finishes this screen.
                        Dialogs.showUseTicketErrorTip(this, useTicketResult.getMerchantName(), new UseViewCloseCallback(this));
                        break;
                    case 4:
                        Dialogs.showOneButtonDialogWithText(this, "请使用核销专用的印章", "确定",
                                new StampTipCallback(this)
                        );
                        break;
                    case 6:
                        showToastLong("印章已被冻结");
                        break;
                    default:
                        AppLogger.error(setTag(), "返回编码不正确");
                        break;
                }

            } else {
                if (!StringUtils.isEmpty(useTicketResult.getDesc())) {
                    showToastLong(useTicketResult.getDesc());
                }
                AppLogger.error(setTag(), useTicketResult.getCode() + "-" + useTicketResult.getDesc());

            }

        }
    }


    @Override
    public void onHttpError(long requestId, VolleyError error) {
        CommonUtils.hideLoading();
        showToastLong("网络不给力,请检查网络后重试!");

        error.printStackTrace();

        if (requestId == comfirmTicketFlag) {
            isComfirmTicket = false;
        }

    }

    @Click(R.id.iv_useView_close)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_useView_close:
                finish();
                break;

        }
    }

    @Override
    public String setTag() {
        return getClass().getSimpleName();
    }

    /**
     * Builds an HTML-coloured success line. Stored-value shows numerical as a double (50 gives
     * 50.0), and points truncate it to int (120.7 gives 120). Count tickets always show 1, and the
     * voucher-like types use the ticket's name.
     */
    public String getUsedMessage() {
        String ret = "";
        switch (couponType) {
            case STORE:
                ret = "<font color=#E62F17>" + numerical + "</font>元已使用";
                break;
            case INTEGRATION:
                ret = "<font color=#E62F17>" + (int) numerical + "</font>积分已使用";
                break;
            case COUCHER:
            case DISCOUNT:
            case PRINTING:
            case GIFT_CERTIFICATE:
                ret = ticket.getTicketName() + "已使用";
                break;
            case COUNT:
                ret = "<font color=#E62F17>" + "1" + "</font>次已使用";
                break;
            default:
                ret = "您的券已使用";
                break;
        }
        return ret;
    }

    /**
     * Maps the coupon type to its display label; GIFT_CERTIFICATE and any other unlisted type give
     * an empty string.
     */
    public String getCouponTypeLabel() {
        String ret = "";
        switch (couponType) {
            case STORE:
                ret = "储值卡";
                break;
            case INTEGRATION:
                ret = "积分卡";
                break;
            case COUNT:
                ret = "计次卡";
                break;
            case COUCHER:
                ret = "代金券";
                break;
            case DISCOUNT:
                ret = "打折卡";
                break;
            case PRINTING:
                ret = "印花卡";
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and session resume to Umeng analytics, paired with the end and pause
        // calls in onPause.
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }
}
