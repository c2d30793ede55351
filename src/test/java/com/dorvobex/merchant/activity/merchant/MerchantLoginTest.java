/*
 * Covers the merchant login screen with the account shop001 and password shop123456. A good login
 * stores a token and merchant M1001, finishes the screen and opens home showing the merchant's
 * name. Blank fields and a wrong password are refused, and a network failure clears only the
 * password. TestSupport.login opens the screen and submits the given account and password. The
 * tests then read the outcome from AppConfig, toasts, the next started activity and the screen's
 * finishing state.
 */
package com.dorvobex.merchant.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.main.Main_Activity_;
import com.dorvobex.merchant.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantLoginTest {

	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.phone();
		// No merchant is cached at the start, so M1001 can only come from this test's login.
		AppConfig.setMerchantInfo(null);
	}

	@Test
	public void seedAccountOpensHomeShowingMerchantName() {
		MerchantLogin_Activity_ screen = TestSupport.login("shop001", "shop123456");
		// The home intent is taken before the screen is checked, then used below to build home
		// with whatever the login passed on.
		Intent next = TestSupport.next(Main_Activity_.class);
		assertTrue(screen.isFinishing());
		// The token is checked with isEmpty: when nobody is logged in it reads as an empty string,
		// as the refusal tests assert.
		assertFalse(AppConfig.getAccessToken().isEmpty());
		assertEquals("M1001", AppConfig.getMerchantInfo().getId());

		Main_Activity_ home = Robolectric.buildActivity(Main_Activity_.class, next).setup().get();
		// The name on home has to match the merchant the login stored.
		assertEquals("晨光咖啡馆", ((TextView) home.findViewById(R.id.tv_me_name)).getText().toString());
	}

	@Test
	public void accountAndPasswordTravelOverHttpsOnly() {
		// If the credentials went over plain HTTP the login could not reach home inside this
		// block, and no token would be stored.
		TestSupport.plainHttpDown(() -> {
			TestSupport.login("shop001", "shop123456");
			TestSupport.next(Main_Activity_.class);
		});
		assertFalse(AppConfig.getAccessToken().isEmpty());
	}

	@Test
	public void blankFieldsAreRefusedBeforeAnyRequest() {
		// Both fields are trimmed: spaces alone count as empty.
		MerchantLogin_Activity_ screen = TestSupport.login("   ", "shop123456");
		assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_merchant_login_acount)).setText("shop001");
		((EditText) screen.findViewById(R.id.et_merchant_login_password)).setText("  ");
		screen.findViewById(R.id.bun_merchant_login).performClick();
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
		// A 300 ms pause gives any request that slipped through time to start an activity or store
		// a token before the checks below.
		TestSupport.waitUntil(() -> false, 300);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(AppConfig.getAccessToken().isEmpty());
	}

	@Test
	public void wrongPasswordShowsServerDescAndStays() {
		MerchantLogin_Activity_ screen = TestSupport.login("shop001", "wrong-pass");
		TestSupport.waitToast("账号或密码错误", 5000);
		// The last dialog must be hidden once the server's error is toasted, and no token or next
		// screen may exist.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(AppConfig.getAccessToken().isEmpty());
	}

	@Test
	public void networkErrorToastsAndClearsPassword() {
		// Inside the block the network is unreachable, so the login takes its network-error path.
		TestSupport.offline(() -> {
			MerchantLogin_Activity_ screen = TestSupport.login("shop001", "shop123456");
			TestSupport.waitToast("网络不给力,请检查网络后重试!", 5000);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// The password field is emptied while the account is kept, so only the password has to
			// be typed again.
			assertEquals("", ((EditText) screen.findViewById(R.id.et_merchant_login_password)).getText().toString());
			assertEquals("shop001", ((EditText) screen.findViewById(R.id.et_merchant_login_acount)).getText().toString());
			assertFalse(screen.isFinishing());
		});
	}
}
