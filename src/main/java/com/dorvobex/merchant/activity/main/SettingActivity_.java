/*
 * Binds SettingActivity to activity_setting through the AndroidAnnotations notifier mechanism.
 * During onCreate the activity registers itself on its own notifier; the parent onCreate then
 * runs, the previous notifier is restored and the layout is set. Setting content through any
 * overload triggers onViewChanged, which fills the six view fields, attaches five click listeners
 * and calls initUI. The nested builder targets this class and starts it from a context, a platform
 * fragment or a support fragment.
 */
package com.dorvobex.merchant.activity.main;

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

public final class SettingActivity_
    extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; the registration in onCreate ties this activity to it so
     * setContentView can call back onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this instance's notifier so the registration below is made on it; the previous
        // notifier is held for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put the previous notifier back before the layout is set, so only registrations made
        // during this onCreate are attached here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged once the parent onCreate has finished.
        setContentView(R.layout.activity_setting);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows the parent call so the lookups in onViewChanged find the views
        // just installed.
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
     * The binding only happens when this class is the one started, as SettingActivity.launch does.
     */
    public static SettingActivityIntentBuilder builder(Context context) {
        return new SettingActivityIntentBuilder(context);
    }

    public static SettingActivityIntentBuilder builder(Fragment supportFragment) {
        return new SettingActivityIntentBuilder(supportFragment);
    }

    public static SettingActivityIntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new SettingActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is cast to its field's type; an id bound to another widget class in the layout
        // would throw ClassCastException.
        bun_setting_quit = ((Button) hasViews.findViewById(R.id.bun_setting_quit));
        bun_setting_feekback = ((Button) hasViews.findViewById(R.id.bun_setting_feekback));
        bun_setting_manual = ((TextView) hasViews.findViewById(R.id.bun_setting_manual));
        bun_setting_check_update = ((Button) hasViews.findViewById(R.id.bun_setting_check_update));
        tv_setting_version_name = ((TextView) hasViews.findViewById(R.id.tv_setting_version_name));
        bun_setting_return = ((Button) hasViews.findViewById(R.id.bun_setting_return));
        {
            // A missing id simply leaves that control without a listener; each listener receives
            // this activity.
            View view = hasViews.findViewById(R.id.bun_setting_check_update);
            if (view!= null) {
                view.setOnClickListener(new SettingUpdateClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.bun_setting_manual);
            if (view!= null) {
                view.setOnClickListener(new SettingManualClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.bun_setting_quit);
            if (view!= null) {
                view.setOnClickListener(new SettingLogoutClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.bun_setting_feekback);
            if (view!= null) {
                view.setOnClickListener(new SettingFeedbackClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.bun_setting_return);
            if (view!= null) {
                view.setOnClickListener(new SettingCloseClickListener(this));
            }
        }
        // initUI writes the version text into tv_setting_version_name, so it must come after the
        // lookups above.
        initUI();
    }

    /**
     * Intent builder for SettingActivity_; storing the fragment lets startForResult deliver the
     * result back to it.
     */
    public static class SettingActivityIntentBuilder
        extends ActivityIntentBuilder<SettingActivityIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public SettingActivityIntentBuilder(Context context) {
            super(context, SettingActivity_.class);
        }

        public SettingActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            this.fragment = fragment;
        }

        public SettingActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Support fragment first, then platform fragment, otherwise the parent builder starts
            // the intent from its context.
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
