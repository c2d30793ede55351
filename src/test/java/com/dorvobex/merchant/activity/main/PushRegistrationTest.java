/*
 * Checks that building the home screen with a stored merchant login starts XGPushService and puts
 * the registration token into AppConfig. setUp empties the stored token first, so a non-empty
 * value afterwards can only come from this registration. The stored value must match what
 * CacheManager holds for the app.
 */
package com.dorvobex.merchant.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.StringUtils;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.google.gson.Gson;
import com.tencent.android.tpush.service.XGPushService;
import com.tencent.android.tpush.service.cache.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.phone();
		AppConfig.setXgToken("");
		AppConfig.setAccessToken("merchant-token");
		AppConfig.setMerchantInfo(new Gson().fromJson("{\"id\":\"M1001\",\"merchantName\":\"晨光咖啡馆\"}",
				MerchantInfo_Entity.class));
	}

	@Test
	public void homeScreenRegistersForPushAndStoresTheToken() {
		Robolectric.buildActivity(Main_Activity_.class).setup();

		// Only the first started service is inspected, so the push service has to be the first
		// service the home screen starts.
		assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The token arrives after setup returns, so it is polled for up to five seconds.
		assertTrue(TestSupport.waitUntil(() -> !StringUtils.isEmpty(AppConfig.getXgToken()), 5000));
		assertEquals(CacheManager.getRegisterInfo(app), AppConfig.getXgToken());
	}
}
