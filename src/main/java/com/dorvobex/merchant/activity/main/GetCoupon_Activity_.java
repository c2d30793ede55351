/*
 * Wires GetCoupon_Activity to its layout and views. onCreate makes this instance's notifier
 * current while it registers itself and runs the parent onCreate, then restores the previous
 * notifier and sets the content view. Every setContentView overload then notifies, which calls
 * onViewChanged to look up each view, attach the close listener and finally call initUI. The
 * static intent methods return a builder that launches this class from a context, a framework
 * fragment or a support fragment.
 */
package com.dorvobex.merchant.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GetCoupon_Activity_ extends GetCoupon_Activity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while this notifier is current so the listener is attached to
        // this instance's notifier. Restoring the previous one afterwards leaves the current
        // notifier as it was before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after registration is what triggers onViewChanged and so initUI;
        // doing it before registration would leave no listener to bind the fields.
        setContentView(R.layout.activity_get_coupon);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the parent has set the content, so the views can be
        // found by id.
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

    public static GetCoupon_Activity_.CouponActivityIntentBuilder intent(Context context) {
        return new GetCoupon_Activity_.CouponActivityIntentBuilder(context);
    }

    public static GetCoupon_Activity_.CouponActivityIntentBuilder intent(android.app.Fragment fragment) {
        return new GetCoupon_Activity_.CouponActivityIntentBuilder(fragment);
    }

    public static GetCoupon_Activity_.CouponActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new GetCoupon_Activity_.CouponActivityIntentBuilder(supportFragment);
    }

    /**
     * findViewById returns null for ids missing from the layout; only the close button is
     * null-checked before a listener is attached.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_getCoupon_printing = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_printing));
        hsv_getCoupon_integration = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_integration));
        ll_getCoupon_giftCertificate = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_giftCertificate));
        ll_getCoupon_store = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_store));
        hsv_getCoupon_store = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_store));
        ll_getCoupon_count = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_count));
        hsv_getCoupon_printing = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_printing));
        ll_getCoupon_discount = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_discount));
        hsv_getCoupon_count = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_count));
        hsv_getCoupon_discount = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_discount));
        ll_getCoupon_integration = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_integration));
        iv_getCoupon_close = ((Button) hasViews.findViewById(R.id.iv_getCoupon_close));
        hsv_getCoupon_giftCertificate = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_giftCertificate));
        ll_getCoupon_coucher = ((LinearLayout) hasViews.findViewById(R.id.ll_getCoupon_coucher));
        hsv_getCoupon_coucher = ((HorizontalScrollView) hasViews.findViewById(R.id.hsv_getCoupon_coucher));
        if (iv_getCoupon_close != null) {
            iv_getCoupon_close.setOnClickListener(new GetCouponCloseClickListener(this));
        }
        // initUI runs last, after every view field has been assigned.
        initUI();
    }

    public static class CouponActivityIntentBuilder
        extends ActivityIntentBuilder<GetCoupon_Activity_.CouponActivityIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public CouponActivityIntentBuilder(Context context) {
            super(context, GetCoupon_Activity_.class);
        }

        public CouponActivityIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), GetCoupon_Activity_.class);
            this.fragment = fragment;
        }

        public CouponActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GetCoupon_Activity_.class);
            supportFragment = fragment;
        }

        /**
         * The result goes to the support fragment if the builder was made from one, otherwise to
         * the framework fragment, and otherwise to the context's own startForResult.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    super.startForResult(requestCode);
                }
            }
        }

    }

}
