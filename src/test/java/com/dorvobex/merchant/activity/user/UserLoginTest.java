/*
 * Tests the user login screen as UserLoginActivity.startLogin opens it. A good phone and password
 * store a session and close the screen, and local input rules refuse bad input without sending
 * anything. A wrong password shows the server's message, and a device whose anonymous wallet holds
 * a ticket is asked to back it up before the login completes. Each test fills both fields and
 * presses login through submit, then reads the results from AppConfig, toasts and dialogs.
 */
package com.dorvobex.merchant.activity.user;

import static com.dorvobex.merchant.activity.user.UserScreens.PASSWORD;
import static com.dorvobex.merchant.activity.user.UserScreens.PHONE;
import static com.dorvobex.merchant.activity.user.UserScreens.click;
import static com.dorvobex.merchant.activity.user.UserScreens.requestsSent;
import static com.dorvobex.merchant.activity.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

	private Application app;

	@Before
	public void setUp() {
		app = UserScreens.device();
	}

	/** The login screen as UserLoginActivity.startLogin opens it, from a screen in front. */
	private UserLoginActivity_ openLogin() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		UserLoginActivity.startLogin(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		// The title extra is checked so the intent is known to be the login one startLogin fired.
		assertEquals("登录", intent.getStringExtra("title"));
		return UserScreens.open(intent);
	}

	private void submit(UserLoginActivity_ login, String phone, String password) {
		type(login, R.id.et_user_login_account, phone);
		type(login, R.id.et_user_login_password, password);
		click(login, R.id.bun_user_login);
	}

	@Test
	public void loginStoresSessionAndCloses() {
		UserLoginActivity_ login = openLogin();
		submit(login, PHONE, PASSWORD);
		// Closing happens after the server answers, so it is polled for; the stored user must then
		// have PHONE and uid U2001.
		assertTrue("screen did not close", TestSupport.waitUntil(login::isFinishing, 5000));
		assertFalse(AppConfig.getAccessToken().isEmpty());
		assertEquals(PHONE, AppConfig.getUserInfo().getPhone());
		assertEquals("U2001", AppConfig.getUserInfo().getUid());
	}

	@Test
	public void inputRulesStopBeforeAnythingIsSent() {
		UserLoginActivity_ login = openLogin();
		// The request count before any submit; every refusal below must leave it unchanged.
		long sent = requestsSent(login);
		// 1381234567 has ten digits and fails the phone rule.
		submit(login, "1381234567", PASSWORD);
		assertTrue(UserScreens.toastIs("请输入正确手机号码!"));
		submit(login, PHONE, "");
		assertTrue(UserScreens.toastIs("密码不能为空!"));
		// abc12 has 5 characters, below the 6 to 16 the message names; abc_12345 has a valid
		// length but contains an underscore, which is neither a digit nor a letter.
		submit(login, PHONE, "abc12");
		assertTrue(UserScreens.toastIs("您输入的密码不符合要求，请重新输入6-16位的数字或字母!"));
		submit(login, PHONE, "abc_12345");
		assertTrue(UserScreens.toastIs("您输入的密码不符合要求，请重新输入6-16位的数字或字母!"));
		assertEquals(sent, requestsSent(login));
		assertFalse(login.isFinishing());
	}

	@Test
	public void walletWithTicketsAsksForBackupFirst() {
		// The anonymous wallet's token becomes the current one, so the device looks like it
		// already holds a ticket.
		String anon = UserScreens.anonymousWalletWithTicket();
		AppConfig.setAccessToken(anon);
		UserLoginActivity_ login = openLogin();
		submit(login, PHONE, PASSWORD);
		// The prompt counts only when the latest dialog is an AlertDialog that is showing and has
		// a confirm button.
		assertTrue("no backup prompt", TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialogBunConfirm) != null, 5000));
		// While the prompt shows, the anonymous token is still current: the login has not replaced
		// it yet.
		assertEquals(anon, AppConfig.getAccessToken());
		// Confirming lets the login go on; afterwards the token differs and the anonymous wallet
		// reports backUp 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBunConfirm).performClick();
		assertTrue("screen did not close", TestSupport.waitUntil(login::isFinishing, 5000));
		assertFalse(anon.equals(AppConfig.getAccessToken()));
		// the login took the device's ticket into the account: the anonymous wallet is empty now
		assertEquals("0", TestSupport.http(TestSupport.SERVICE + "/user/checkHasTicket.do", "{}", anon).get("backUp").getAsString());
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		UserLoginActivity_ login = openLogin();
		submit(login, PHONE, "abc99999");
		TestSupport.waitToast("手机号或密码错误", 5000);
		assertFalse(login.isFinishing());
		// The token stays empty, so the failed login stored no session.
		assertTrue(AppConfig.getAccessToken().isEmpty());
	}
}
