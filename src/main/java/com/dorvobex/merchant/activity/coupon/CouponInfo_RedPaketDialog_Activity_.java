/*
 * Adds view binding and intent builders to CouponInfo_RedPaketDialog_Activity. onCreate makes a
 * per-instance notifier current around init_ and the parent's onCreate, restores the previous one,
 * and then inflates activity_dialog_share_red_packet. Each setContentView overload fires that
 * notifier, so onViewChanged binds six view fields, wires click forwarders to the throw, share and
 * close views, and calls initData. The nested builder launches the activity from a Context, a
 * platform fragment or a support fragment.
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
import com.dorvobex.merchant.view.circleImageView.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponInfo_RedPaketDialog_Activity_ extends CouponInfo_RedPaketDialog_Activity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in init_ and is fired by each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current so the activity's registration lands on
        // it; the previous notifier is restored right after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier( onViewChangedNotifier_ );
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The views are bound only once this call fires the notifier; before it, every view field
        // is null.
        setContentView(R.layout.activity_dialog_share_red_packet);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Notifies after the parent installs the content, so any later content change rebinds the
     * fields and runs initData again.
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

    public static CouponInfoRedPaketDialogBuilder builder(Context context) {
        return new CouponInfoRedPaketDialogBuilder(context);
    }

    public static CouponInfoRedPaketDialogBuilder builder(Fragment fragment) {
        return new CouponInfoRedPaketDialogBuilder(fragment);
    }

    /**
     * Unlike in CouponInfo_Activity_, the support-fragment form here is a third builder overload
     * rather than builder2.
     */
    public static CouponInfoRedPaketDialogBuilder builder(android.support.v4.app.Fragment fragment)
    {
        return new CouponInfoRedPaketDialogBuilder(fragment);
    }

    /**
     * Binding comes first, so initUI, reached through initData, finds the views already assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.iv_dialog_share_icon = ( ( CircleImageView )hasViews.findViewById( R.id.iv_dialog_share_icon ) );
        this.bun_red_Envelope_close = ( ( Button )hasViews.findViewById( R.id.bun_red_Envelope_close ) );
        this.tv_dialog_share_merchant_name = ( ( TextView )hasViews.findViewById( R.id.tv_dialog_share_merchant_name ) );
        this.tv_dailog_share_title = ( ( TextView )hasViews.findViewById( R.id.tv_dailog_share_title ) );
        this.bun_dialog_share = ( ( Button )hasViews.findViewById( R.id.bun_dialog_share ) );
        this.tv_dialog_share_throw = ( ( TextView )hasViews.findViewById( R.id.tv_dialog_share_throw ) );
        // A view missing from the layout is null and is simply left without a listener.
        if (tv_dialog_share_throw != null) {
            tv_dialog_share_throw.setOnClickListener(new RedPacketDialogOkClickForwarder(this));
        }
        if (bun_dialog_share != null) {
            bun_dialog_share.setOnClickListener(new RedPacketDialogShareClickForwarder(this));
        }
        if (bun_red_Envelope_close != null) {
            bun_red_Envelope_close.setOnClickListener(new RedPacketDialogCloseClickForwarder(this));
        }
        // initData reads the extras or the cached envelope and fills the dialog.
        initData();
    }

    /**
     * The fragment constructors take their context from fragment.getActivity() and keep the
     * fragment for startForResult.
     */
    public static class CouponInfoRedPaketDialogBuilder
            extends ActivityIntentBuilder<CouponInfoRedPaketDialogBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public CouponInfoRedPaketDialogBuilder(Context context) {
            super(context, CouponInfo_RedPaketDialog_Activity_.class);
        }

        public CouponInfoRedPaketDialogBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponInfo_RedPaketDialog_Activity_.class);
            this.fragment = fragment;
        }
        public CouponInfoRedPaketDialogBuilder(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), CouponInfo_RedPaketDialog_Activity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * The result goes to the support fragment first, then the platform fragment; otherwise the
         * base builder starts from its context.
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
