/*
 * Tests the sign-up screen end to end: the SMS code request, the countdown, reading the code from
 * an incoming SMS, and registering, after which the screen logs in and starts profile completion.
 * Other tests cover a device whose anonymous wallet holds a ticket, where a backup prompt comes
 * before registering and the ticket moves to the new account. They also cover a wrong code that is
 * refused without a connector request, a number the server already has, and the title the login
 * screen's link passes. Each test calls openRegister itself, after setUp has reset the device.
 */
package com.dorvobex.merchant.activity.user;

import static com.dorvobex.merchant.activity.user.UserScreens.PASSWORD;
import static com.dorvobex.merchant.activity.user.UserScreens.PHONE;
import static com.dorvobex.merchant.activity.user.UserScreens.click;
import static com.dorvobex.merchant.activity.user.UserScreens.requestsSent;
import static com.dorvobex.merchant.activity.user.UserScreens.text;
import static com.dorvobex.merchant.activity.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterTest {

	/**
	 * A number the tests expect to be unregistered at the server, unlike PHONE, which the
	 * already-registered test uses.
	 */
	private static final String NEW_PHONE = "13900001111";

	private Application app;

	@Before
	public void setUp() {
		// No one is logged in here, unlike the other screen tests; each test sets up any login it
		// needs.
		app = UserScreens.device();
	}

	/** The sign-up screen as UserRegisterActivity.start opens it. */
	private UserRegisterActivity_ openRegister() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The second argument becomes the screen title, as the title check that follows shows.
		UserRegisterActivity.start(host, "注册");
		return UserScreens.open(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void signUpWithSmsCodeLogsInAndOpensProfileCompletion() {
		UserRegisterActivity_ reg = openRegister();
		assertEquals("注册", text(reg, R.id.tv_public_title));
		// Types the number, confirms the dialog and reads the four-digit code that the SMS SDK
		// wrote to the log.
		String code = UserScreens.requestSmsCode(reg, R.id.et_username, NEW_PHONE);
		// the 30 s countdown runs on the code button and the tip
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertFalse(reg.findViewById(R.id.btn_reg_getValidCode).isEnabled());
		assertTrue(text(reg, R.id.tv_sms_tip).contains("29"));
		// the SMS arrives and the screen reads the code out of it
		UserScreens.receiveSms(app, "【再来】您的验证码是" + code + "，5分钟内有效。");
		assertTrue("code not filled", TestSupport.waitUntil(() -> code.equals(text(reg, R.id.et_reg_validCode)), 2000));
		type(reg, R.id.et_new_pass, "pass1234");
		((CheckBox) reg.findViewById(R.id.cb_user_registe_protocol)).setChecked(true);
		click(reg, R.id.tv_register_next);
		// Registration and the login that follows are two server round trips, so up to 8000 ms is
		// allowed for the next screen.
		Intent next = UserScreens.next(reg, 8000);
		assertEquals(UserPerfectInfoActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals("完善资料", next.getStringExtra("title"));
		assertTrue(reg.isFinishing());
		assertEquals(NEW_PHONE, AppConfig.getUserInfo().getPhone());
		// The token being set shows that the screen logged in after registering and did not just
		// register.
		assertFalse(AppConfig.getAccessToken().isEmpty());
	}

	@Test
	public void walletWithTicketsAsksForBackupBeforeRegistering() {
		String anon = UserScreens.anonymousWalletWithTicket();
		// Makes the anonymous wallet's token the current one, so the screen's ticket check runs
		// against a wallet that holds a ticket.
		AppConfig.setAccessToken(anon);
		UserRegisterActivity_ reg = openRegister();
		String code = UserScreens.requestSmsCode(reg, R.id.et_username, NEW_PHONE);
		type(reg, R.id.et_new_pass, "pass1234");
		type(reg, R.id.et_reg_validCode, code);
		((CheckBox) reg.findViewById(R.id.cb_user_registe_protocol)).setChecked(true);
		long sent = requestsSent(reg);
		click(reg, R.id.tv_register_next);
		// The check is asynchronous, so the test polls until the newest dialog is showing and has
		// a confirm button.
		assertTrue("no backup prompt", TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialogBunConfirm) != null, 5000));
		// One request means the ticket check went out but registration has not yet been sent.
		assertEquals(sent + 1, requestsSent(reg)); // only the ticket check so far
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBunConfirm).performClick();
		Intent next = UserScreens.next(reg, 8000);
		assertEquals(UserPerfectInfoActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals(NEW_PHONE, AppConfig.getUserInfo().getPhone());
		// the device's ticket went to the new account
		assertEquals("0", TestSupport.http(TestSupport.SERVICE + "/user/checkHasTicket.do", "{}", anon).get("backUp").getAsString());
	}

	@Test
	public void wrongCodeFailsWithoutSendingAnything() {
		UserRegisterActivity_ reg = openRegister();
		String code = UserScreens.requestSmsCode(reg, R.id.et_username, NEW_PHONE);
		type(reg, R.id.et_new_pass, "pass1234");
		// Picks a code that cannot match: if the real code is 1111 it types 2222, otherwise 1111.
		type(reg, R.id.et_reg_validCode, code.equals("1111") ? "2222" : "1111");
		((CheckBox) reg.findViewById(R.id.cb_user_registe_protocol)).setChecked(true);
		long sent = requestsSent(reg);
		click(reg, R.id.tv_register_next);
		TestSupport.waitToast("验证失败！请输入正确的验证码,或重新获取！", 2000);
		// The code check does not go through the app's connector, so the count must be unchanged.
		assertEquals(sent, requestsSent(reg));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void phoneAlreadyRegisteredShowsServerMessage() {
		UserRegisterActivity_ reg = openRegister();
		// PHONE is already registered at the server, so registration fails with the server's
		// message.
		String code = UserScreens.requestSmsCode(reg, R.id.et_username, PHONE);
		type(reg, R.id.et_new_pass, PASSWORD);
		type(reg, R.id.et_reg_validCode, code);
		((CheckBox) reg.findViewById(R.id.cb_user_registe_protocol)).setChecked(true);
		click(reg, R.id.tv_register_next);
		TestSupport.waitToast("该手机号已注册", 5000);
		assertFalse(reg.isFinishing());
		// An empty token shows that a failed registration stores no login.
		assertTrue(AppConfig.getAccessToken().isEmpty());
	}

	@Test
	public void loginScreensRegisterLinkOpensBackupTitle() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Starts from the login screen; its register link passes a different title from the static
		// starter.
		UserLoginActivity.startLogin(host);
		UserLoginActivity_ login = UserScreens.open(shadowOf(host).getNextStartedActivity());
		click(login, R.id.tv_user_toregister);
		UserRegisterActivity_ reg = UserScreens.open(shadowOf(login).getNextStartedActivity());
		assertEquals("备份账号", text(reg, R.id.tv_public_title));
	}
}
