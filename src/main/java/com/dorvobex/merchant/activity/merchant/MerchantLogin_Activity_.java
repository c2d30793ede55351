/*
 * Subclass that launch() actually starts. It connects the layout's views to the parent's fields
 * and gives the login button and both text links their click listeners. In onCreate, this
 * instance's notifier is made current while the activity registers itself and super.onCreate runs,
 * and the earlier notifier is put back afterwards. The layout is then set, and every
 * setContentView overload fires onViewChanged. onViewChanged fills the five fields, wires the
 * three listeners when their views exist, and calls initUI last. IntentBuilder offers
 * builder-style starts from a Context or a Fragment.
 */
package com.dorvobex.merchant.activity.merchant;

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

public final class MerchantLogin_Activity_ extends MerchantLogin_Activity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration in the next line goes into whichever notifier is current, so this swap
		// makes it land in onViewChangedNotifier_ rather than a shared one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Placed after super.onCreate and after the previous notifier is restored, so view binding
		// happens only once base setup is complete.
		setContentView(R.layout.activity_merchant_login);
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// All three overloads notify, so replacing the content in any form rebinds the fields and
		// fires the initUI analytics event again.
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
		// Each lookup yields null if the layout lacks that id. The null checks below then skip the
		// listener instead of crashing.
		tv_merchant_login_register_tip = (TextView) hasViews
				.findViewById(R.id.tv_merchant_login_register_tip);
		tv_merchant_login_find_pass = (TextView) hasViews
				.findViewById(R.id.tv_merchant_login_find_pass);
		bun_merchant_login = (Button) hasViews
				.findViewById(R.id.bun_merchant_login);
		et_merchant_login_acount = (EditText) hasViews
				.findViewById(R.id.et_merchant_login_acount);
		et_merchant_login_password = (EditText) hasViews
				.findViewById(R.id.et_merchant_login_password);
		if (bun_merchant_login != null) {
			bun_merchant_login
					.setOnClickListener(new LoginSubmitClickListener(this));
		}
		if (tv_merchant_login_register_tip != null) {
			tv_merchant_login_register_tip
					.setOnClickListener(new LoginRegisterClickListener(this));
		}
		if (tv_merchant_login_find_pass != null) {
			tv_merchant_login_find_pass
					.setOnClickListener(new LoginFindPassClickListener(this));
		}
		// Runs after binding, so the analytics call in initUI happens once per content set, after
		// the views exist.
		initUI();
	}

	public static class IntentBuilder extends
			ActivityIntentBuilder<IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, MerchantLogin_Activity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), MerchantLogin_Activity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), MerchantLogin_Activity_.class);
			supportFragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// A support Fragment host takes priority, then a platform Fragment, so the result is
			// delivered to the fragment that built the intent. Otherwise the superclass starts it
			// from the Context.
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
