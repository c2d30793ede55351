/*
 * Adds view binding and intent builders to CouponInfo_Activity. onCreate makes a per-instance
 * notifier current, registers the activity on it, runs the parent's onCreate, restores the
 * previous notifier, and then inflates fragment_ci_main. Every setContentView overload fires that
 * notifier, so onViewChanged looks up the nineteen view fields and then calls loadData. The nested
 * builder launches the activity from a Context, a platform Fragment or a support Fragment. When it
 * starts the activity for a result, it does so through the fragment it was built from.
 */
package com.dorvobex.merchant.activity.coupon;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponInfo_Activity_ extends CouponInfo_Activity implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance. It holds the listeners registered while it was the current
     * notifier in onCreate, and each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so it can be put back once
        // setup is done. Anything registered in between lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while onViewChangedNotifier_ is current; otherwise the registration would go to
        // the earlier notifier and onViewChanged would never fire for this activity.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before the layout is set, so only init_ and the parent's onCreate run with this
        // activity's notifier current.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the overridden setContentView, which binds the views; the
        // view fields stay null until this line.
        setContentView(R.layout.fragment_ci_main);
    }

    /**
     * Registers this activity on whichever notifier is current at call time, which onCreate has
     * just made onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the parent has installed the content, so onViewChanged finds
     * the new views. A later call rebinds every field and runs loadData again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The Context form starts from that context; the fragment forms also keep the fragment for
     * startForResult.
     */
    public static CouponInfoActivityBuilder builder(Context context) {
        return new CouponInfoActivityBuilder(context);
    }

    public static CouponInfoActivityBuilder builder(Fragment fragment) {
        return new CouponInfoActivityBuilder(fragment);
    }

    /**
     * Named builder2 rather than a third builder overload; it wraps a support-library fragment.
     */
    public static CouponInfoActivityBuilder builder2(android.support.v4.app.Fragment fragment)
    {
        return new CouponInfoActivityBuilder(fragment);
    }

    /**
     * keyCode 4 is KeyEvent.KEYCODE_BACK. Below API level 5 the platform has no onBackPressed
     * dispatch, so a first, non-repeated back press is forwarded by hand. super.onKeyDown still
     * runs in every case, and its result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt() <5)
                && (keyCode == 4)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resolves each field by id in the layout just set; a view the layout lacks leaves its field
     * null, and no click listeners are attached here. loadData is called last so it runs with
     * every field already assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.tv_detail_page_jici = ((TextView) hasViews.findViewById(R.id.tv_detail_page_jici));
        this.imageBun_detail_page_jici = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_jici));
        this.imageBun_detail_page_gift = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_gift));
        this.tv_detail_page_stored_value = ((TextView) hasViews.findViewById(R.id.tv_detail_page_stored_value));
        this.btn_cim_wallet = ((Button) hasViews.findViewById(R.id.btn_cim_wallet));
        this.tv_detail_page_jifen = ((TextView) hasViews.findViewById(R.id.tv_detail_page_jifen));
        this.horizontalScrollView = ((HorizontalScrollView) hasViews.findViewById(R.id.horizontalScrollView));
        this.tv_public_title = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        this.myViewPager = ((ViewPager) hasViews.findViewById(R.id.myViewPager));
        this.tv_detail_page_voucher = ((TextView) hasViews.findViewById(R.id.tv_detail_page_voucher));
        this.tv_detail_page_yinhua = ((TextView) hasViews.findViewById(R.id.tv_detail_page_yinhua));
        this.imageBun_detail_page_voucher = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_voucher));
        this.imageBun_detail_page_stored_value = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_stored_value));
        this.tv_detail_page_gift = ((TextView) hasViews.findViewById(R.id.tv_detail_page_gift));
        this.imageBun_detail_page_yinhua = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_yinhua));
        this.imageBun_detail_page_discount = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_discount));
        this.btn_public_back = ((Button) hasViews.findViewById(R.id.btn_public_back));
        this.tv_detail_page_discount = ((TextView) hasViews.findViewById(R.id.tv_detail_page_discount));
        this.imageBun_detail_page_jifen = ((ImageButton) hasViews.findViewById(R.id.imageBun_detail_page_jifen));
        loadData();
    }

    /**
     * Builds the launch intent for CouponInfo_Activity_; the fragment constructors take their
     * context from fragment.getActivity().
     */
    public static class CouponInfoActivityBuilder
            extends ActivityIntentBuilder<CouponInfoActivityBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public CouponInfoActivityBuilder(Context context) {
            super(context, CouponInfo_Activity_.class);
        }

        public CouponInfoActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponInfo_Activity_.class);
            this.fragment = fragment;
        }
        public CouponInfoActivityBuilder(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), CouponInfo_Activity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, so the result reaches that
         * fragment's onActivityResult. With neither, it falls back to the base builder's own
         * start.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }
    }
}
