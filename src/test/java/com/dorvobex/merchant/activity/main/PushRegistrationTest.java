package com.dorvobex.merchant.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppUtils;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	private Application app;

	@Before
	public void setUp() {
		TestSupport.freshServer();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864209031234567");
		AppUtils.clearLoginInfo(app);
		AppConfig.setXgToken("");
		AppConfig.setAccessToken("merchant-token");
		AppConfig.setMerchantInfo(new Gson().fromJson("{\"id\":\"M1001\",\"merchantName\":\"晨光咖啡馆\"}",
				MerchantInfo_Entity.class));
	}

	@Test
	public void homeScreenRegistersForPushAndStoresTheToken() {
		Robolectric.buildActivity(Main_Activity_.class).setup();

		assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(TestSupport.waitUntil(() -> !StringUtils.isEmpty(AppConfig.getXgToken()), 5000));
		assertEquals(CacheManager.getRegisterInfo(app), AppConfig.getXgToken());
	}
}
