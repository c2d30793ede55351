/*
 * Subclass of Luanch_Activity that sets its layout, binds the launch image, starts the UI and
 * offers intent builders for starting it. onCreate makes this instance's notifier current and
 * registers itself. It then runs super.onCreate, restores the previous notifier and sets
 * activity_luanch. Every setContentView overload fires the notifier, which calls onViewChanged.
 * That method binds iv_luanch_content and calls initUI, whose animation later triggers navigation.
 * LuanchActivityBuilder starts the activity from a support fragment, a platform fragment or a
 * plain context, in that order of preference.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Luanch_Activity_ extends Luanch_Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; only listeners registered while it was current are called from
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The listener is registered while this notifier is current, and the old notifier is put
        // back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the animation in initUI starts only after the
        // superclass has run initHelper and its other setup.
        setContentView(R.layout.activity_luanch);
    }

    private void registerViewChangedListener(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Fires onViewChanged, which rebinds the image and restarts the animation through initUI.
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

    public static com.dorvobex.merchant.activity.main.Luanch_Activity_.LuanchActivityBuilder intentBuilder(Context context)
    {
        return new com.dorvobex.merchant.activity.main.Luanch_Activity_.LuanchActivityBuilder(context);
    }

    public static com.dorvobex.merchant.activity.main.Luanch_Activity_.LuanchActivityBuilder intentBuilder(android.app.Fragment fragment)
    {
        return new com.dorvobex.merchant.activity.main.Luanch_Activity_.LuanchActivityBuilder(fragment);
    }

    public static com.dorvobex.merchant.activity.main.Luanch_Activity_.LuanchActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment)
    {
        return new com.dorvobex.merchant.activity.main.Luanch_Activity_.LuanchActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // No null check follows: initUI calls startAnimation on this field, so the layout must
        // contain this id.
        iv_luanch_content = (ImageView)hasViews.findViewById(R.id.iv_luanch_content);
        initUI();
    }

    public static class LuanchActivityBuilder extends ActivityIntentBuilder<LuanchActivityBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public void startForResult(int requestCode)
        {
            // A support fragment takes precedence, then a platform fragment, so the result returns
            // to whichever fragment was given; with neither, the builder's context starts it.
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

        public LuanchActivityBuilder(Context context)
        {
            super(context, com.dorvobex.merchant.activity.main.Luanch_Activity_.class);
        }

        public LuanchActivityBuilder(android.app.Fragment fragment)
        {
            // The fragment must be attached, because its activity supplies the context for the
            // intent.
            super(fragment.getActivity(), com.dorvobex.merchant.activity.main.Luanch_Activity_.class);
            this.fragment = fragment;
        }

        public LuanchActivityBuilder(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), com.dorvobex.merchant.activity.main.Luanch_Activity_.class);
            this.supportFragment = supportFragment;
        }
    }

}
