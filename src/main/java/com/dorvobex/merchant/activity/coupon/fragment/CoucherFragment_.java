/*
 * Binds CoucherFragment's ListView and forwards row clicks to onItemClick. onCreate registers the
 * fragment with its own OnViewChangedNotifier. onCreateView keeps the root view and inflates
 * fragment_ci_coucher if the superclass gives none. onViewCreated then notifies, and onViewChanged
 * binds the list and calls initView.
 */
package com.dorvobex.merchant.activity.coupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view binding to CoucherFragment. Fields are bound once the layout has been inflated.
 */
public final class CoucherFragment_ extends CoucherFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        // Before onCreateView has stored a root, every lookup yields null instead of searching a
        // view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_ci_coucher, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means initView runs with the list bound, once per
        // created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.lv_ci_coucher = ((ListView) hasViews.findViewById(R.id.lv_ci_coucher));
        if (this.lv_ci_coucher != null) {
            this.lv_ci_coucher.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the row position is passed on; the parent, the row view and the row id
                    // are dropped.
                    CoucherFragment_ .this.onItemClick(position);
                }

            }
            );
        }
        initView();
    }
}
