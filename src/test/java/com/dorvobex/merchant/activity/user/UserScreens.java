package com.dorvobex.merchant.activity.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.http.base.ConnectorManage;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.smssdk.SMSSDK;

/** What the consumer-account tests share: a device, the screens as the app starts them, the SMS and the stand-in. */
final class UserScreens {

	static final String PHONE = "13812345678";
	static final String PASSWORD = "abc12345";

	private UserScreens() {
	}

	/** A device with an IMEI and storage, no one logged in, no SMS handlers left from another test; the stand-in at its seed. */
	static Application device() {
		Application app = TestSupport.phone();
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		SMSSDK.unregisterAllEventHandler();
		UserRegisterActivity.instance = null;
		UserLoginActivity.currentInstance = null;
		return app;
	}

	/** Builds the screen an intent names, as the system would start it. */
	static <T extends Activity> T open(Intent intent) {
		return UserScreens.<T>start(intent).get();
	}

	/** The same, keeping the controller to drive the screen's lifecycle on. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen on top has finished: it goes away and the one below comes back to the front. */
	static void back(ActivityController<?> top, ActivityController<?> below) {
		top.pause().stop().destroy();
		below.restart().resume();
	}

	/** The screen this one starts next (waiting for replies on the way). */
	static Intent next(Activity from, long millis) {
		Intent[] next = new Intent[1];
		TestSupport.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
		assertNotNull("no screen was started", next[0]);
		return next[0];
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static long requestsSent(Activity activity) {
		return ConnectorManage.getInstance(activity).getHttpCount().get();
	}

	static boolean toastIs(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** "get code" for the phone typed, confirmed in the dialog; returns the code the SMS service sent. */
	static String requestSmsCode(Activity screen, int phoneField, String phone) {
		type(screen, phoneField, phone);
		click(screen, R.id.btn_reg_getValidCode);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(R.id.btn_dialog_ok).performClick();
		TestSupport.waitToast("验证码已发送,请等待!", 2000);
		String code = UserScreens.lastSmsCode();
		assertNotNull(code);
		return code;
	}

	/** The code the SMSSDK stand-in last "sent" (it logs it under tag SMSSDK in place of the SMS). */
	static String lastSmsCode() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		String code = null;
		Pattern p = Pattern.compile("verification code for .*: (\\d{4})$");
		for (ShadowLog.LogItem item : logs) {
			Matcher m = p.matcher(item.msg);
			if (m.find()) {
				code = m.group(1);
			}
		}
		return code;
	}

	/** The phone receives an SMS: an SMS_RECEIVED broadcast carrying one GSM SMS-DELIVER PDU (UCS2 text). */
	static void receiveSms(Context context, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no SMSC address
		pdu.write(0x04); // SMS-DELIVER, no more messages
		pdu.write(8); // originator: 8 digits "10690000", national numbering
		pdu.write(0x81);
		pdu.write(0x01);
		pdu.write(0x96);
		pdu.write(0x00);
		pdu.write(0x00);
		pdu.write(0x00); // protocol id
		pdu.write(0x08); // UCS2
		byte[] stamp = { 0x52, 0x10, 0x51, 0x21, 0x43, 0x00, 0x23 }; // 25-01-15 12:34:00 +08
		pdu.write(stamp, 0, stamp.length);
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] { pdu.toByteArray() });
		intent.putExtra("format", "3gpp");
		context.sendBroadcast(intent);
	}

	/** This device's anonymous wallet (its install uuid) takes a ticket that shop001 gives; returns its token. */
	static String anonymousWalletWithTicket() {
		String anon = TestSupport.http(TestSupport.SERVICE + "/user/idAuth.do?imei=" + AppConfig.getOrCreateUuid(), null, null)
				.get("accessToken").getAsString();
		String shop = TestSupport.loginMerchant("shop001", "shop123456").get("accessToken").getAsString();
		TestSupport.claimGive(shop, anon, 1, "T1001", "10");
		return anon;
	}

	/** What an image app does with an EXTRA_OUTPUT: writes a real JPEG picture to that file. */
	static void writePicture(Uri output) {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(java.awt.Color.ORANGE);
		g.fillOval(8, 4, 40, 40);
		g.dispose();
		try {
			File file = new File(output.getPath());
			file.getParentFile().mkdirs();
			javax.imageio.ImageIO.write(img, "jpg", file);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The result the screen waits for (camera, gallery or crop): the next one it started for a result. */
	static ShadowActivity.IntentForResult nextForResult(Activity screen, long millis) {
		ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
		TestSupport.waitUntil(() -> {
			// plain starts (request code -1) are recorded in the same list: passed over
			while ((next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null && next[0].requestCode < 0) {
			}
			return next[0] != null;
		}, millis);
		assertNotNull("nothing was started for a result", next[0]);
		return next[0];
	}

	/** The AQuery image request the view shows (AQuery tags a view with the url it loads into it). */
	static Object imageUrl(android.view.View view) {
		return view.getTag(com.androidquery.util.Constants.TAG_URL);
	}

	/** The member's profile at the stand-in, with that token. */
	static JsonObject profile(String token) {
		return TestSupport.http(TestSupport.SERVICE + "/user/userInfo.do", null, token).getAsJsonObject("userInfo");
	}
}
