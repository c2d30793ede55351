/*
 * Extends TestActivity with the view binding and click wiring its annotations call for, plus
 * intent builders for launching it. onCreate makes its own notifier current, registers itself on
 * it, runs the parent onCreate, restores the earlier notifier, and only then sets the layout.
 * Every setContentView overload notifies that notifier, which calls onViewChanged. onViewChanged
 * looks up the four views and attaches listeners that forward to TestActivity.onClick.
 */
package com.dorvobex.merchant.activity.test;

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

public final class TestActivity_
    extends TestActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: only listeners registered while it was the current notifier receive
     * this activity's notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call adds to whichever notifier is current, so swapping this one in
        // first ties the registration to this activity. Restoring the previous one leaves any
        // enclosing notifier intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content is set after super.onCreate, so the view fields are still null while the
        // parent's onCreate runs.
        setContentView(R.layout.activity_test);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The fields are rebound after every content change, whichever overload is used.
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

    public static TestActivityIntentBuilder intentBuilder(Context context) {
        return new TestActivityIntentBuilder(context);
    }

    public static TestActivityIntentBuilder intentBuilder(android.app.Fragment fragment) {
        return new TestActivityIntentBuilder(fragment);
    }

    public static TestActivityIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new TestActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the layout lacks an id, hence the null checks before
        // attaching listeners.
        bun_write_off_record = ((Button) hasViews.findViewById(R.id.bun_write_off_record));
        bun_user_list = ((Button) hasViews.findViewById(R.id.bun_user_list));
        tv_show_data = ((TextView) hasViews.findViewById(R.id.tv_show_data));
        bun_put_in_record = ((Button) hasViews.findViewById(R.id.bun_put_in_record));
        if (bun_write_off_record != null) {
            bun_write_off_record.setOnClickListener(new WriteOffClickListener(this));
        }
        if (bun_put_in_record != null) {
            bun_put_in_record.setOnClickListener(new PutInRecordClickListener(this));
        }
        if (bun_user_list != null) {
            bun_user_list.setOnClickListener(new UserListClickListener(this));
        }
    }

    public static class TestActivityIntentBuilder
        extends ActivityIntentBuilder<TestActivityIntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public TestActivityIntentBuilder(Context context) {
            super(context, TestActivity_.class);
        }

        public TestActivityIntentBuilder(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), TestActivity_.class);
            this.fragment = fragment;
        }

        public TestActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TestActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Each constructor sets at most one fragment field. Starting through a fragment sends
            // the result to that fragment's onActivityResult; with neither set, the builder starts
            // from its context.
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
