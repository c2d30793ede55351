/*
 * Binds the annotated use-screen activity at runtime. onCreate sets the layout, and each content
 * change looks up the two views, attaches the close button's click handler and calls initData. It
 * also supplies an intent builder that can start the screen from a context, a platform fragment or
 * a support fragment.
 */
package com.dorvobex.merchant.activity.coupon;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponInfo_UseViewAcitivty_ extends CouponInfo_UseViewAcitivty implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that registerNotifier attaches this activity
        // to it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers notifyViewChanged, which runs onViewChanged and so initData.
        // The views and the ticket extras are ready only after this line.
        setContentView(R.layout.activity_use_view);
    }

    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    private void registerNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies the listener, so the fields are bound again whichever
     * overload is used.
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
     * Either field is null if the layout lacks that id, and the click listener is attached only
     * when the button exists. initData runs after every content change, rereading the extras and
     * creating a new AudioPlayer each time.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_useView_close = ((Button) hasViews.findViewById(R.id.iv_useView_close));
        iv_me_icon = ((ImageView) hasViews.findViewById(R.id.iv_me_icon));
        if (iv_useView_close != null) {
            iv_useView_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CouponInfo_UseViewAcitivty_.this.onClick(view);
                }
            });
        }
        initData();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, CouponInfo_UseViewAcitivty_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponInfo_UseViewAcitivty_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CouponInfo_UseViewAcitivty_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, so the result is delivered to
         * the fragment that built the intent. Otherwise the base builder starts the activity.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                super.startForResult(requestCode);
            }
        }

    }

}
