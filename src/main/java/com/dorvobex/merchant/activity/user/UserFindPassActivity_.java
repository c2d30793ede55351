/*
 * Extends UserFindPassActivity with view binding, click wiring and intent builders. onCreate makes
 * its own notifier current while it registers itself and runs the parent onCreate, restores the
 * earlier notifier, then sets the layout. Each setContentView overload notifies, which runs
 * onViewChanged. That method looks up the eight views, attaches a forwarding listener to each of
 * the four clickable ones that exists, and ends by calling initUI. So the title is set and SMS
 * handling registered only after every field is bound.
 */
package com.dorvobex.merchant.activity.user;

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

public final class UserFindPassActivity_
    extends UserFindPassActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: only listeners registered while it was current receive this
     * activity's notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call adds to whichever notifier is current, so this one is swapped
        // in first and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the view fields and initUI are not yet
        // available while the parent's onCreate runs.
        setContentView(R.layout.activity_user_find_pass);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies after setting content, so the fields always match the current view
     * tree.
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

    public static UserFindPassActivityIntentBuilder intentBuilder(Context context) {
        return new UserFindPassActivityIntentBuilder(context);
    }

    public static UserFindPassActivityIntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new UserFindPassActivityIntentBuilder(fragment);
    }

    public static UserFindPassActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new UserFindPassActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_sms_tip = ((TextView) hasViews.findViewById(R.id.tv_sms_tip));
        tv_public_title = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        btn_public_back = ((Button) hasViews.findViewById(R.id.btn_public_back));
        et_find_pass_phone = ((TextView) hasViews.findViewById(R.id.et_find_pass_phone));
        et_find_pass_new = ((TextView) hasViews.findViewById(R.id.et_find_pass_new));
        btn_reg_getValidCode = ((Button) hasViews.findViewById(R.id.btn_reg_getValidCode));
        et_find_pass_verify_code = ((TextView) hasViews.findViewById(R.id.et_find_pass_verify_code));
        user_bun_commit_pass = ((Button) hasViews.findViewById(R.id.user_bun_commit_pass));
        // A view missing from the layout comes back as null and simply gets no listener.
        if (btn_public_back != null) {
            btn_public_back.setOnClickListener(new UserFindPassBackClickListener(this));
        }
        if (user_bun_commit_pass != null) {
            user_bun_commit_pass.setOnClickListener(new UserFindPassCommitClickListener(this));
        }
        if (btn_reg_getValidCode != null) {
            btn_reg_getValidCode.setOnClickListener(new UserFindPassGetCodeClickListener(this));
        }
        if (tv_sms_tip != null) {
            tv_sms_tip.setOnClickListener(new UserFindPassSmsTipClickListener(this));
        }
        // Every setContentView overload leads here, so any later call to one of them runs initUI
        // again. That registers another SMSSDK event handler and replaces smsReceiver with a newly
        // registered one.
        initUI();
    }

    public static class UserFindPassActivityIntentBuilder
        extends ActivityIntentBuilder<UserFindPassActivityIntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public UserFindPassActivityIntentBuilder(Context context) {
            super(context, UserFindPassActivity_.class);
        }

        public UserFindPassActivityIntentBuilder(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), UserFindPassActivity_.class);
            this.fragment = fragment;
        }

        public UserFindPassActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserFindPassActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // With a fragment set, the result returns to that fragment's onActivityResult;
            // otherwise the builder starts from its context.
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
