/*
 * Shows the detail page for one merchant ticket, whose type picks a single page in the ViewPager.
 * The start() variants send a Result_Entity extra. loadData reads that extra, chooses analytics
 * event names from fromWhere, and then either clears merchantInfo and draws right away (offline)
 * or requests the ticket and draws in onHttpSuccess. updateViews sets the title, builds one
 * fragment for the ticket type, selects and highlights the matching tab, and posts a scroll
 * runnable. Static fields (instance, merchantInfo, serverTime and the event names) are shared with
 * other classes, and onActivityResult sends a use result to the shown fragment's refresh method.
 */
package com.dorvobex.merchant.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseFragmentActivity;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.activity.coupon.fragment.CoucherFragment_;
import com.dorvobex.merchant.activity.coupon.fragment.CountFragment_;
import com.dorvobex.merchant.activity.coupon.fragment.DiscountFragment_;
import com.dorvobex.merchant.activity.coupon.fragment.GiftCouponFragment_;
import com.dorvobex.merchant.activity.coupon.fragment.IntegrationFragment_;
import com.dorvobex.merchant.activity.coupon.fragment.PrintingNewFragment_;
import com.dorvobex.merchant.activity.coupon.fragment.StoreFragment_;
import com.dorvobex.merchant.fragment.BaseFragment;
import com.dorvobex.merchant.helper.AnalyticsHelper;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.http.base.MerchantApi;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.Result_Entity;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.http.respose.GetSingleTicket_Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Class name: CouponInfo_Activity <br>
 * Class description: 优惠券详情主页面 <br>
 */
@EActivity(R.layout.fragment_ci_main)
public class CouponInfo_Activity extends BaseFragmentActivity {

    /**
     * Hidden when fromWhere is 2; onResume and loadData check it for null before reading
     * fromWhere-based state.
     */
    @ViewById
    public Button btn_cim_wallet;
    @ViewById
    public Button btn_public_back;
    @ViewById
    public TextView tv_public_title;

    @ViewById
    public HorizontalScrollView horizontalScrollView;
    /**
     * Tab buttons map to indexes 0 to 6 in the order voucher, discount, yinhua, jici,
     * stored_value, jifen, gift; onClick, highlightTab, resetTab and getRadioLeft all use this
     * order.
     */
    @ViewById
    public ImageButton imageBun_detail_page_voucher;// 代金卡
    @ViewById
    public ImageButton imageBun_detail_page_discount;// 折扣卡
    @ViewById
    public ImageButton imageBun_detail_page_yinhua;// 印花卡

    @ViewById
    ImageButton imageBun_detail_page_jici;// 计次卡
    @ViewById
    ImageButton imageBun_detail_page_stored_value;// 储值卡
    @ViewById
    ImageButton imageBun_detail_page_jifen;// 集分卡
    @ViewById
    ImageButton imageBun_detail_page_gift;// 礼品券

    /**
     * Labels in the same 0 to 6 order; highlightTab sets the selected one to size 14.
     */
    @ViewById
    TextView tv_detail_page_voucher;// 代金卡
    @ViewById
    TextView tv_detail_page_discount;// 折扣卡
    @ViewById
    TextView tv_detail_page_yinhua;// 印花卡
    @ViewById
    TextView tv_detail_page_jici;// 计次卡
    @ViewById
    TextView tv_detail_page_stored_value;// 储值卡
    @ViewById
    TextView tv_detail_page_jifen;// 集分卡
    @ViewById
    TextView tv_detail_page_gift;// 礼品券
    /**
     * viewpager
     */
    @ViewById
    public ViewPager myViewPager;

    /**
     * fragment
     */

    private FragmentManager fragmentManager;

    /**
     * Points at the most recently created instance. Set in onCreate and cleared when that instance
     * is destroyed.
     */
    public static CouponInfo_Activity instance;
    /**
     * Rebuilt by each initFragments call; it holds the one fragment for the ticket type and backs
     * the pager adapter.
     */
    private ArrayList<Fragment> fragmentViews;

    /**
     * currentIndex is the selected tab (0 to 6); lastIndex is the tab selected before it, which
     * resetTab restores to its default icon.
     */
    private int currentIndex = 0, lastIndex = 0;
    /**
     * Pixel offset from getRadioLeft, recomputed before each ScrollToCheckedRunnable is posted.
     */
    float mCurrentCheckedRadioLeft;// 当前单选按钮的最左边
    /**
     * Set only from a result intent in onActivityResult; the page shown on load comes from
     * data.getGotoCoupon() instead.
     */
    private Coupon_Enum gotoCoupon = null;
    public static final int REQUEST_CODE = 0x0402;
    private String targetTicketId = "";
    private double numerical;
    /**
     * Keys read from the result intent in onActivityResult.
     */
    private static final String EXTRA_COUPON_TYPE = "couponType", EXTRA_TARGET_TICKET_ID = "targetTicketId", EXTRA_NUMERICAL = "numerical";
    private static final String EXTRA_RESULT_DATA = "Result_Data";
    private Result_Entity data = new Result_Entity();
    private String friendId = "";
    /**
     * Read from data in loadData: 1 tracks "share_first" and marks the ticket as first received, 2
     * hides the wallet button, and 3 shows a used-coupon toast when no merchant comes back.
     */
    private int fromWhere = 0;
    private static final String EXTRA_MERCHANT_INFO = "merchantInfo";
    /**
     * Static, so it outlives this activity and is shared with other classes through
     * getMerchantInfo and setMerchantInfo; the network response replaces it, and loading while
     * offline clears it.
     */
    public static MerchantInfo_Entity merchantInfo;
    public static long serverTime;
    /**
     * Request id returned by getSingleTicket; onHttpSuccess compares against it to tell this
     * response apart from others.
     */
    private long getUserTicketFlag;
    /**
     * Of these fields, the class only assigns baseFragment (in initFragments), and
     * onActivityResult casts it back to its concrete type.
     */
    BaseFragment coucherFragment, discountFragment, printingFragment, countFragment, storedFragment, integrationFragment, giftCoupunFragment,
            baseFragment;

    /**
     * Static strings written by loadData according to fromWhere, so they keep the values of the
     * last instance that set them.
     */
    public static String shareClickEvent = "", friendClickEvent = "";
    public static String shareEvent = "", friendEvent = "", circleEvent = ""; //分享对应的事件


    /**
     * Passes a prepared Result_Entity through unchanged; the launched CouponInfo_Activity_
     * subclass runs loadData once its views are bound.
     */
    public static void start(Activity activity, Result_Entity data) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_DATA, data);
        intent.setClass(activity, CouponInfo_Activity_.class);
        ActivityStack.getInstance().startActivity(activity, intent);
    }

    /**
     * 启动方法
     * @param activity
     * @param merchantInfo
     * @param targetTicketId
     */
    public static void start(Activity activity, MerchantInfo_Entity merchantInfo, String targetTicketId) {
        Intent intent = new Intent();
        // loadData reads the ticket and the page of its type from EXTRA_RESULT_DATA.
        Result_Entity data = new Result_Entity();
        Result_Entity.setTargetTicketId(targetTicketId);
        // Every ticket is checked without a break, so if ids repeat the last match's type wins;
        // with no match, gotoCoupon keeps the value Result_Entity starts with.
        for (Ticket_Entity ticket : merchantInfo.getTickets()) {
            if (ticket.getId().equals(targetTicketId)) {
                data.setGotoCoupon(ticket.getType());
            }
        }
        intent.putExtra(EXTRA_RESULT_DATA, data);
        intent.putExtra(EXTRA_MERCHANT_INFO, merchantInfo);
        intent.putExtra(EXTRA_TARGET_TICKET_ID, targetTicketId);
        intent.setClass(activity, CouponInfo_Activity_.class);
        ActivityStack.getInstance().startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        fragmentManager = getSupportFragmentManager();
        setThemeColor(R.color.color_details_page_backgroup);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points at this activity, so when an older instance is
        // destroyed it does not wipe out a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        com.umeng.analytics.MobclickAgent.onResume(this);

        // loadData runs during creation, before the first onResume, so fromWhere is already set
        // here; together they record "share_first" when the page loads and again on every resume.
        if (fromWhere == 1 && btn_cim_wallet != null) {
            AnalyticsHelper.trackEvent(activity, "share_first");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @AfterViews
    @Override
    protected void loadData() {
        // The extra must be present, because data is used right away without a null check.
        data = (Result_Entity) getIntent().getSerializableExtra(EXTRA_RESULT_DATA);
        targetTicketId = data.getTargetTicketId();
        friendId = data.getFriendId();
        fromWhere = data.getFromWhere();
        // fromWhere 2 hides the wallet button and switches the shared event names to their
        // wallet_coupon_ versions.
        if (fromWhere == 2 && btn_cim_wallet != null) {
            btn_cim_wallet.setVisibility(View.GONE);
            shareEvent = "wallet_coupon_share";
            friendEvent = "wallet_coupon_friend";
            circleEvent = "wallet_coupon_circle";
        }
        if (fromWhere == 1 && btn_cim_wallet != null) {
            AnalyticsHelper.trackEvent(activity, "share_first");
            shareEvent = "share_first_share";
            friendEvent = "share_first_friend";
            circleEvent = "share_first_circle";
        }
        btn_public_back.setOnClickListener(this);
        btn_cim_wallet.setOnClickListener(this);

        // Offline, the page is still drawn from data's coupon type, but with an empty title
        // because merchantInfo is cleared.
        if (!AppUtils.isNetworkAvailable(activity)) {
            merchantInfo = null;
            updateViews();
        } else {
            // 去网络拉取商户信息以及其卡券
            CommonUtils.showLoading(activity);
            // The loading indicator shown here is hidden in both onHttpSuccess and onHttpError.
            getUserTicketFlag = MerchantApi.getSingleTicket(activity, setTag(),data.getTargetTicketId());
        }
    }

    @Override
    protected void updateViews() {
        if (merchantInfo != null) {
            tv_public_title.setText(merchantInfo.getMerchantName());
        } else {
            tv_public_title.setText("");
        }
        initFragments();
        // Maps the ticket type to its tab index; for example STORE gives 4, which selects the
        // stored_value button and the rdo5 offset.
        if (data.getGotoCoupon() != null) {
            switch (data.getGotoCoupon()) {
                case COUCHER:
                    currentIndex = 0;
                    break;
                case DISCOUNT:
                    currentIndex = 1;
                    break;
                case PRINTING:
                    currentIndex = 2;
                    break;
                case COUNT:
                    currentIndex = 3;
                    break;
                case STORE:
                    currentIndex = 4;
                    break;
                case INTEGRATION:
                    currentIndex = 5;
                    break;
                case GIFT_CERTIFICATE:
                    currentIndex = 6;
                    break;
                default:
                    break;
            }
        }
        // At first load only highlightTab is needed, because no previous tab has to be reset.
        highlightTab();
        mCurrentCheckedRadioLeft = getRadioLeft();
        // 初始化ViewPager指示器滑动的位置
        new Handler().postDelayed(new ScrollToCheckedRunnable(this),
                10);
    }

    @Override
    public void onClick(View view) {
        // Each tab button calls switchTab with its index; the back button finishes the activity.
        switch (view.getId()) {
            case R.id.imageBun_detail_page_voucher:// 代金卡
                switchTab(0);
                break;
            case R.id.imageBun_detail_page_discount:// 折扣卡
                switchTab(1);
                break;
            case R.id.imageBun_detail_page_yinhua:// 印花卡
                switchTab(2);

                break;
            case R.id.imageBun_detail_page_jici:// 计次卡
                switchTab(3);
                break;
            case R.id.imageBun_detail_page_stored_value:// 储值卡
                switchTab(4);

                break;
            case R.id.imageBun_detail_page_jifen:// 集分卡
                switchTab(5);
                break;
            case R.id.imageBun_detail_page_gift:// 礼品券
                switchTab(6);
                break;
            case R.id.btn_public_back:// 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject response, T parsedResponse) {
        CommonUtils.hideLoading();
        // The loading indicator is hidden for any response, but only the ticket request is
        // handled.
        if (getUserTicketFlag == requestId) {
            GetSingleTicket_Response resp = (GetSingleTicket_Response) parsedResponse;
            // Only code 0 updates the page; any other code shows a toast and logs the code and
            // description, for example "5-desc", and leaves the views as they were.
            if (resp.getCode() == 0) {
                merchantInfo = resp.getMerchant();
                serverTime = resp.getServerCurrentTime();
                // 如果为首次领取
                if (data.getFromWhere() == 1 && merchantInfo != null) {
                    // The loop stops at the first ticket whose id matches the target, marks it new
                    // and sets firstGet to 1 before the fragment is built.
                    for (Ticket_Entity entity : merchantInfo.getTickets()) {
                        if (entity.getId().equals(data.getTargetTicketId())) {
                            entity.setNew(true);
                            entity.setFirstGet(1);// 首次领取
                            break;
                        }
                    }
                }
                // fromWhere为3且未返回商户时，提示卡券已使用
                if (data.getFromWhere() == 3 && merchantInfo == null) {
                    showToast("卡券已使用");
                }
                // Runs for every code-0 response, including one without a merchant, which gives an
                // empty title.
                updateViews();
            } else {
                CommonUtils.showShortToast(this, "连接服务器失败！");
                AppLogger.error(setTag(), resp.getCode() + "-" + resp.getDesc());
            }
        }
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
        // Runs for any failed request id; it hides the loading indicator and shows a generic
        // network toast.
        CommonUtils.hideLoading();
        showToast("网络不给力,请检查网络后重试!");
        error.printStackTrace();
    }

    @Override
    public String setTag() {
        // The runtime simple name, "CouponInfo_Activity_" when started through start(), serves as
        // the request tag for getSingleTicket and as the log tag.
        return getClass().getSimpleName();
    }

    /*
     * 绑定PagerAdapter
     */
    private void bindPagerAdapter() {
        // Sets the same adapter over fragmentViews that initFragments ends with.
        myViewPager.setAdapter(new CouponInfo_Activity_Adapter(fragmentManager, fragmentViews));
    }

    /**
     * 初始化Fragments
     * 只初始化指定界面
     */
    private void initFragments() {
        // A fresh list each time, so every updateViews call replaces the adapter with one holding
        // a new fragment.
        fragmentViews = new ArrayList<Fragment>();
        switch (data.getGotoCoupon()) {
            case COUCHER:
                baseFragment = new CoucherFragment_();
                break;
            case DISCOUNT:
                baseFragment = new DiscountFragment_();
                break;
            case PRINTING:
                baseFragment = new PrintingNewFragment_();
                break;
            case COUNT:
                baseFragment = new CountFragment_();
                break;
            case STORE:
                baseFragment = new StoreFragment_();
                break;
            case INTEGRATION:
                baseFragment = new IntegrationFragment_();
                break;
            case GIFT_CERTIFICATE:
                baseFragment = new GiftCouponFragment_();
                break;
            default:
                break;
        }
        // The friend id and target ticket id are handed to the fragment before it is added to the
        // adapter.
        baseFragment.setFriendId(friendId);
        baseFragment.setTargetTicketId(targetTicketId);
        fragmentViews.add(baseFragment);
        // The adapter holds one fragment, so the pager has a single page at position 0.
        myViewPager.setAdapter(new CouponInfo_Activity_Adapter(fragmentManager, fragmentViews));

    }

    /**
     * Routes all seven tab buttons to onClick and pager swipes to PageChangeListener.
     */
    private void initListeners() {
        imageBun_detail_page_voucher.setOnClickListener(this);
        imageBun_detail_page_discount.setOnClickListener(this);
        imageBun_detail_page_yinhua.setOnClickListener(this);

        imageBun_detail_page_jici.setOnClickListener(this);
        imageBun_detail_page_stored_value.setOnClickListener(this);
        imageBun_detail_page_jifen.setOnClickListener(this);
        imageBun_detail_page_gift.setOnClickListener(this);

        myViewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 切换到指定的Tab
     * @param checkId
     */
    private void switchTab(int checkId) {
        // Selecting the current tab does nothing. Otherwise, going from tab 0 to tab 3, for
        // example, sets lastIndex to 0 and currentIndex to 3, resets the voucher icon, highlights
        // jici and moves the pager.
        if (currentIndex != checkId) {
            lastIndex = currentIndex;
            currentIndex = checkId;
            refreshTabs();
            myViewPager.setCurrentItem(currentIndex);
        }
    }

    /**
     * Resets before highlighting, so a tab is never left looking selected next to the new one.
     */
    private void refreshTabs() {
        // 上一个Tab恢复默认状态
        resetTab();
        // 再把当前内容对应的Tab置为高亮状态
        highlightTab();
        mCurrentCheckedRadioLeft = getRadioLeft();
        AppLogger.info("Again", "mCurrentCheckedRadioLeft="
                + mCurrentCheckedRadioLeft);
        new Handler().postDelayed(new ScrollToCheckedRunnable(this),
                1);
    }

    /**
     * @Title: getRadioLeft;
     * @Description 获得对应的，按钮最左边的距离
     */
    private float getRadioLeft() {
        // Returns a pixel value from the rdo1 to rdo7 dimensions for indexes 0 to 6, and 0 for any
        // other index.
        float left = 0f;
        switch (currentIndex) {
            case 0:
                left = this.getResources().getDimension(R.dimen.rdo1);
                break;
            case 1:
                left = this.getResources().getDimension(R.dimen.rdo2);
                break;

            case 2:
                left = this.getResources().getDimension(R.dimen.rdo3);
                break;
            case 3:
                left = this.getResources().getDimension(R.dimen.rdo4);
                break;
            case 4:
                left = this.getResources().getDimension(R.dimen.rdo5);
                break;

            case 5:
                left = this.getResources().getDimension(R.dimen.rdo6);
                break;
            case 6:
                left = this.getResources().getDimension(R.dimen.rdo7);
                break;
            default:
                break;
        }
        return left;
    }

    /**
     * @ClassName: PageChangeListener
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float percentScroll, int posiionScoolPix) {

        }

        /**
         * Uses the same guard as switchTab but skips setCurrentItem, since the pager is already on
         * that page.
         */
        @Override
        public void onPageSelected(int position) {
            // 每当滑动ViewPager后，刷新Tabs选项
            if (currentIndex != position) {
                lastIndex = currentIndex;
                currentIndex = position;
                refreshTabs();
            }
        }
    }

    /**
     * @Title: highlightTabs;
     * @Description 根据当前内容索引，显示高亮的Tabs选择项
     */
    private void highlightTab() {
        // Switches the selected tab to its "_click" drawable and sets its label to size 14; an
        // index outside 0 to 6 changes nothing.
        switch (currentIndex) {
            case 0:
                imageBun_detail_page_voucher.setImageResource(R.drawable.fragment_ci_voucher_click);
                tv_detail_page_voucher.setTextSize(14);// 代金券
                break;
            case 1:
                imageBun_detail_page_discount.setImageResource(R.drawable.fragment_ci_discount_card_click);// 折扣卡
                tv_detail_page_discount.setTextSize(14);
                break;
            case 2:
                imageBun_detail_page_yinhua.setImageResource(R.drawable.fragment_ci_printing_card_click);// 印花卡
                tv_detail_page_yinhua.setTextSize(14);
                break;
            case 3:
                imageBun_detail_page_jici.setImageResource(R.drawable.fragment_ci_count_card_click);// 计次卡
                tv_detail_page_jici.setTextSize(14);
                break;
            case 4:
                imageBun_detail_page_stored_value.setImageResource(R.drawable.fragment_ci_store_value_card_click);// 储值卡
                tv_detail_page_stored_value.setTextSize(14);
                break;
            case 5:
                imageBun_detail_page_jifen.setImageResource(R.drawable.fragment_ci_integration_card_click);// 集分卡
                tv_detail_page_jifen.setTextSize(14);
                break;
            case 6:
                imageBun_detail_page_gift.setImageResource(R.drawable.fragment_ci_gift_coupon_click);// 礼品券
                tv_detail_page_gift.setTextSize(14);
                break;
            default:
                break;
        }
    }

    /**
     * @Title: resetTabs;
     * @Description 重置上一个按钮
     */
    private void resetTab() {
        // Restores only the icon of lastIndex to its default drawable.
        switch (lastIndex) {
            case 0:
                imageBun_detail_page_voucher.setImageResource(R.drawable.fragment_ci_voucher);
                break;
            case 1:
                imageBun_detail_page_discount.setImageResource(R.drawable.fragment_ci_discount_card);
                break;
            case 2:
                imageBun_detail_page_yinhua.setImageResource(R.drawable.fragment_ci_printing_card);
                break;
            case 3:
                imageBun_detail_page_jici.setImageResource(R.drawable.fragment_ci_count_card);
                break;
            case 4:
                imageBun_detail_page_stored_value.setImageResource(R.drawable.fragment_ci_store_value_card);
                break;
            case 5:
                imageBun_detail_page_jifen.setImageResource(R.drawable.fragment_ci_integration_card);
                break;
            case 6:
                imageBun_detail_page_gift.setImageResource(R.drawable.fragment_ci_gift_coupon);
                break;
            default:
                break;
        }
    }

    //返回时调用
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the RESULT_USED code from CouponInfo_UseViewAcitivty; numerical defaults to
        // 0 when the extra is missing.
        if (resultCode == CouponInfo_UseViewAcitivty.RESULT_USED) {
            gotoCoupon = (Coupon_Enum) data.getSerializableExtra(EXTRA_COUPON_TYPE);
            targetTicketId = data.getStringExtra(EXTRA_TARGET_TICKET_ID);
            numerical = data.getDoubleExtra(EXTRA_NUMERICAL, 0);
            if (gotoCoupon != null) {
                // Casts baseFragment to the fragment class for the returned type, so the type must
                // match the page that initFragments built; DISCOUNT has no case and triggers no
                // refresh.
                switch (gotoCoupon) {
                    case COUCHER:
                        ((CoucherFragment_)baseFragment).refreshCoucher();
                        break;
                    case PRINTING:
                        ((PrintingNewFragment_)baseFragment).refreshPrinting(targetTicketId);
                        break;
                    case COUNT:
                        ((CountFragment_)baseFragment).refreshCount(targetTicketId);
                        break;
                    case STORE:
                        ((StoreFragment_)baseFragment).refreshStore(targetTicketId, numerical);
                        break;
                    case INTEGRATION:
                        ((IntegrationFragment_)baseFragment).refreshIntegration(targetTicketId, numerical);
                        break;
                    case GIFT_CERTIFICATE:
                        ((GiftCouponFragment_)baseFragment).refreshGiftCoupon();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns the static value, which may come from whichever instance last loaded or cleared it,
     * or from setMerchantInfo.
     */
    public static MerchantInfo_Entity getMerchantInfo() {
        return merchantInfo;
    }

    public static void setMerchantInfo(MerchantInfo_Entity entity) {
        merchantInfo = entity;
    }
}
