/*
 * Adds view binding and intent builders to CouponInfo_UseSeccessActivity. onCreate registers the
 * activity on its own notifier while that notifier is current, runs the parent's onCreate,
 * restores the previous notifier and inflates activity_coupon_use_success. Each setContentView
 * overload fires the notifier, so onViewChanged binds the tip, confirm button and record number
 * views, hooks up the confirm button and then calls initUI. The nested builder launches the screen
 * from a Context or from either kind of fragment.
 */
package com.dorvobex.merchant.activity.coupon;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponInfo_UseSeccessActivity_ extends CouponInfo_UseSeccessActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ lands on onViewChangedNotifier_ only because it is current
        // here; the old notifier comes back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier( onViewChangedNotifier_ );
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires the notifier through the overridden setContentView; the view fields are null until
        // then.
        setContentView(R.layout.activity_coupon_use_success);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifying after super means a replaced content view is rebound and initUI runs on it again.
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
     * Each form wraps the matching CouponInfoUseSuccessBuilder constructor.
     */
    public static CouponInfoUseSuccessBuilder builder(Context context) {
        return new CouponInfoUseSuccessBuilder(context);
    }

    public static CouponInfoUseSuccessBuilder builder(Fragment fragment) {
        return new CouponInfoUseSuccessBuilder(fragment);
    }

    public static CouponInfoUseSuccessBuilder builder(android.support.v4.app.Fragment fragment)
    {
        return new CouponInfoUseSuccessBuilder(fragment);
    }

    /**
     * The dialog activity calls initData here, but this screen does its setup in initUI, so initUI
     * is what runs after binding.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.activity_coupon_tip = ( ( TextView )hasViews.findViewById( R.id.activity_coupon_tip ) );
        this.activity_bun_confirm = ( ( Button )hasViews.findViewById( R.id.activity_bun_confirm ) );
        this.activity_coupon_num = ( ( TextView )hasViews.findViewById( R.id.activity_coupon_num ) );
        // Only a confirm button present in the layout gets the click forwarder.
        if (activity_bun_confirm != null) {
            activity_bun_confirm.setOnClickListener(new UseSuccessClickForwarder(this));
        }
        initUI();
    }

    /**
     * The fragment constructors take their context from fragment.getActivity() and keep the
     * fragment so startForResult can route through it.
     */
    public static class CouponInfoUseSuccessBuilder
            extends ActivityIntentBuilder<CouponInfoUseSuccessBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public CouponInfoUseSuccessBuilder(Context context) {
            super(context, CouponInfo_UseSeccessActivity_.class);
        }

        public CouponInfoUseSuccessBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponInfo_UseSeccessActivity_.class);
            this.fragment = fragment;
        }
        public CouponInfoUseSuccessBuilder(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), CouponInfo_UseSeccessActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, else the base builder's
         * start; the chosen fragment receives onActivityResult.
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
