/*
 * Subclass that is actually started for UseWallet_Activity; it binds views and clicks once a
 * content view is set. onCreate makes this screen's notifier current while the superclass creates
 * and registers this object as view-changed listener, then restores the previous notifier and sets
 * the layout. Each setContentView overload notifies that listener, so onViewChanged looks up the
 * close button and list, attaches the click listener and calls initUI. The nested intent builder
 * starts the screen from a context, a platform fragment or a support fragment.
 */
package com.dorvobex.merchant.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UseWallet_Activity_
    extends UseWallet_Activity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the registration below go to this instance's notifier; the
        // previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout passes through the overridden setContentView, so views are bound and
        // initUI runs at this point.
        setContentView(R.layout.activity_use_wallet);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the view is set, so findViewById in
        // onViewChanged sees the new layout.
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

    public static UseWalletIntentBuilder intentBuilder(Context context) {
        return new UseWalletIntentBuilder(context);
    }

    public static UseWalletIntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new UseWalletIntentBuilder(fragment);
    }

    public static UseWalletIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new UseWalletIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_userWallet_close = ((Button) hasViews.findViewById(R.id.iv_userWallet_close));
        exlv_userWallet_content = ((ExpandableListView) hasViews.findViewById(R.id.exlv_userWallet_content));
        // A missing close button is skipped rather than wired.
        if (iv_userWallet_close != null) {
            iv_userWallet_close.setOnClickListener(new WalletClickListener(this));
        }
        // initUI runs only after both views are assigned, since it uses the list view.
        initUI();
    }

    public static class UseWalletIntentBuilder
        extends ActivityIntentBuilder<UseWalletIntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public UseWalletIntentBuilder(Context context) {
            super(context, UseWallet_Activity_.class);
        }

        public UseWalletIntentBuilder(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so a result
            // can return to it.
            super(fragment.getActivity(), UseWallet_Activity_.class);
            this.fragment = fragment;
        }

        public UseWalletIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UseWallet_Activity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // At most one fragment is set by the constructors; a support fragment is tried first,
            // then a platform fragment, and otherwise the context-based start is used.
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
