/*
 * Subclass of Guide_Activity that binds its views and click handling once a layout is set, and
 * offers intent builders for starting it. onCreate makes this instance's OnViewChangedNotifier the
 * current one and registers itself as a listener. It then runs super.onCreate, restores the
 * previous notifier and sets activity_guide as the content view. Each setContentView overload
 * fires the notifier, which calls onViewChanged. That method looks up the pager, the three point
 * images and the go button, attaches the click listener and calls initUI. GuideActivityBuilder
 * chooses which component starts the activity for a result.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Guide_Activity_ extends Guide_Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; listeners registered while it was the current notifier are called
     * from each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters: registration must happen while this notifier is current, and the previous
        // one is restored before setContentView so the shared current notifier is left as it was
        // found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means onViewChanged and initUI run only once the
        // superclass's onCreate has finished.
        setContentView(R.layout.activity_guide);
    }

    private void registerViewChangedListener(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Fires onViewChanged for this activity, so every view field is looked up again from the
        // new content.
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

    public static com.dorvobex.merchant.activity.main.Guide_Activity_.GuideActivityBuilder intentBuilder(Context context)
    {
        return new com.dorvobex.merchant.activity.main.Guide_Activity_.GuideActivityBuilder(context);
    }

    public static com.dorvobex.merchant.activity.main.Guide_Activity_.GuideActivityBuilder intentBuilder(android.app.Fragment fragment)
    {
        return new com.dorvobex.merchant.activity.main.Guide_Activity_.GuideActivityBuilder(fragment);
    }

    public static com.dorvobex.merchant.activity.main.Guide_Activity_.GuideActivityBuilder intentBuilder(android.support.v4.app.Fragment supportFragment)
    {
        return new com.dorvobex.merchant.activity.main.Guide_Activity_.GuideActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        iv_guide_point_1 = (ImageView)hasViews.findViewById(R.id.iv_guide_point_1);
        btn_guide_go = (Button)hasViews.findViewById(R.id.btn_guide_go);
        iv_guide_point_2 = (ImageView)hasViews.findViewById(R.id.iv_guide_point_2);
        vp_guide_content = (ViewPager)hasViews.findViewById(R.id.vp_guide_content);
        iv_guide_point_3 = (ImageView)hasViews.findViewById(R.id.iv_guide_point_3);
        // The button id may be missing from the layout; the null check keeps setOnClickListener
        // from throwing.
        if(btn_guide_go != null)
            btn_guide_go.setOnClickListener(new GuideClickListener(this));
        // initUI runs last so it can use the fields assigned above; any id not found leaves its
        // field null.
        initUI();
    }

    public static class GuideActivityBuilder extends ActivityIntentBuilder<GuideActivityBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        @Override
        public void startForResult(int requestCode)
        {
            // A support fragment wins over a platform fragment, so the result reaches that
            // fragment's onActivityResult; with neither, the context given to the builder starts
            // it.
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

        public GuideActivityBuilder(Context context)
        {
            super(context, com.dorvobex.merchant.activity.main.Guide_Activity_.class);
        }

        public GuideActivityBuilder(android.app.Fragment fragment)
        {
            // The fragment must already be attached, because its activity becomes the context for
            // the intent.
            super(fragment.getActivity(), com.dorvobex.merchant.activity.main.Guide_Activity_.class);
            this.fragment = fragment;
        }

        public GuideActivityBuilder(android.support.v4.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), com.dorvobex.merchant.activity.main.Guide_Activity_.class);
            this.supportFragment = supportFragment;
        }
    }

}
