package com.dorvobex.merchant.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.main.Main_Activity_;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class MerchantLoginTest {

	private Application app;

	@Before
	public void setUp() {
		TestSupport.freshServer();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864209031234567");
		AppUtils.clearLoginInfo(app);
		AppConfig.setMerchantInfo(null);
	}

	private MerchantLogin_Activity_ login(String account, String password) {
		MerchantLogin_Activity_ screen = Robolectric.buildActivity(MerchantLogin_Activity_.class).setup().get();
		((EditText) screen.findViewById(R.id.et_merchant_login_acount)).setText(account);
		((EditText) screen.findViewById(R.id.et_merchant_login_password)).setText(password);
		screen.findViewById(R.id.bun_merchant_login).performClick();
		return screen;
	}

	@Test
	public void seedAccountOpensHomeShowingMerchantName() {
		MerchantLogin_Activity_ screen = login("shop001", "shop123456");
		Intent[] next = new Intent[1];
		assertTrue(TestSupport.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
		assertEquals(Main_Activity_.class.getName(), next[0].getComponent().getClassName());
		assertTrue(screen.isFinishing());
		assertFalse(AppConfig.getAccessToken().isEmpty());
		assertEquals("M1001", AppConfig.getMerchantInfo().getId());

		Main_Activity_ home = Robolectric.buildActivity(Main_Activity_.class, next[0]).setup().get();
		assertEquals("晨光咖啡馆", ((TextView) home.findViewById(R.id.tv_me_name)).getText().toString());
	}

	@Test
	public void blankFieldsAreRefusedBeforeAnyRequest() {
		// Both fields are trimmed: spaces alone count as empty.
		MerchantLogin_Activity_ screen = login("   ", "shop123456");
		assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_merchant_login_acount)).setText("shop001");
		((EditText) screen.findViewById(R.id.et_merchant_login_password)).setText("  ");
		screen.findViewById(R.id.bun_merchant_login).performClick();
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
		TestSupport.waitUntil(() -> false, 300);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(AppConfig.getAccessToken().isEmpty());
	}

	@Test
	public void wrongPasswordShowsServerDescAndStays() {
		MerchantLogin_Activity_ screen = login("shop001", "wrong-pass");
		assertTrue(TestSupport.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(AppConfig.getAccessToken().isEmpty());
	}

	@Test
	public void networkErrorToastsAndClearsPassword() throws Exception {
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		}
		try {
			MerchantLogin_Activity_ screen = login("shop001", "shop123456");
			assertTrue(TestSupport.waitUntil(() -> "网络不给力,请检查网络后重试!".equals(ShadowToast.getTextOfLatestToast()), 5000));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("", ((EditText) screen.findViewById(R.id.et_merchant_login_password)).getText().toString());
			assertEquals("shop001", ((EditText) screen.findViewById(R.id.et_merchant_login_acount)).getText().toString());
			assertFalse(screen.isFinishing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
