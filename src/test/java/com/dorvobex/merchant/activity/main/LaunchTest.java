/*
 * Checks where the launch screen routes: to merchant login when no access token is stored, and to
 * home once an account and token are set. TestSupport.phone provides the application whose
 * started-activity queue is polled.
 */
package com.dorvobex.merchant.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.merchant.MerchantLogin_Activity_;
import com.dorvobex.merchant.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.phone();
	}

	/**
	 * Builds the launch activity and polls the application's queue for up to 5000 ms, because the
	 * next screen may be started after setup returns. The one-element array carries the intent out
	 * of the lambda. If nothing starts in time it returns null, and the caller's getComponent()
	 * then throws.
	 */
	private Intent launchAndWait() {
		Robolectric.buildActivity(Luanch_Activity_.class).setup();
		Intent[] next = new Intent[1];
		TestSupport.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000);
		return next[0];
	}

	@Test
	public void withoutTokenOpensMerchantLogin() {
		assertEquals(MerchantLogin_Activity_.class.getName(), launchAndWait().getComponent().getClassName());
	}

	@Test
	public void withTokenOpensHome() {
		AppConfig.setCurrentAccount("OFFICIAL");
		AppConfig.setAccessToken("token");
		assertEquals(Main_Activity_.class.getName(), launchAndWait().getComponent().getClassName());
	}
}
