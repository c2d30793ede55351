/*
 * CouponInfoPopupActivity_ is the concrete class that start() launches. Its onCreate registers the
 * activity with a per-instance notifier and then sets the layout. Each setContentView overload
 * notifies the listener. onViewChanged then looks up the three views, attaches the root click
 * listener and calls initData. The nested builder creates intents for this class and sends
 * startForResult through a support fragment, a platform fragment or the context, in that order of
 * preference.
 */
package com.dorvobex.merchant.activity.coupon;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponInfoPopupActivity_
    extends CouponInfoPopupActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so layout changes in one popup only rebind that popup's
     * fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ runs, so
        // registerOnViewChangedListener attaches this activity to it; the previous notifier is put
        // back afterwards so later registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate; the overridden setContentView then fires
        // onViewChanged, which is where the views are bound and initData runs.
        setContentView(R.layout.activity_coupon_popup);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the fields are rebound however the content is
        // replaced.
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
     * Three entry points build the same intent; the fragment variants remember the fragment so
     * that startForResult can deliver the result to it.
     */
    public static CouponInfoPopupActivity_ .CouponInfoPopupIntentBuilder intent(Context context) {
        return new CouponInfoPopupActivity_ .CouponInfoPopupIntentBuilder(context);
    }

    public static CouponInfoPopupActivity_ .CouponInfoPopupIntentBuilder intent(Fragment fragment) {
        return new CouponInfoPopupActivity_ .CouponInfoPopupIntentBuilder(fragment);
    }

    public static CouponInfoPopupActivity_ .CouponInfoPopupIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new CouponInfoPopupActivity_ .CouponInfoPopupIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout; only ac_coupon_parent is
        // null-checked before use.
        couponInfoTitle = ((TextView) hasViews.findViewById(R.id.couponInfoTitle));
        couponInfoMsg = ((TextView) hasViews.findViewById(R.id.couponInfoMsg));
        ac_coupon_parent = ((RelativeLayout) hasViews.findViewById(R.id.ac_coupon_parent));
        if (ac_coupon_parent!= null) {
            // PopupClickForwarder is built around this activity and becomes the root layout's
            // click listener.
            ac_coupon_parent.setOnClickListener(new PopupClickForwarder(this));
        }
        // initData runs here, after all three fields are assigned, which is how the @AfterViews
        // method in the parent class gets called.
        initData();
    }

    public static class CouponInfoPopupIntentBuilder
        extends ActivityIntentBuilder<CouponInfoPopupActivity_ .CouponInfoPopupIntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public CouponInfoPopupIntentBuilder(Context context) {
            super(context, CouponInfoPopupActivity_.class);
        }

        public CouponInfoPopupIntentBuilder(android.support.v4.app.Fragment fragment) {
            // Uses fragment.getActivity() as the context, so the fragment must be attached to an
            // activity when the builder is created.
            super(fragment.getActivity(), CouponInfoPopupActivity_.class);
            supportFragment = fragment;
        }

        public CouponInfoPopupIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), CouponInfoPopupActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment takes precedence over a platform fragment, and the plain context
            // is used only when neither is set, so the result comes back to whoever launched the
            // popup.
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
