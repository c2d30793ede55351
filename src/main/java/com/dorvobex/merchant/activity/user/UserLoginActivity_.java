/*
 * Subclass that the start methods launch; it wires the layout's views into the parent's fields and
 * then calls initUI. onCreate makes its own notifier current, registers itself with it, runs the
 * parent onCreate, restores the earlier notifier, and only then sets the layout, so onViewChanged
 * runs once the views exist. Each setContentView overload sends the notification again, so a
 * replaced layout is bound again. The nested builder makes intents for this class and starts them
 * from a context, a platform fragment or a support fragment.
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

public final class UserLoginActivity_ extends UserLoginActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so it has to run between this swap
        // and the restore below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the restore; the setContentView override then triggers
        // onViewChanged through this instance's own notifier.
        setContentView(R.layout.activity_user_login);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The parent call comes first so that findViewById can see the new views when
        // onViewChanged runs.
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

    public static UserLoginActivity_.UserLoginActivityBuilder intentBuilder(Context context) {
        return new UserLoginActivity_.UserLoginActivityBuilder(context);
    }

    public static UserLoginActivity_.UserLoginActivityBuilder intentBuilder(Fragment fragment) {
        return new UserLoginActivity_.UserLoginActivityBuilder(fragment);
    }

    public static UserLoginActivity_.UserLoginActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new UserLoginActivity_.UserLoginActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null, and the null checks below then
        // skip its listener.
        tv_public_title = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        bun_user_login = ((Button) hasViews.findViewById(R.id.bun_user_login));
        btn_public_back = ((Button) hasViews.findViewById(R.id.btn_public_back));
        tv_user_toregister = ((TextView) hasViews.findViewById(R.id.tv_user_toregister));
        tv_user_findPass = ((TextView) hasViews.findViewById(R.id.tv_user_findPass));
        et_user_login_password = ((TextView) hasViews.findViewById(R.id.et_user_login_password));
        et_user_login_account = ((TextView) hasViews.findViewById(R.id.et_user_login_account));
        if (btn_public_back != null) {
            btn_public_back.setOnClickListener(new UserLoginBackClickListener(this));
        }
        if (tv_user_findPass != null) {
            tv_user_findPass.setOnClickListener(new UserLoginFindPassClickListener(this));
        }
        if (tv_user_toregister != null) {
            tv_user_toregister.setOnClickListener(new UserLoginRegisterClickListener(this));
        }
        if (bun_user_login != null) {
            bun_user_login.setOnClickListener(new UserLoginSubmitClickListener(this));
        }
        // Runs last, so initUI can use tv_public_title, which is looked up above.
        initUI();
    }

    public static class UserLoginActivityBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<UserLoginActivity_.UserLoginActivityBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public UserLoginActivityBuilder(Context context) {
            super(context, UserLoginActivity_.class);
        }

        public UserLoginActivityBuilder(Fragment fragment) {
            // The fragment must already be attached, since its host activity becomes the builder's
            // context.
            super(fragment.getActivity(), UserLoginActivity_.class);
            this.fragment = fragment;
        }

        public UserLoginActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserLoginActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment takes priority over a platform fragment, which takes priority
            // over the plain context, so the result goes back to whichever one started the screen.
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
