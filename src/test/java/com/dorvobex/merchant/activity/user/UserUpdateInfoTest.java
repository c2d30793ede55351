/*
 * Tests the profile-editing screen and the password screen it opens, against a member logged in
 * with PHONE and PASSWORD. setUp waits until the server's profile has filled the screen, and every
 * test starts from that state. One test edits the name and head image via gallery, crop and
 * upload, then checks what the server and AppConfig hold. Two tests drive the password screen: a
 * successful change that is checked by logging in with both passwords, and four local refusals
 * followed by a wrong old password. The last test shows that a save refused for an expired token
 * hides the progress dialog and keeps the screen open.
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.RadioButton;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UserUpdateInfoTest {

	private UserUpdateInfoActivity_ screen;

	@Before
	public void setUp() {
		// The returned application is not needed here, so it is dropped.
		UserScreens.device();
		TestSupport.loggedIn(PHONE, PASSWORD);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		UserUpdateInfoActivity.launch(host);
		screen = UserScreens.open(shadowOf(host).getNextStartedActivity());
		// The account field fills only when the profile reply arrives, so this is the wait for
		// loading, up to 5000 ms.
		assertTrue("profile not loaded", TestSupport.waitUntil(() -> PHONE.equals(text(screen, R.id.tv_update_info_account)), 5000));
	}

	@Test
	public void editNameAndHeadImage() throws IOException {
		// These are the seeded member's name, sex and head image, which later assertions compare
		// against.
		assertEquals("李小雨", text(screen, R.id.et_update_info_username));
		assertTrue(((RadioButton) screen.findViewById(R.id.rb_update_info_woman)).isChecked());
		assertEquals("http://app.shopfront.example/img/head/U2001.png", UserScreens.imageUrl(screen.findViewById(R.id.iv_user_icon)));

		type(screen, R.id.et_update_info_username, "小雨");
		click(screen, R.id.iv_user_icon);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		IntentForResult gallery = UserScreens.nextForResult(screen, 1000);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		// the gallery hands back a content uri of a picture it holds
		Uri picked = Uri.parse("content://media/external/images/media/7");
		File photo = new File(screen.getCacheDir(), "gallery.jpg");
		UserScreens.writePicture(Uri.fromFile(photo));
		// Lets the content resolver open the picked uri and return the JPEG written just before
		// it.
		shadowOf(screen.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
		shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));

		IntentForResult crop = UserScreens.nextForResult(screen, 3000);
		// The crop request code is 333 here as well, the same code the profile-completion screen
		// uses.
		assertEquals(333, crop.requestCode);
		UserScreens.writePicture((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertTrue("no head image url came back", TestSupport.waitUntil(() -> screen.iconUrl.startsWith("img/head/U2001-"), 8000));
		String image = screen.iconUrl;
		assertEquals("http://app.shopfront.example/" + image, UserScreens.imageUrl(screen.findViewById(R.id.iv_user_icon)));

		click(screen, R.id.user_bun_confirm);
		TestSupport.waitToast("\u4fee\u6539\u6210\u529f!", 5000);
		assertTrue(screen.isFinishing());
		JsonObject held = UserScreens.profile(AppConfig.getAccessToken());
		assertEquals("小雨", held.get("name").getAsString());
		// The woman button was checked on load and never changed, so sex stays 0.
		assertEquals(0, held.get("sex").getAsInt());
		assertEquals(image, held.get("headerImg").getAsString());
		assertEquals("小雨", AppConfig.getUserInfo().getName());
	}

	/** The password screen, from the profile screen's password row. */
	private UserUpdatePassActivity_ openPasswordScreen() {
		click(screen, R.id.ly_password);
		IntentForResult started = UserScreens.nextForResult(screen, 1000);
		// The password screen is started for a result with code 0; nextForResult skips only
		// negative codes, so it is still found.
		assertEquals(0, started.requestCode);
		return UserScreens.open(started.intent);
	}

	private static void save(UserUpdatePassActivity_ pass, String oldPassword, String newPassword) {
		type(pass, R.id.et_update_pass_old, oldPassword);
		type(pass, R.id.et_update_pass_new, newPassword);
		click(pass, R.id.user_bun_save_pass);
	}

	/**
	 * Logs in directly against the server and returns its code; the assertions treat 0 as success.
	 */
	private static int loginCode(String password) {
		return TestSupport.http(TestSupport.SERVICE + "/user/login.do",
				"{\"phone\":\"" + PHONE + "\",\"password\":\"" + password + "\"}", null).get("code").getAsInt();
	}

	@Test
	public void changePasswordThenNewOneLogsIn() {
		UserUpdatePassActivity_ pass = openPasswordScreen();
		save(pass, PASSWORD, "fresh2024");
		TestSupport.waitToast("\u4fee\u6539\u6210\u529f!\u65b0\u5bc6\u7801\u5df2\u751f\u6548!", 5000);
		assertTrue(pass.isFinishing());
		assertEquals(0, loginCode("fresh2024"));
		assertNotEquals(0, loginCode(PASSWORD));
	}

	@Test
	public void passwordRulesAndWrongOldPassword() {
		UserUpdatePassActivity_ pass = openPasswordScreen();
		long sent = requestsSent(pass);
		// The four saves that follow are each refused locally: an old password of only a space, a
		// three-letter old password, an empty new password, and a new password containing a
		// hyphen.
		save(pass, " ", "fresh2024");
		assertTrue(UserScreens.toastIs("\u65e7\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u65e7\u5bc6\u7801!"));
		save(pass, "abc", "fresh2024");
		assertTrue(UserScreens.toastIs("\u60a8\u8f93\u5165\u7684\u65e7\u5bc6\u7801\u4e0d\u7b26\u5408\u8981\u6c42\uff0c\u8bf7\u91cd\u65b0\u8f93\u51656-16\u4f4d\u7684\u6570\u5b57\u6216\u5b57\u6bcd!"));
		save(pass, PASSWORD, "");
		assertTrue(UserScreens.toastIs("\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801!"));
		save(pass, PASSWORD, "fresh-2024");
		assertTrue(UserScreens.toastIs("\u60a8\u8f93\u5165\u7684\u65b0\u5bc6\u7801\u4e0d\u7b26\u5408\u8981\u6c42\uff0c\u8bf7\u91cd\u65b0\u8f93\u51656-16\u4f4d\u7684\u6570\u5b57\u6216\u5b57\u6bcd!"));
		// An unchanged count proves that none of the four refusals sent a request.
		assertEquals(sent, requestsSent(pass));

		// This one passes the local rules, so the server is asked and rejects the old password.
		save(pass, "wrong999", "fresh2024");
		TestSupport.waitToast("原密码错误", 5000);
		assertFalse(pass.isFinishing());
		// The server's refusal must leave the stored password as it was.
		assertEquals(0, loginCode(PASSWORD));
	}

	@Test
	public void aSaveTheServerRefusesHidesTheSpinner() {
		AppConfig.setAccessToken("expired");
		click(screen, R.id.user_bun_confirm);
		TestSupport.waitToast("登录信息已失效,请重新登录", 5000);
		// The newest dialog is taken to be the save's progress dialog; it has to be closed once
		// the error arrives.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
	}
}
