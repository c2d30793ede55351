/*
 * Subclass started by launch(): it binds the card's seven views into the parent's fields and
 * attaches the close and save click listeners. onCreate makes this instance's notifier current
 * while it registers itself and runs super.onCreate. It restores the earlier notifier, then sets
 * the layout. Every setContentView overload notifies, which triggers onViewChanged; that method
 * binds the views, wires listeners to those present and calls initData, which in turn runs initUI.
 * IntentBuilder starts the screen from a Context or a Fragment.
 */
package com.dorvobex.merchant.activity.merchant;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowAgainQRCode_Activity_ extends ShowAgainQRCode_Activity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration in the next call goes to the current notifier, so swapping first makes it
		// land in onViewChangedNotifier_; the previous notifier comes back after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Set after super.onCreate, so the view callback and initUI's resource loading happen only
		// once base setup has finished.
		setContentView(R.layout.activity_show_ticket_qrcode);
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying from each overload means any content change rebinds the fields and reloads the
		// images and texts through initData.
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
		tv_show_qrcode_tip = (TextView) hasViews
				.findViewById(R.id.tv_show_qrcode_tip);
		bun_save_qrcode = (Button) hasViews.findViewById(R.id.bun_save_qrcode);
		tv_show_ticket_title = (TextView) hasViews
				.findViewById(R.id.tv_show_ticket_title);
		iv_show_ticket_icon = (ImageView) hasViews
				.findViewById(R.id.iv_show_ticket_icon);
		iv_show_ticket_qrcode = (ImageView) hasViews
				.findViewById(R.id.iv_show_ticket_qrcode);
		ll_show_ticket_bg = (LinearLayout) hasViews
				.findViewById(R.id.ll_show_ticket_bg);
		bun_show_ticket_close = (Button) hasViews
				.findViewById(R.id.bun_show_ticket_close);
		// Listeners are attached only to views that exist. A layout missing either button leaves
		// that action unwired rather than failing.
		if (bun_show_ticket_close != null) {
			bun_show_ticket_close
					.setOnClickListener(new AgainQRCodeCloseClickListener(this));
		}
		if (bun_save_qrcode != null) {
			bun_save_qrcode
					.setOnClickListener(new AgainQRCodeSaveClickListener(this));
		}
		// Ends with initData, not initUI; initData calls initUI, which needs all seven fields
		// already bound.
		initData();
	}

	public static class IntentBuilder extends
			ActivityIntentBuilder<IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, ShowAgainQRCode_Activity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), ShowAgainQRCode_Activity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), ShowAgainQRCode_Activity_.class);
			supportFragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// Prefers a support Fragment, then a platform Fragment, as the host for
			// startActivityForResult so the result returns to it. A Context-built builder uses the
			// superclass path.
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
