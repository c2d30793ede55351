/*
 * Shows the tickets passed in the Intent as tappable cards, grouped into one horizontal row per
 * coupon type, and turns a tap into a request for that ticket. Store, count and integration
 * tickets first open an input dialog whose listener supplies the amount; the other types call
 * confirmTicket at once with an empty value. confirmTicket remembers the ticket and the request
 * flag. onHttpSuccess checks that flag before it opens the QR code screen with the server time and
 * closes this screen. Closing by button or by the back key uses the same zoom animation.
 */
package com.dorvobex.merchant.activity.main;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;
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

/**
 * 选择优惠券
 */

@EActivity(R.layout.activity_get_coupon)
public class GetCoupon_Activity extends BaseActivity {

    /**
     * Filled from the TICKET_FLAG_KEY extra in initUI; the Intent must carry that list, or
     * showCouponTypes fails on a null list.
     */
    private ArrayList<Ticket_Entity> listData = new ArrayList<Ticket_Entity>();
    @ViewById
    Button iv_getCoupon_close;
    @ViewById
    LinearLayout ll_getCoupon_coucher, ll_getCoupon_discount, ll_getCoupon_store, ll_getCoupon_count,
            ll_getCoupon_integration, ll_getCoupon_printing, ll_getCoupon_giftCertificate;
    @ViewById
    HorizontalScrollView hsv_getCoupon_coucher, hsv_getCoupon_discount, hsv_getCoupon_store,
            hsv_getCoupon_count, hsv_getCoupon_integration, hsv_getCoupon_printing, hsv_getCoupon_giftCertificate;
    private String chapterId = "";
    private String hostName = "";
    private String ownerId = "";
    private String merchantId = "";
    /**
     * The ticket whose request is in flight; onHttpSuccess builds the QR screen from this object,
     * not from the response.
     */
    private Ticket_Entity selectTicket = new Ticket_Entity();
    /**
     * Id returned by MerchantApi for the latest confirm request; responses carrying any other flag
     * are ignored.
     */
    long flag_ConfirmTicket;
    /**
     * Static and shared by all instances; it is handed unchanged to
     * ShowTicketQRCode_Activity.start.
     */
    public static CommitRemarkListener qrCodeCallback;
    private static final String TICKET_FLAG_KEY = "ticket_flag";
    private static final String SERVER_TIME_KEY = "serverCurrentTime";
    private static final String CHAPTER_ID_KEY = "chapterId";
    private static final String HOST_NAME_KEY = "hostName";
    private static final String COMMIT_REMARK_LISTENER_KEY = "CommitRemarkListener";
    private CommitRemarkListener listerner;
    /**
     * Set only for the four types that confirm directly; store, count and integration leave the
     * previous value in place.
     */
    Coupon_Enum selectCoupon;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first back press is taken (action down, no repeat). It closes the screen with
        // the zoom animation and consumes the event, so the default back handling does not also
        // run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            closeActivity();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @AfterViews
    protected void initUI() {
        listData = (ArrayList<Ticket_Entity>) getIntent().getSerializableExtra(TICKET_FLAG_KEY);
        chapterId = getIntent().getStringExtra(CHAPTER_ID_KEY);
        hostName = getIntent().getStringExtra(HOST_NAME_KEY);
        listerner = (CommitRemarkListener) getIntent().getSerializableExtra(COMMIT_REMARK_LISTENER_KEY);
        // 遍历票券
        showCouponTypes();
    }

    private void showCouponTypes() {
        // Tickets are added in list order, each appended to the end of its type's row. A row's
        // scroll view is shown only if at least one ticket has that type, and unmatched types are
        // skipped.
        for (int i = 0; i < listData.size(); i++) {
            Ticket_Entity ticket = listData.get(i);
            switch (ticket.getType()) {
                case COUCHER:
                    hsv_getCoupon_coucher.setVisibility(View.VISIBLE);
                    addCouponItem(ticket, ll_getCoupon_coucher, R.drawable.drawable_btn_get_coupon_coucher,
                            ticket.getFaceValue() + "元");
                    break;
                case DISCOUNT:
                    hsv_getCoupon_discount.setVisibility(View.VISIBLE);
                    addCouponItem(ticket, ll_getCoupon_discount, R.drawable.drawable_btn_get_coupon_discount,
                            ticket.getFaceValue() + "折");
                    break;
                case STORE:
                    hsv_getCoupon_store.setVisibility(View.VISIBLE);
                    addCouponItem(ticket, ll_getCoupon_store, R.drawable.drawable_btn_get_coupon_store,
                            "");
                    break;
                case COUNT:
                    hsv_getCoupon_count.setVisibility(View.VISIBLE);
                    addCouponItem(ticket, ll_getCoupon_count, R.drawable.drawable_btn_get_coupon_count,
                            "");
                    break;
                case INTEGRATION:
                    hsv_getCoupon_integration.setVisibility(View.VISIBLE);
                    addCouponItem(ticket, ll_getCoupon_integration, R.drawable.drawable_btn_get_coupon_integration,
                            "");
                    break;
                case PRINTING:
                    hsv_getCoupon_printing.setVisibility(View.VISIBLE);
                    addCouponItem(ticket, ll_getCoupon_printing, R.drawable.drawable_btn_get_coupon_printing,
                            "");
                    break;
                case GIFT_CERTIFICATE:
                    hsv_getCoupon_giftCertificate.setVisibility(View.VISIBLE);
                    addCouponItem(ticket, ll_getCoupon_giftCertificate, R.drawable.drawable_btn_get_coupon_gift_certificate,
                            "");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {

    }

    public void addCouponItem(Ticket_Entity ticket, LinearLayout linearLayout, int id, String text) {
        // 15 dp is converted to pixels and truncated to an int for the card's left and right
        // margins.
        float margin = CommonUtils.dipToPx(activity, 15);
        // 卡片布局
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.leftMargin = (int) margin;
        itemParams.rightMargin = (int) margin;
        LinearLayout itemlayout = new LinearLayout(activity);
        itemlayout.setLayoutParams(itemParams);
        itemlayout.setOrientation(LinearLayout.VERTICAL);
        itemlayout.setGravity(Gravity.CENTER);
        // The listener is built with this card's ticket, so each card selects its own ticket.
        itemlayout.setOnClickListener(new GetCouponTicketClickListener(this, ticket));
        // 优惠券
        TextView couponTextView = new TextView(activity);
        LinearLayout.LayoutParams couponParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        couponTextView.setLayoutParams(couponParams);
        couponTextView.setBackgroundResource(id);
        couponTextView.setText(text);
        couponTextView.setTextColor(getResources().getColor(android.R.color.white));
        couponTextView.setGravity(Gravity.CENTER);
        // 优惠券名称
        TextView couponName = new TextView(activity);
        String ticketName = ticket.getTicketName();
        String newText = "";
        // The split puts the extra character in the first line when the length is odd. For
        // example, "ABCDEFG" gives "ABCD" and "EFG", and "ABCDEFGH" gives "ABCD" and "EFGH".
        // getTicketName must not be null.
        if (ticketName.length() % 2 == 0) {
            newText = ticketName.substring(0, ticketName.length() / 2) + "\n" + ticketName.substring(ticketName.length() / 2, ticketName.length());
        } else {
            newText = ticketName.substring(0, ticketName.length() / 2 + 1) + "\n" + ticketName.substring(ticketName.length() / 2 + 1, ticketName.length());
        }
        // The split is computed for every name but kept only for names longer than 6 characters;
        // shorter names are shown on one line as they are.
        newText = ticketName.length() > 6 ? newText : ticketName;
        couponName.setText(newText);
        couponName.setTextColor(getResources().getColor(R.color.main_text_gray));
        couponName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LinearLayout.LayoutParams couponNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        couponNameParams.topMargin = (int) CommonUtils.dipToPx(activity, 3);
        couponNameParams.gravity = Gravity.CENTER;
        couponName.setLayoutParams(couponNameParams);
        // 把优惠券和名称添加到卡片里面
        itemlayout.addView(couponTextView);
        itemlayout.addView(couponName);
        // The finished card, badge above name, is appended to the end of the given row.
        linearLayout.addView(itemlayout);
    }

    @Override
    @Click(R.id.iv_getCoupon_close)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_getCoupon_close:
                closeActivity();
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(long flag, JSONObject result, T response) {
        CommonUtils.hideLoading();
        // A response is handled only when its flag matches the latest confirm request. If
        // isSuccess is false, the loading indicator is hidden and the screen stays open.
        if (flag_ConfirmTicket == flag) {
            H5GetTargetTicket_Response ticketResponse = (H5GetTargetTicket_Response) response;
            if (ticketResponse.isSuccess()) {
                AppLogger.debug(setTag(), selectTicket.getType().toString());
                // The QR screen gets the locally stored selectTicket, whose value confirmTicket
                // set, together with the server time from the response.
                ShowTicketQRCode_Activity.start(activity, selectTicket, ticketResponse.getServerCurrentTime(), qrCodeCallback);
                finish();
            }
        }
    }

    @Override
    public void onHttpError(long flag, VolleyError error) {
        // Only the loading indicator is hidden; the screen stays open so another ticket can be
        // picked.
        CommonUtils.hideLoading();
    }

    @Override
    public String setTag() {
        // getClass returns the runtime class, so an instance of GetCoupon_Activity_ reports that
        // name. The result serves as both the log tag and the request tag.
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    //友盟统计
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");

        MobclickAgent.onPause(this);
    }

    /**
     * Owner and merchant ids are overwritten only by non-empty values, so the last non-empty ones
     * seen are kept.
     */
    void onTicketSelected(Ticket_Entity entity) {
        if (!StringUtils.isEmpty(entity.getOwnerId())) {
            ownerId = entity.getOwnerId();
        }

        if (!StringUtils.isEmpty(entity.getMerchantId())) {
            merchantId = entity.getMerchantId();
        }

        switch (entity.getType()) {
            case COUCHER:
                selectCoupon = Coupon_Enum.COUCHER;
                confirmTicket(entity, "");
                break;
            case DISCOUNT:
                selectCoupon = Coupon_Enum.DISCOUNT;
                confirmTicket(entity, "");
                break;
            case STORE:
                // The dialog listeners receive this activity and the ticket so they can confirm it
                // once an amount is entered.
                Dialogs.showRechargeInputDialog(activity, entity.getTicketName(), new StoreRechargeInputListener(this, entity));
                break;
            case COUNT:
                Dialogs.showTimesInputDialog(activity, entity.getTicketName(), new GetCouponCountCallback(this, entity));
                break;
            case INTEGRATION:
                Dialogs.showPointsInputDialog(activity, entity.getTicketName(), new IntegrationInputListener(this, entity));
                break;
            case PRINTING:
                selectCoupon = Coupon_Enum.PRINTING;
                confirmTicket(entity, "");
                break;
            case GIFT_CERTIFICATE:
                selectCoupon = Coupon_Enum.GIFT_CERTIFICATE;
                confirmTicket(entity, "");
                break;
        }
    }

    /**
     * The value, empty for the direct types, is written into the ticket itself before the request.
     * The loading indicator stays up until onHttpSuccess or onHttpError hides it.
     */
    public void confirmTicket(Ticket_Entity entity, String value) {
        AppLogger.debug(setTag(), "value===========>" + value);
        entity.setValue(value);
        CommonUtils.showLoading(activity);
        selectTicket = entity;
        // Only the latest flag is kept, so if two requests overlap, only the later one's success
        // is acted on.
        flag_ConfirmTicket = MerchantApi.getH5TargetTicket(activity, setTag(), entity.getId());
    }

    private void closeActivity() {
        // The zoom transition is set right after finish so it replaces the default exit animation.
        finish();
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }
}
