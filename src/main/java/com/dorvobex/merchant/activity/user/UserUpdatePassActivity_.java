/*
 * Subclass of UserUpdatePassActivity that launch starts. onCreate swaps in its own
 * OnViewChangedNotifier while super.onCreate registers this activity, then sets the layout. That
 * fires onViewChanged, which binds the five annotated fields, attaches the back and save listeners
 * and calls initUI. The nested IntentBuilder starts the screen from a Context, a platform Fragment
 * or a support Fragment.
 */
package com.dorvobex.merchant.activity.user;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserUpdatePassActivity_
    extends UserUpdatePassActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity's registration and calls onViewChanged after each setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so the registration below
        // stays in this instance's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow the registration above: setting the layout is what triggers binding and
        // initUI.
        setContentView(R.layout.activity_user_update_pass);
    }

    private void registerNotifier(Bundle savedInstanceState) {
        // The Bundle is unused; only this activity is registered.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload notifies once the content is set, so replacing the layout binds the fields
     * again and reruns initUI.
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
     * These builder overloads differ only in what they pass to IntentBuilder, which always targets
     * UserUpdatePassActivity_.
     */
    public static UserUpdatePassActivity_.IntentBuilder builder(Context context) {
        return new UserUpdatePassActivity_.IntentBuilder(context);
    }

    public static UserUpdatePassActivity_.IntentBuilder builder(Fragment fragment) {
        return new UserUpdatePassActivity_.IntentBuilder(fragment);
    }

    public static UserUpdatePassActivity_.IntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new UserUpdatePassActivity_.IntentBuilder(fragment);
    }

    /**
     * Binds each field by id and attaches a listener only to a button present in the layout.
     * initUI runs last, because it uses tv_public_title and et_update_pass_old.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        user_bun_save_pass = ((Button) hasViews.findViewById(R.id.user_bun_save_pass));
        btn_public_back = ((Button) hasViews.findViewById(R.id.btn_public_back));
        tv_public_title = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        et_update_pass_old = ((EditText) hasViews.findViewById(R.id.et_update_pass_old));
        et_update_pass_new = ((EditText) hasViews.findViewById(R.id.et_update_pass_new));
        if (btn_public_back!= null) {
            btn_public_back.setOnClickListener(new UserUpdatePassBackClickListener(this));
        }
        if (user_bun_save_pass!= null) {
            user_bun_save_pass.setOnClickListener(new UserUpdatePassSaveClickListener(this));
        }
        initUI();
    }

    /**
     * Builds the Intent for UserUpdatePassActivity_ and keeps at most one fragment, whichever
     * constructor was used.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<UserUpdatePassActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, UserUpdatePassActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // Takes the Context from the fragment's host activity, so the fragment has to be
            // attached first.
            super(fragment.getActivity(), UserUpdatePassActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserUpdatePassActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Order of preference is support fragment, then platform fragment, then the builder's
         * Context, so the result returns to whichever of these started the screen.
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
