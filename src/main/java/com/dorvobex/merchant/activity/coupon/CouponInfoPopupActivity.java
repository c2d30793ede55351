/*
 * Shows a popup with a title and a message passed in as intent extras. start() packs both strings
 * and opens the CouponInfoPopupActivity_ subclass for a result, sliding in from the bottom. Once
 * the views are bound, initData reads the extras back and initUI writes them into the two text
 * views. Tapping the root layout or pressing back both go through close(), which finishes with the
 * same animation pair. The HTTP callbacks are empty because the popup sends no request.
 */
package com.dorvobex.merchant.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.android.volley.VolleyError;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Class name: CouponInfoPopupActivity <br>
 * Class description: 卡券说明弹窗 <br>
 */
@EActivity(R.layout.activity_coupon_popup)
public class CouponInfoPopupActivity extends BaseActivity {

    @ViewById
    RelativeLayout ac_coupon_parent;
    @ViewById
    TextView couponInfoTitle;
    @ViewById
    TextView couponInfoMsg;

    /**
     * Extra keys shared by start() and initData; both sides must use the same constants or the
     * popup shows empty text.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MSG = "msg";

    public String title;
    public String msg;

    public static void start(Activity activity, String title, String msg) {
        Intent intent = new Intent();
        // Targets the CouponInfoPopupActivity_ subclass, because that subclass binds the @ViewById
        // fields and then calls initData.
        intent.setClass(activity, CouponInfoPopupActivity_.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MSG, msg);
        // Opened for a result under ActivityStack.REQUEST_CODE, with push_bottom_in and
        // push_bottom_out as the enter and exit animations.
        ActivityStack.getInstance().startActivityForResultWithAnim(activity, intent, ActivityStack.REQUEST_CODE, R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @AfterViews
    @Override
    protected void initData() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        msg = getIntent().getStringExtra(EXTRA_MSG);
        // initUI must run after both fields are assigned, or the text views receive the values
        // from before the extras were read.
        initUI();
    }

    @Override
    protected void initUI() {
        couponInfoTitle.setText(title);
        couponInfoMsg.setText(msg);
    }

    /**
     * Only the root layout is handled, so a tap anywhere on the popup's background dismisses it.
     */
    @Click(R.id.ac_coupon_parent)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ac_coupon_parent:
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts only to the first ACTION_DOWN of the back key (repeat count 0), so holding the
        // key does not call close() again; every other event goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            close();
            // Returning true consumes the press, so the popup closes through close() and its
            // animation.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private void close() {
        finish();
        // Called after finish() so the pair replaces the default exit transition; it reuses the
        // opening pair.
        this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public <T> void onHttpSuccess(long requestId, JSONObject response, T parsedResponse) {
    }

    @Override
    public void onHttpError(long requestId, VolleyError error) {
    }

    @Override
    public String setTag() {
        // Returns the runtime class's simple name, which is "CouponInfoPopupActivity_" when
        // started through start().
        return this.getClass().getSimpleName();
    }

}
