package com.dorvobex.merchant.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.merchant.MerchantLogin_Activity_;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.qrcode_library.scan.ScanActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Test steps of the coupon-verify job: the home screen after login, a member's ticket, the camera shown a QR. */
final class CouponScan {

	static final String SERVICE = "http://app.merchant-service.example";

	private CouponScan() {
	}

	/** Logs in through the login screen and opens the home screen it starts. */
	static Main_Activity_ home(String account, String password) {
		MerchantLogin_Activity_ login = Robolectric.buildActivity(MerchantLogin_Activity_.class).setup().get();
		((EditText) login.findViewById(R.id.et_merchant_login_acount)).setText(account);
		((EditText) login.findViewById(R.id.et_merchant_login_password)).setText(password);
		login.findViewById(R.id.bun_merchant_login).performClick();
		Intent[] next = new Intent[1];
		assertTrue(TestSupport.waitUntil(
				() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
		return Robolectric.buildActivity(Main_Activity_.class, next[0]).setup().get();
	}

	/** A member (anonymous, no token) claims what the merchant of merchantToken gives: h5GetTargetTicket, then the claim URL. */
	static JsonObject claimGive(String merchantToken, int type, String templateId, String value) throws Exception {
		String device = "864209039999999";
		JsonObject give = new JsonObject();
		give.addProperty("ticketId", templateId);
		give.addProperty("deviceCode", device);
		JsonObject opened = http(SERVICE + "/ticket/h5GetTargetTicket.do", give, merchantToken);
		JsonObject claimed = http("http://card.merchant.example/ticket/gain/" + type + "/" + templateId + "/" + device + "/"
				+ opened.get("serverCurrentTime").getAsLong() + "/" + value, null, "");
		assertEquals(claimed.toString(), 0, claimed.get("code").getAsInt());
		return claimed;
	}

	/** The QR a member's ticket shows: the JSON Main_Activity.onResult parses. */
	static String memberQr(String ticketId, String senderId, int type, long serverCurrentTime) {
		JsonObject qr = new JsonObject();
		qr.addProperty("ticketId", ticketId);
		qr.addProperty("senderId", senderId);
		qr.addProperty("type", type);
		qr.addProperty("serverCurrentTime", serverCurrentTime);
		return qr.toString();
	}

	/** Taps the "use" area, opens the scanner it starts and shows its camera the QR of text; the scanner closes. */
	static void scan(Main_Activity_ home, String text) throws Exception {
		home.findViewById(R.id.ll_main_use).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<ScanActivity> scanner = Robolectric.buildActivity(ScanActivity.class, next).setup();
		Camera camera = ReflectionHelpers.getField(scanner.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Like a camera, frames keep coming: the code upright, then turned a quarter (a few codes read only one way).
		shadowOf(camera).invokePreviewCallback(nv21(text, size.width, size.height, false));
		if (!scanner.get().isFinishing()) shadowOf(camera).invokePreviewCallback(nv21(text, size.width, size.height, true));
		assertTrue(scanner.get().isFinishing());
	}

	/** An NV21 preview frame whose Y plane shows the QR code of text, centred, on white, upright or turned a quarter. */
	static byte[] nv21(String text, int width, int height, boolean turned) throws Exception {
		int side = Math.min(width, height) * 3 / 4;
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[width * height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
		int left = (width - qr.getWidth()) / 2, top = (height - qr.getHeight()) / 2;
		for (int y = 0; y < qr.getHeight(); y++) {
			for (int x = 0; x < qr.getWidth(); x++) {
				if (turned ? qr.get(y, qr.getWidth() - 1 - x) : qr.get(x, y)) frame[(top + y) * width + left + x] = 0;
			}
		}
		return frame;
	}

	/** The latest dialog once it holds a view id, or fails. */
	static Dialog dialogWith(int id) {
		Dialog[] d = new Dialog[1];
		assertTrue("no dialog with that view", TestSupport.waitUntil(() -> {
			d[0] = ShadowDialog.getLatestDialog();
			return d[0] != null && d[0].isShowing() && d[0].findViewById(id) != null;
		}, 5000));
		return d[0];
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	static void click(Dialog dialog, int id) {
		View v = dialog.findViewById(id);
		v.performClick();
	}

	static String token() {
		return AppConfig.getAccessToken();
	}

	/** A request to the stand-in from outside the app (the member's side, or a look at its state); JSON body when body is set. */
	static JsonObject http(String url, JsonObject body, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("accessToken", token);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream os = c.getOutputStream()) {
				os.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		try {
			return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		} finally {
			c.disconnect();
		}
	}
}
