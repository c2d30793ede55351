/*
 * Tests the user password reset reached from the user login screen. Setup opens login from a host
 * screen and keeps its controller, because after resetting, the first test returns to that same
 * login screen and logs in with the new password. The reset path requests an SMS code, delivers an
 * incoming SMS so the screen fills the code itself, and submits a new password. The other test
 * checks that a missing password or a wrong code is refused with no request sent, and that the old
 * password still logs in at the server.
 */
package com.dorvobex.merchant.activity.user;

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

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserFindPassTest {

	private Application app;
	/**
	 * The controller is kept so the login screen can be paused, stopped and later brought back by
	 * UserScreens.back.
	 */
	private ActivityController<UserLoginActivity_> loginScreen;
	private UserLoginActivity_ login;

	@Before
	public void setUp() {
		app = UserScreens.device();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		UserLoginActivity.startLogin(host);
		loginScreen = UserScreens.start(shadowOf(host).getNextStartedActivity());
		login = loginScreen.get();
	}

	/** The reset screen, from the login screen's link. */
	private ActivityController<UserFindPassActivity_> openReset() {
		click(login, R.id.tv_user_findPass);
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals("重置密码", intent.getStringExtra("title"));
		// Login is paused and stopped as if the reset screen now covers it, before the reset
		// screen is started.
		loginScreen.pause().stop();
		return UserScreens.start(intent);
	}

	@Test
	public void resetBySmsCodeThenNewPasswordLogsIn() {
		ActivityController<UserFindPassActivity_> resetScreen = openReset();
		UserFindPassActivity_ reset = resetScreen.get();
		// The code returned here is the one the SMS below must carry and the code field must end
		// up holding.
		String code = UserScreens.requestSmsCode(reset, R.id.et_find_pass_phone, PHONE);
		// The SMS text embeds the code, and the screen has 2 s to fill the code field with it by
		// itself.
		UserScreens.receiveSms(app, "【再来】验证码" + code + "，用于重置密码。");
		assertTrue("code not filled", TestSupport.waitUntil(() -> code.equals(text(reset, R.id.et_find_pass_verify_code)), 2000));
		type(reset, R.id.et_find_pass_new, "newpass88");
		click(reset, R.id.user_bun_commit_pass);
		// The success toast may take up to 5 s, and the reset screen must have finished by then.
		TestSupport.waitToast("新密码已生效！", 5000);
		assertTrue(reset.isFinishing());
		// Control passes from the reset controller back to the kept login controller, so the same
		// login instance takes the new password.
		UserScreens.back(resetScreen, loginScreen);

		type(login, R.id.et_user_login_account, PHONE);
		type(login, R.id.et_user_login_password, "newpass88");
		click(login, R.id.bun_user_login);
		assertTrue("login with the new password failed", TestSupport.waitUntil(login::isFinishing, 5000));
		// The stored user's phone proves the login used the account whose password was just reset.
		assertEquals(PHONE, AppConfig.getUserInfo().getPhone());
	}

	@Test
	public void wrongCodeOrMissingNewPasswordSendsNothing() {
		UserFindPassActivity_ reset = openReset().get();
		String code = UserScreens.requestSmsCode(reset, R.id.et_find_pass_phone, PHONE);
		// The number of requests sent so far; it must stay the same through both refused submits.
		long sent = requestsSent(reset);
		type(reset, R.id.et_find_pass_verify_code, code);
		click(reset, R.id.user_bun_commit_pass);
		// With a correct code but no new password, the screen refuses before sending anything.
		assertTrue(UserScreens.toastIs("密码不能为空，请输入新密码！"));
		type(reset, R.id.et_find_pass_new, "newpass88");
		// The wrong code is sure to differ from the real one: 2222 when the real code is 1111,
		// otherwise 1111.
		type(reset, R.id.et_find_pass_verify_code, code.equals("1111") ? "2222" : "1111");
		click(reset, R.id.user_bun_commit_pass);
		TestSupport.waitToast("验证失败！请输入正确的验证码,或重新获取！", 2000);
		// Neither refusal may add a request, and the reset screen stays open.
		assertEquals(sent, requestsSent(reset));
		assertFalse(reset.isFinishing());
		// the old password still holds
		assertEquals(0, TestSupport.http(TestSupport.SERVICE + "/user/login.do",
				"{\"phone\":\"" + PHONE + "\",\"password\":\"abc12345\"}", null).get("code").getAsInt());
	}
}
