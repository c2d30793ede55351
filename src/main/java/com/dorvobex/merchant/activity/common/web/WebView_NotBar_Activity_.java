/*
 * Starts the bar-less web screen; WebView_NotBar_Activity.luanch starts this class with a "url"
 * extra. It follows the same sequence as the barred screen, with activity_public_web_notbar as its
 * layout. onCreate installs its own OnViewChangedNotifier around super.onCreate, and each
 * setContentView overload then calls onViewChanged. onViewChanged binds the views, attaches click
 * listeners to any buttons present and runs initUI. IntentBuilder lets a Context, a framework
 * Fragment or a support Fragment start the screen.
 */
package com.dorvobex.merchant.activity.common.web;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The class the bar-less web screen is launched as. It binds the same views as WebView_Activity_
 * (the bar ones sit hidden in the layout), wires both buttons to onClick and then runs initUI.
 */
public final class WebView_NotBar_Activity_ extends WebView_NotBar_Activity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must reach this screen's notifier, so it is swapped in first. The previous
        // notifier comes back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which triggers onViewChanged and so initUI.
        setContentView(R.layout.activity_public_web_notbar);
    }

    private void registerNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows the superclass call so the lookups in onViewChanged find views
        // of the layout just set. A second setContentView binds the fields and runs initUI again.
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

    public static WebView_NotBar_Activity_.IntentBuilder builder(Context context) {
        return new WebView_NotBar_Activity_.IntentBuilder(context);
    }

    public static WebView_NotBar_Activity_.IntentBuilder builder(Fragment fragment) {
        return new WebView_NotBar_Activity_.IntentBuilder(fragment);
    }

    public static WebView_NotBar_Activity_.IntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new WebView_NotBar_Activity_.IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The bar views are looked up here too. A missing id leaves its field null, and the button
        // branches below then attach nothing.
        btn_public_back = ((Button) hasViews.findViewById(R.id.btn_public_back));
        tv_public_title = ((TextView) hasViews.findViewById(R.id.tv_public_title));
        wv_public_web = ((WebView) hasViews.findViewById(R.id.wv_public_web));
        btn_apply_in = ((Button) hasViews.findViewById(R.id.btn_apply_in));
        if (btn_public_back!= null) {
            btn_public_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebView_NotBar_Activity_.this.onClick(view);
                }
            });
        }
        if (btn_apply_in!= null) {
            btn_apply_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebView_NotBar_Activity_.this.onClick(view);
                }
            });
        }
        // Called only after every field has been assigned.
        initUI();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<WebView_NotBar_Activity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, WebView_NotBar_Activity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), WebView_NotBar_Activity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebView_NotBar_Activity_.class);
            supportFragment = fragment;
        }

        /**
         * The support fragment wins over the framework fragment, so that fragment's
         * onActivityResult receives the result. The plain activity start is the last resort, for a
         * builder made from a Context.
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
