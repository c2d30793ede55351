/*
 * Subclass of Main_Activity that sets its layout, binds its views and click listeners, and offers
 * intent builders for starting it. onCreate makes this instance's notifier current and registers
 * itself as a listener. It then runs super.onCreate, restores the previous notifier and sets
 * activity_main. Each setContentView overload fires the notifier, which calls onViewChanged.
 * There, eleven views are looked up, listeners are attached to the six clickable ones found and
 * initUI is called. MainActivityBuilder chooses between a support fragment, a platform fragment
 * and a context to start it for a result.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Main_Activity_ extends Main_Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; setContentView notifies only listeners registered while it was the
     * current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Registration must happen while this notifier is current; restoring the previous one
        // afterwards leaves the shared current notifier unchanged for other code.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means view binding and initUI follow all of the
        // superclass's onCreate work.
        setContentView(R.layout.activity_main);
    }

    private void registerViewChangedListener(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Fires onViewChanged so all view fields and listeners are set again from the new content.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Main_Activity_.MainActivityBuilder intentBuilder(Context context)
    {
        return new Main_Activity_.MainActivityBuilder(context);
    }

    public static Main_Activity_.MainActivityBuilder intentBuilder(android.app.Fragment fragment)
    {
        return new Main_Activity_.MainActivityBuilder(fragment);
    }

    public static Main_Activity_.MainActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment)
    {
        return new Main_Activity_.MainActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each lookup yields null when the id is absent from the current layout.
        rl_main_netPrompt = (RelativeLayout)hasViews.findViewById(R.id.rl_main_netPrompt);
        bun_activity_open = (Button)hasViews.findViewById(R.id.bun_activity_open);
        tv_main_share_prompt = (TextView)hasViews.findViewById(R.id.tv_main_share_prompt);
        rl_main_bar = (RelativeLayout)hasViews.findViewById(R.id.rl_main_bar);
        ll_main_use = (LinearLayout)hasViews.findViewById(R.id.ll_main_use);
        ll_main_hongbao_prompt = (LinearLayout)hasViews.findViewById(R.id.ll_main_hongbao_prompt);
        ll_main_put = (LinearLayout)hasViews.findViewById(R.id.ll_main_put);
        tv_me_name = (TextView)hasViews.findViewById(R.id.tv_me_name);
        rl_show_again_code = (RelativeLayout)hasViews.findViewById(R.id.rl_show_again_code);
        tv_main_hongbao_prompt = (TextView)hasViews.findViewById(R.id.tv_main_hongbao_prompt);
        iv_me_icon = (ImageView)hasViews.findViewById(R.id.iv_me_icon);
        // Each listener is attached only when its view was found; a missing id leaves that view
        // unbound without throwing.
        if(rl_main_bar != null)
            rl_main_bar.setOnClickListener(new MainSettingClickListener(this));
        if(ll_main_put != null)
            ll_main_put.setOnClickListener(new MainGiveCouponClickListener(this));
        if(ll_main_use != null)
            ll_main_use.setOnClickListener(new MainUseCouponClickListener(this));
        if(rl_show_again_code != null)
            rl_show_again_code.setOnClickListener(new MainAgainQRCodeClickListener(this));
        if(bun_activity_open != null)
            bun_activity_open.setOnClickListener(new MainInviteClickListener(this));
        if(iv_me_icon != null)
            iv_me_icon.setOnClickListener(new MainMeClickListener(this));
        // initUI runs after every field and listener above is assigned, so it sees the complete
        // binding.
        initUI();
    }

    public static class MainActivityBuilder extends ActivityIntentBuilder<Main_Activity_.MainActivityBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public void startForResult(int requestCode)
        {
            // A support fragment is preferred, then a platform fragment, so the result reaches
            // that fragment; with neither, the builder's context starts it.
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if(fragment != null)
            {
                fragment.startActivityForResult(intent, requestCode);
            } else
            {
                super.startForResult(requestCode);
            }
        }

        public MainActivityBuilder(Context context)
        {
            super(context, Main_Activity_.class);
        }

        public MainActivityBuilder(android.app.Fragment fragment)
        {
            // The fragment must be attached, because its activity becomes the intent's context.
            super(fragment.getActivity(), Main_Activity_.class);
            this.fragment = fragment;
        }

        public MainActivityBuilder(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), Main_Activity_.class);
            this.supportFragment = supportFragment;
        }
    }

}
