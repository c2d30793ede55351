/*
 * Shows a fixed QR code image on a coloured card and lets the user save the image or close the
 * card. Setup starts in initData, marked @AfterViews, which calls initUI. initUI fills the images,
 * background, title and tip from resources and adds a touch listener to the save button. Saving
 * decodes the QR drawable, passes it to BitmapSaver.saveBitmap and toasts the result. Close and
 * the Back key both finish with the same zoom animation used on launch. Any HTTP error shows a
 * network toast.
 */
package com.dorvobex.merchant.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.helper.BitmapSaver;
import com.android.volley.VolleyError;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_show_ticket_qrcode)
public class ShowAgainQRCode_Activity extends BaseActivity {

	@ViewById
	LinearLayout ll_show_ticket_bg;
	@ViewById
	Button bun_show_ticket_close, bun_save_qrcode;
	@ViewById
	TextView tv_show_ticket_title, tv_show_qrcode_tip;
	@ViewById
	ImageView iv_show_ticket_icon, iv_show_ticket_qrcode;
	/**
	 * Default card title shown by initUI.
	 */
	String showTitle = "北风";

	/**
	 * Opens with zoom_in and zoom_out, the same pair closeWithAnimation uses, so opening and
	 * closing look alike.
	 */
	public static void launch(Activity activity) {
		final Intent intent = new Intent();
		intent.setClass(activity, ShowAgainQRCode_Activity_.class);
		ActivityStack.getInstance().startActivityForResultWithAnim(activity,
				intent, ActivityStack.REQUEST_CODE, R.anim.zoom_in, R.anim.zoom_out);
	}

	@Override
	@AfterViews
	protected void initData() {
		initUI();
	}

	@Override
	protected void initUI() {
		iv_show_ticket_qrcode.setImageResource(R.drawable.qrcode_for_again_mechant);
		iv_show_ticket_icon.setImageResource(R.drawable.drawable_icon_again);
		ll_show_ticket_bg
				.setBackgroundResource(R.drawable.drawable_public_corner_red);
		tv_show_ticket_title.setText(showTitle);
		tv_show_qrcode_tip.setText(getResources().getText(R.string.str_show_ticket_qrcode_tips2));
		// The save button also gets a click listener in the subclass, so it carries both a touch
		// listener and a click listener.
		bun_save_qrcode.setOnTouchListener(new AgainQRCodeTouchListener(this));
	}

	@Override
	@Click({ R.id.bun_show_ticket_close, R.id.bun_save_qrcode })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bun_show_ticket_close:
			closeWithAnimation();
			break;
		case R.id.bun_save_qrcode:
			// The file name given to BitmapSaver is this string; the toast shows it under
			// /DCIM/Northwind/ with a .png ending. The drawable is decoded again on every click.
			String qrName = "Northwind_北风公众号二维码";
			if (BitmapSaver.saveBitmap(qrName,BitmapFactory.decodeResource(activity.getResources(),R.drawable.qrcode_for_again_mechant) ))
				showToastLong("二维码已保存至:\n/DCIM/Northwind/"+qrName+".png");
			else
				showToastLong("二维码保存失败!");
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long requestId, JSONObject jSONObject,
			T body) {

	}

	@Override
	public void onHttpError(long requestId, VolleyError error) {
		showToast("网络不给力,请检查网络后重试!");
	}

	/**
	 * overridePendingTransition is called right after finish() so the zoom pair replaces the
	 * default closing transition.
	 */
	private void closeWithAnimation() {
		finish();
		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Only the first ACTION_DOWN of Back is handled, so holding the key closes once. Other key
		// events pass to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			closeWithAnimation();
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public String setTag() {
		return this.getClass().getSimpleName();
	}

}
