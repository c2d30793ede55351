/*
 * Subclass of UserUpdateInfoActivity that launch starts. Each time content is set, it binds the
 * annotated fields to views, attaches click listeners and then runs initUI. onCreate installs its
 * own OnViewChangedNotifier around super.onCreate so this activity is registered as a listener,
 * and the later setContentView triggers onViewChanged. The nested IntentBuilder can start the
 * screen from a Context, a platform Fragment or a support Fragment.
 */
package com.dorvobex.merchant.activity.user;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserUpdateInfoActivity_
    extends UserUpdateInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's registration from onCreate and calls onViewChanged whenever any
     * setContentView overload runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this instance's notifier in while super.onCreate runs so the registration lands in
        // it. It then restores the previous notifier so others keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds the views and ends in initUI. It
        // has to come after the registration above, or nothing would be bound.
        setContentView(R.layout.activity_user_update_info);
    }

    private void registerNotifier(Bundle savedInstanceState) {
        // savedInstanceState is not used; only this activity is registered.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content is set, so the views are bound again and initUI
     * runs again whenever the layout is replaced.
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
     * Each builder overload only wraps its argument in an IntentBuilder that targets
     * UserUpdateInfoActivity_.
     */
    public static UserUpdateInfoActivity_.IntentBuilder builder(Context context) {
        return new UserUpdateInfoActivity_.IntentBuilder(context);
    }

    public static UserUpdateInfoActivity_.IntentBuilder builder(Fragment fragment) {
        return new UserUpdateInfoActivity_.IntentBuilder(fragment);
    }

    public static UserUpdateInfoActivity_.IntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new UserUpdateInfoActivity_.IntentBuilder(fragment);
    }

    /**
     * Looks up every view by id and attaches a listener object only when that view exists in the
     * layout. initUI is called last, so it sees the fields already bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_public_title = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        et_update_info_username = ((TextView) hasViews.findViewById(R.id.et_update_info_username));
        iv_update_info_jiantou = ((ImageView) hasViews.findViewById(R.id.iv_update_info_jiantou));
        user_bun_confirm = ((Button) hasViews.findViewById(R.id.user_bun_confirm));
        btn_public_back = ((Button) hasViews.findViewById(R.id.btn_public_back));
        rb_update_info_woman = ((RadioButton) hasViews.findViewById(R.id.rb_update_info_woman));
        tv_update_info_account = ((TextView) hasViews.findViewById(R.id.tv_update_info_account));
        rb_update_info_man = ((RadioButton) hasViews.findViewById(R.id.rb_update_info_man));
        iv_user_icon = ((ImageView) hasViews.findViewById(R.id.iv_user_icon));
        ly_password = ((LinearLayout) hasViews.findViewById(R.id.ly_password));
        if (btn_public_back!= null) {
            btn_public_back.setOnClickListener(new UserUpdateInfoBackClickListener(this));
        }
        if (iv_update_info_jiantou!= null) {
            iv_update_info_jiantou.setOnClickListener(new UserUpdateInfoArrowClickListener(this));
        }
        if (user_bun_confirm!= null) {
            user_bun_confirm.setOnClickListener(new UserUpdateInfoConfirmClickListener(this));
        }
        if (iv_user_icon!= null) {
            iv_user_icon.setOnClickListener(new UserUpdateInfoIconClickListener(this));
        }
        if (ly_password!= null) {
            ly_password.setOnClickListener(new UserUpdateInfoPasswordClickListener(this));
        }
        initUI();
    }

    /**
     * Builds the Intent for UserUpdateInfoActivity_ and remembers which kind of fragment, if any,
     * should start it.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<UserUpdateInfoActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, UserUpdateInfoActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // Uses the fragment's host activity as the Context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), UserUpdateInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserUpdateInfoActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, so the result goes to that
         * fragment's onActivityResult. Otherwise the base builder starts the screen from its
         * Context.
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
