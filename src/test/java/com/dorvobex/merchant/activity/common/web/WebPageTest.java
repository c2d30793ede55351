package com.dorvobex.merchant.activity.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	private static final String PAGE = "http://app.cardbox.example/webviewH5/business.html";
	private static final String APPLY = "http://app.cardbox.example/webviewH5/apply.html";

	private Application app;
	private Activity host;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private WebView_Activity_ openStarted() {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(WebView_Activity_.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(WebView_Activity_.class, next).setup().get();
	}

	private static ShadowWebView web(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.wv_public_web));
	}

	@Test
	public void pageShowsTitleLoadsUrlAndApplyOpensSecondUrl() {
		WebView_Activity.luanch(host, "进驻商家", PAGE, APPLY);
		WebView_Activity_ page = openStarted();
		assertEquals("进驻商家", ((TextView) page.findViewById(R.id.tv_public_title)).getText().toString());
		assertEquals(PAGE, web(page).getLastLoadedUrl());

		View apply = page.findViewById(R.id.btn_apply_in);
		assertEquals(View.VISIBLE, apply.getVisibility());
		apply.performClick();
		WebView_Activity_ applyPage = openStarted();
		assertEquals("进驻申请", ((TextView) applyPage.findViewById(R.id.tv_public_title)).getText().toString());
		assertEquals(APPLY, web(applyPage).getLastLoadedUrl());
	}

	@Test
	public void backWalksPageHistoryBeforeClosing() {
		WebView_Activity.luanch(host, "邀请开店", PAGE);
		WebView_Activity_ page = openStarted();
		assertEquals(View.GONE, page.findViewById(R.id.btn_apply_in).getVisibility());
		ShadowWebView web = web(page);
		web.pushEntryToHistory(PAGE);
		web.pushEntryToHistory(PAGE + "#2");
		web.pushEntryToHistory(PAGE + "#3");

		page.findViewById(R.id.btn_public_back).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(page.isFinishing());
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(2, web.getGoBackInvocations());
		assertFalse(page.isFinishing());

		page.findViewById(R.id.btn_public_back).performClick();
		assertEquals(2, web.getGoBackInvocations());
		assertTrue(page.isFinishing());
	}

	@Test
	public void linksLoadInPlaceTheAppSchemeOpensApplyAndOfflineTapsOnlyToast() {
		WebView_Activity.luanch(host, "邀请开店", PAGE);
		WebView_Activity_ page = openStarted();
		WebView view = (WebView) page.findViewById(R.id.wv_public_web);
		ShadowWebView web = shadowOf(view);

		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "?p=2"));
		assertEquals(PAGE + "?p=2", web.getLastLoadedUrl());
		assertNull(shadowOf(app).getNextStartedActivity());

		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "againh5://?page=apply"));
		assertEquals(PAGE + "?p=2", web.getLastLoadedUrl());
		WebView_Activity_ applyPage = openStarted();
		assertEquals("进驻申请", ((TextView) applyPage.findViewById(R.id.tv_public_title)).getText().toString());
		assertEquals("http://app.shop.example/webviewH5/apply.html", web(applyPage).getLastLoadedUrl());

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "?p=3"));
		assertEquals(PAGE + "?p=2", web.getLastLoadedUrl());
		assertEquals("网络不给力，请检查网络后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
