/*
 * Subclass that launch() starts: it binds the layout's views into the parent's fields and attaches
 * listeners once content is set. onCreate installs this instance's OnViewChangedNotifier while
 * registering itself and running super.onCreate. It then restores the previous notifier and calls
 * setContentView. Each setContentView overload notifies listeners, which runs onViewChanged. That
 * method looks up every view by id, wires listeners to those present, and finally calls initUI.
 * IntentBuilder lets callers start the screen from a Context or either kind of Fragment.
 */
package com.dorvobex.merchant.activity.merchant;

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

public final class MerchantFindPass_Activity_ extends
		MerchantFindPass_Activity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap has to surround both registerViewListener and super.onCreate so the
		// registration lands in this instance's notifier. Restoring the previous notifier
		// afterwards leaves the shared one as it was before this activity was created.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Comes after super.onCreate, so onViewChanged, and through it initUI, runs only after the
		// base class has finished its own creation.
		setContentView(R.layout.activity_merchant_find_pass);
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every overload notifies, so setting content in any way rebinds all fields and runs
		// initUI again.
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

	public static IntentBuilder newBuilder(Context context) {
		return new IntentBuilder(context);
	}

	public static IntentBuilder newBuilder(Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	public static IntentBuilder newBuilder(android.support.v4.app.Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tv_public_title = (TextView) hasViews
				.findViewById(R.id.tv_public_title);
		et_find_pass_account = (TextView) hasViews
				.findViewById(R.id.et_find_pass_account);
		btn_public_back = (Button) hasViews.findViewById(R.id.btn_public_back);
		user_bun_commit_pass = (Button) hasViews
				.findViewById(R.id.user_bun_commit_pass);
		tv_sms_tip = (TextView) hasViews.findViewById(R.id.tv_sms_tip);
		// Each listener is attached only when its view exists, so a layout lacking one of these
		// ids leaves that action unwired instead of throwing.
		if (btn_public_back != null) {
			btn_public_back.setOnClickListener(new FindPassBackClickListener(
					this));
		}
		if (user_bun_commit_pass != null) {
			user_bun_commit_pass
					.setOnClickListener(new FindPassCommitClickListener(this));
		}
		// This id has no field in the parent class, so it is looked up into a local only to attach
		// its listener.
		View view_btn_reg_getValidCode = hasViews
				.findViewById(R.id.btn_reg_getValidCode);
		if (view_btn_reg_getValidCode != null) {
			view_btn_reg_getValidCode
					.setOnClickListener(new FindPassValidCodeClickListener(this));
		}
		if (tv_sms_tip != null) {
			tv_sms_tip.setOnClickListener(new FindPassSmsTipClickListener(this));
		}
		// Called last so that tv_public_title and et_find_pass_account, which initUI uses, are
		// already bound.
		initUI();
	}

	public static class IntentBuilder extends
			ActivityIntentBuilder<IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, MerchantFindPass_Activity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), MerchantFindPass_Activity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), MerchantFindPass_Activity_.class);
			supportFragment = fragment;
		}

		/**
		 * Starts for a result from the host the builder was made with, trying a support Fragment
		 * first, then a platform Fragment, so the result returns to that fragment. Builders made
		 * from a Context fall through to the superclass.
		 */
		@Override
		public void startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode);
			} else {
				super.startForResult(requestCode);
			}
		}

	}
}
