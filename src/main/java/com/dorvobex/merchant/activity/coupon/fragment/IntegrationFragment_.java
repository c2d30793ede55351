/*
 * Binds IntegrationFragment's three text fields and wires its use, detail and share buttons once
 * the layout exists. onCreate makes this fragment's notifier the current one, so init_ registers
 * with it, and then restores the previous notifier. When onViewCreated fires the notifier,
 * onViewChanged looks up the text views and gives each button present a forwarder that calls back
 * into onClick. initView runs last of all, because it fills the text fields.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view binding and click wiring to IntegrationFragment. Fields are bound once the layout has been inflated.
 */
public final class IntegrationFragment_ extends IntegrationFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to cover init_ and super.onCreate, so that the registration goes to this
        // fragment's own notifier rather than to a shared one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored a view to search in.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching it, and only when the parent class supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_ci_integration, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggered only after the parent class's onViewCreated, once contentView_ holds the
        // layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field may be null if its id is missing from the layout; initData later calls
        // setText on these fields when a ticket exists.
        this.tv_ci_integration_name = ((TextView) hasViews.findViewById(R.id.tv_ci_integration_name));
        this.tv_ci_integration_value = ((TextView) hasViews.findViewById(R.id.tv_ci_integration_value));
        this.tv_ci_integration_time = ((TextView) hasViews.findViewById(R.id.tv_ci_integration_time));
        {
            // Each button is wired only if its id is found in the layout; all three forwarders
            // call the same onClick, which tells the buttons apart by view id.
            View view = hasViews.findViewById(R.id.btn_ci_integration_use);
            if (view!= null) {
                view.setOnClickListener(new IntegrationFragmentUseClickForwarder(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_ci_integration_detail);
            if (view!= null) {
                view.setOnClickListener(new IntegrationFragmentDetailClickForwarder(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_ci_integration_share);
            if (view!= null) {
                view.setOnClickListener(new IntegrationFragmentShareClickForwarder(this));
            }
        }
        // Placed after all the lookups, because initView's initData writes to the text fields
        // bound above.
        initView();
    }
}
