/*
 * Connects ShowTicketList_Activity to activity_show_tickets. onCreate registers the activity on
 * its own notifier around the parent onCreate and then sets the layout, and every setContentView
 * overload notifies that notifier. The resulting onViewChanged fills the list and close-button
 * fields, puts a click listener on the close button and calls initData, which loads the intent's
 * tickets and builds the list. The nested builder starts this class from a context, a platform
 * fragment or a support fragment.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowTicketList_Activity_
    extends ShowTicketList_Activity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this instance's notifier current so the registration below is made on it, keeping
        // the old one for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the old notifier is back, so its notification reaches only
        // what registered during this onCreate.
        setContentView(R.layout.activity_show_tickets);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent installs the content lets onViewChanged find the list view
        // and button.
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
     * ShowTicketList_Activity.launchWithTickets starts this class directly; these builders give
     * another way to target it.
     */
    public static ShowTicketListActivityIntentBuilder builder(Context context) {
        return new ShowTicketListActivityIntentBuilder(context);
    }

    public static ShowTicketListActivityIntentBuilder builder(Fragment supportFragment) {
        return new ShowTicketListActivityIntentBuilder(supportFragment);
    }

    public static ShowTicketListActivityIntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
        return new ShowTicketListActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        lv_show_tickets = ((ListView) hasViews.findViewById(R.id.lv_show_tickets));
        iv_getCoupon_close = ((Button) hasViews.findViewById(R.id.iv_getCoupon_close));
        {
            View view = hasViews.findViewById(R.id.iv_getCoupon_close);
            if (view!= null) {
                // The close button gets a listener only when present in the layout; the listener
                // receives this activity.
                view.setOnClickListener(new ShowTicketListClickListener(this));
            }
        }
        // initData comes after both lookups because initUI, which it calls, sets the adapter on
        // lv_show_tickets.
        initData();
    }

    public static class ShowTicketListActivityIntentBuilder
        extends ActivityIntentBuilder<ShowTicketListActivityIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ShowTicketListActivityIntentBuilder(Context context) {
            super(context, ShowTicketList_Activity_.class);
        }

        public ShowTicketListActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ShowTicketList_Activity_.class);
            this.fragment = fragment;
        }

        public ShowTicketListActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShowTicketList_Activity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Support fragment first, then platform fragment, otherwise the parent builder starts
            // the intent from its context.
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
