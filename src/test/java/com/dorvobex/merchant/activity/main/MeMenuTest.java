/*
 * Exercises the Me screen that the home icon opens. It covers the register prompt when no consumer
 * is logged in, the head image, name and unread count of a logged-in consumer, sharing with and
 * without the messaging app or a network, the menu entries, and closing with the push-right
 * animations. setUp stores a merchant token and identity and a zero unread count.
 * consumerWithOneUnread goes through TestSupport's HTTP helpers to create server state before the
 * screen is built, and next() turns each start the application records into a built activity.
 */
package com.dorvobex.merchant.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.common.web.WebView_Activity_;
import com.dorvobex.merchant.activity.common.web.WebView_NotBar_Activity_;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeMenuTest {

	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.phone();
		// Starting from zero unread means the "1" shown later can only come from the ticket use in
		// consumerWithOneUnread.
		AppConfig.setMsgCount(0);
		AppConfig.setAccessToken("merchant-token");
		AppConfig.setMerchantInfo(new Gson().fromJson("{\"id\":\"M1001\",\"merchantName\":\"晨光咖啡馆\"}",
				MerchantInfo_Entity.class));
	}

	/** The seed consumer logs in (stored as the app stores a consumer login) and spends a ticket with the merchant's stamp, which gives one unread message. */
	private void consumerWithOneUnread() {
		String token = TestSupport.loggedIn("13812345678", "abc12345").get("accessToken").getAsString();
		// The use request is sent with the consumer token returned by loggedIn, and it must report
		// validResult 0 before any screen is opened.
		assertEquals(0, TestSupport.http(TestSupport.SERVICE + "/ticket/useTicket.do", "{\"ticketId\":\"K1001\","
				+ "\"coordinates\":[[100,100],[380,140],[420,400],[220,560],[60,380]],\"numerical\":\"0\"}", token)
				.get("validResult").getAsInt());
	}

	private Me_Activity_ openMe() {
		return Robolectric.buildActivity(Me_Activity_.class).setup().get();
	}

	/**
	 * Pops the next started intent from the application and checks its target class, then builds
	 * that activity from the same intent so its extras reach it. Popping consumes the intent, so
	 * successive calls check successive starts.
	 */
	private <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void homeIconOpensMeWithRegisterPromptWhenNoConsumer() {
		Main_Activity_ home = Robolectric.buildActivity(Main_Activity_.class).setup().get();
		// Drops the starts made while home was being set up, so next() sees only the one caused by
		// the icon tap.
		shadowOf(app).clearNextStartedActivities();
		home.findViewById(R.id.iv_me_icon).performClick();

		Me_Activity_ me = next(Me_Activity_.class);
		assertEquals("注册/登录", me.tv_me_name.getText().toString());
		assertEquals(View.VISIBLE, me.iv_me_backup.getVisibility());
		assertEquals(View.GONE, me.tv_me_count.getVisibility());
	}

	@Test
	public void loggedInConsumerSeesHeadImageNameAndUnreadCount() {
		consumerWithOneUnread();
		Me_Activity_ me = openMe();
		assertEquals("李小雨", me.tv_me_name.getText().toString());
		assertEquals(View.GONE, me.iv_me_backup.getVisibility());
		// The unread count arrives after setup, so it is polled for up to five seconds before its
		// text is read.
		assertTrue(TestSupport.waitUntil(() -> me.tv_me_count.getVisibility() == View.VISIBLE, 5000));
		assertEquals("1", me.tv_me_count.getText().toString());
		// The stand-in serves head images 96 px wide; the placeholder activity_me_icon is 64 px.
		assertTrue(TestSupport.waitUntil(() -> me.iv_me_icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) me.iv_me_icon.getDrawable()).getBitmap().getWidth() == 96, 10000));
	}

	@Test
	public void shareSendsThePromotePageToWechat() {
		// Registering a package under the messaging app's package name makes the share path treat
		// it as installed. The next test leaves it out and gets the install-first toast instead.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wechat);
		Me_Activity_ me = openMe();
		me.findViewById(R.id.ll_me_share).performClick();
		TestSupport.waitToast("分享成功", 5000);
		// The progress dialog must be closed once the share reports success.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shareWithoutWechatOrNetworkOnlyToasts() {
		Me_Activity_ me = openMe();
		me.findViewById(R.id.ll_me_share).performClick();
		TestSupport.waitToast("与好友共享钱包，请先安装微信", 5000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Toasts and dialogs are reset so the offline case can prove that no dialog was created at
		// all; only then is the network removed.
		ShadowToast.reset();
		ShadowDialog.reset();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		me.findViewById(R.id.ll_me_share).performClick();
		assertEquals("网络不给力,请检查网络后重试!", ShadowToast.getTextOfLatestToast());
		// Offline, the share stops before any dialog exists, unlike the missing-app case where a
		// dialog shows and is dismissed.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void menuEntriesOpenTheirScreens() {
		Me_Activity_ me = openMe();
		me.findViewById(R.id.ll_me_wayJoin).performClick();
		WebView_NotBar_Activity_ reason = next(WebView_NotBar_Activity_.class);
		assertEquals("http://app.cardbox.example/webviewH5/reason.html",
				shadowOf((WebView) reason.findViewById(R.id.wv_public_web)).getLastLoadedUrl());

		me.findViewById(R.id.ll_me_hasJoined).performClick();
		WebView_Activity_ joined = next(WebView_Activity_.class);
		// The joined-merchants page opens in the web screen with a title bar and an apply button,
		// unlike the no-bar screen used for the reason page.
		assertEquals("进驻商家", ((TextView) joined.findViewById(R.id.tv_public_title)).getText().toString());
		assertEquals("http://app.cardbox.example/webviewH5/business.html",
				shadowOf((WebView) joined.findViewById(R.id.wv_public_web)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, joined.findViewById(R.id.btn_apply_in).getVisibility());

		me.findViewById(R.id.ll_me_setting).performClick();
		// next() on its own asserts that the settings screen was the target, and it builds that
		// screen.
		next(SettingActivity_.class);
	}

	@Test
	public void tapOutsideOrBackClosesWithAnimation() {
		Me_Activity_ me = openMe();
		// Tapping the outer parent view closes the screen and records the push-right enter and
		// exit animations as the pending transition.
		me.findViewById(R.id.rl_me_parent).performClick();
		assertTrue(me.isFinishing());
		assertEquals(R.anim.push_right_in, shadowOf(me).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_right_out, shadowOf(me).getPendingTransitionExitAnimationResourceId());

		Me_Activity_ again = openMe();
		// A true return shows that the screen consumed the back key itself.
		assertTrue(again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(again.isFinishing());
		assertEquals(R.anim.push_right_in, shadowOf(again).getPendingTransitionEnterAnimationResourceId());
	}
}
