package com.dorvobex.merchant.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.merchant.MerchantLogin_Activity_;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864209031234567");
		AppUtils.clearLoginInfo(app);
	}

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
