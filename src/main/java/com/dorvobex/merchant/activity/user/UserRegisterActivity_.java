/*
 * Subclass that the app actually starts for the register screen. It binds the layout's views to
 * the inherited fields, attaches their click listeners, and then calls initUI. In onCreate it
 * temporarily installs its own view-change notifier so that it registers itself as the listener.
 * Every setContentView overload then fires that notifier, which calls onViewChanged. A nested
 * intent builder can launch the screen from a context, a framework fragment or a support fragment,
 * and for results it starts from the fragment when one was given.
 */
package com.dorvobex.merchant.activity.user;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserRegisterActivity_
    extends UserRegisterActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around super.onCreate so that listener registration during
        // creation goes to this instance's notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which binds the views and then runs initUI.
        setContentView(R.layout.activity_user_register);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content is set, so the view lookups find the new
        // layout.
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

    public static UserRegisterIntentBuilder createIntentBuilder(Context context) {
        return new UserRegisterIntentBuilder(context);
    }

    public static UserRegisterIntentBuilder createIntentBuilder(android.app.Fragment fragment) {
        return new UserRegisterIntentBuilder(fragment);
    }

    public static UserRegisterIntentBuilder createIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new UserRegisterIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field receives the view with the same id, or null if the layout lacks it.
        et_reg_validCode = ((EditText) hasViews.findViewById(R.id.et_reg_validCode));
        btn_public_back = ((Button) hasViews.findViewById(R.id.btn_public_back));
        tv_protocol = ((TextView) hasViews.findViewById(R.id.tv_protocol));
        btn_reg_getValidCode = ((Button) hasViews.findViewById(R.id.btn_reg_getValidCode));
        tv_sms_tip = ((TextView) hasViews.findViewById(R.id.tv_sms_tip));
        tv_public_title = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        tv_register_next = ((TextView) hasViews.findViewById(R.id.tv_register_next));
        et_new_pass = ((EditText) hasViews.findViewById(R.id.et_new_pass));
        tv_register_hasAccount = ((TextView) hasViews.findViewById(R.id.tv_register_hasAccount));
        cb_user_registe_protocol = ((CheckBox) hasViews.findViewById(R.id.cb_user_registe_protocol));
        et_username = ((EditText) hasViews.findViewById(R.id.et_username));
        // Listeners are attached only to views that exist in the layout.
        if ((btn_public_back!= null)) {
            btn_public_back.setOnClickListener(new UserRegisterBackClickListener(this));
        }
        if ((tv_register_next!= null)) {
            tv_register_next.setOnClickListener(new UserRegisterNextClickListener(this));
        }
        if ((tv_register_hasAccount!= null)) {
            tv_register_hasAccount.setOnClickListener(new UserRegisterHasAccountClickListener(this));
        }
        if ((btn_reg_getValidCode!= null)) {
            btn_reg_getValidCode.setOnClickListener(new UserRegisterGetCodeClickListener(this));
        }
        if ((tv_sms_tip!= null)) {
            tv_sms_tip.setOnClickListener(new UserRegisterSmsTipClickListener(this));
        }
        if ((tv_protocol!= null)) {
            tv_protocol.setOnClickListener(new UserRegisterProtocolClickListener(this));
        }
        // initUI runs last because it reads tv_public_title and et_username, which must already be
        // bound.
        initUI();
    }

    public static class UserRegisterIntentBuilder
        extends ActivityIntentBuilder<UserRegisterIntentBuilder>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor was used.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public UserRegisterIntentBuilder(Context context) {
            super(context, UserRegisterActivity_.class);
        }

        public UserRegisterIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), UserRegisterActivity_.class);
            this.fragment = fragment;
        }

        public UserRegisterIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), UserRegisterActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment is preferred, then a framework fragment, so the result is
            // delivered to that fragment; otherwise the base builder starts from the context.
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
