/*
 * Subclass that startPerfectInfo launches; it finds the profile form's views, fills the parent's
 * fields, attaches click listeners and then calls initUI. In onCreate, this instance's notifier
 * becomes current only long enough for the activity to register itself and for the parent onCreate
 * to run. The earlier notifier is then put back and the layout is set, which fires onViewChanged.
 * All three setContentView overloads send the notification after the parent call. The nested
 * builder starts this class from a context, a platform fragment or a support fragment.
 */
package com.dorvobex.merchant.activity.user;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserPerfectInfoActivity_ extends UserPerfectInfoActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init_ must land on this instance's notifier, so it happens
        // while that notifier is swapped in.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the restore, is what binds the views and leads to initUI.
        setContentView(R.layout.activity_user_perfect_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows the parent call so that the new views can already be found.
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

    public static UserPerfectInfoActivity_.UserPerfectInfoActivityBuilder intentBuilder(Context context) {
        return new UserPerfectInfoActivity_.UserPerfectInfoActivityBuilder(context);
    }

    public static UserPerfectInfoActivity_.UserPerfectInfoActivityBuilder intentBuilder(Fragment fragment) {
        return new UserPerfectInfoActivity_.UserPerfectInfoActivityBuilder(fragment);
    }

    public static UserPerfectInfoActivity_.UserPerfectInfoActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new UserPerfectInfoActivity_.UserPerfectInfoActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field stays null if its id is missing from the layout, and the checks below skip
        // listeners for those fields.
        et_perfect_info_username = ((EditText) hasViews.findViewById(R.id.et_perfect_info_username));
        rg_perfect_info_sex = ((RadioGroup) hasViews.findViewById(R.id.rg_perfect_info_sex));
        user_bun_register = ((Button) hasViews.findViewById(R.id.user_bun_register));
        iv_user_icon = ((ImageView) hasViews.findViewById(R.id.iv_user_icon));
        btn_public_back = ((Button) hasViews.findViewById(R.id.btn_public_back));
        tv_public_title = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        // Only the back, submit and avatar views get click listeners here; the radio group gets
        // its listener later, in initUI.
        if (btn_public_back != null) {
            btn_public_back.setOnClickListener(new UserPerfectInfoBackClickListener(this));
        }
        if (user_bun_register != null) {
            user_bun_register.setOnClickListener(new UserPerfectInfoSubmitClickListener(this));
        }
        if (iv_user_icon != null) {
            iv_user_icon.setOnClickListener(new UserPerfectInfoIconClickListener(this));
        }
        // Called last because initUI uses tv_public_title and rg_perfect_info_sex, which are
        // assigned above.
        initUI();
    }

    public static class UserPerfectInfoActivityBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<UserPerfectInfoActivity_.UserPerfectInfoActivityBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public UserPerfectInfoActivityBuilder(Context context) {
            super(context, UserPerfectInfoActivity_.class);
        }

        public UserPerfectInfoActivityBuilder(Fragment fragment) {
            // The fragment must be attached so that getActivity can supply the builder's context.
            super(fragment.getActivity(), UserPerfectInfoActivity_.class);
            this.fragment = fragment;
        }

        public UserPerfectInfoActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserPerfectInfoActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Starting from the fragment, when one is given, sends the result to that fragment
            // rather than to its activity.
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
