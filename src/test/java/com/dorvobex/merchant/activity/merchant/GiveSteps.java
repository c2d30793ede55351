package com.dorvobex.merchant.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.main.Main_Activity_;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.http.respose.Ticket_Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Steps of the give jobs: a device, the home screen after login, the next screen, dialogs, QR codes, the stand-in. */
public final class GiveSteps {

	public static final String SERVICE = "http://app.merchant-service.example";
	public static final String IMEI = "864209031234567";

	private GiveSteps() {
	}

	/** The stand-in at its seed, a device with an IMEI, nobody logged in. */
	public static BackendServer freshDevice() {
		BackendServer server = TestSupport.freshServer();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		AppUtils.clearLoginInfo(app);
		AppConfig.setImei(IMEI);
		AppConfig.setMerchantInfo(null);
		AppConfig.setRedEnvelopeJson("");
		return server;
	}

	/** Logs the seed merchant in through the login screen and opens the home screen it starts. */
	public static Main_Activity_ home() {
		return homeScreen().get();
	}

	public static ActivityController<Main_Activity_> homeScreen() {
		MerchantLogin_Activity_ login = Robolectric.buildActivity(MerchantLogin_Activity_.class).setup().get();
		((EditText) login.findViewById(R.id.et_merchant_login_acount)).setText("shop001");
		((EditText) login.findViewById(R.id.et_merchant_login_password)).setText("shop123456");
		login.findViewById(R.id.bun_merchant_login).performClick();
		return Robolectric.buildActivity(Main_Activity_.class, next(Main_Activity_.class)).setup();
	}

	/** Waits for the next screen started, which must be of that class. */
	public static Intent next(Class<?> screen) {
		Intent[] next = new Intent[1];
		assertTrue("no screen started", TestSupport.waitUntil(
				() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** The latest dialog once it is showing and holds that view id. */
	public static Dialog dialogWith(int id) {
		Dialog[] d = new Dialog[1];
		assertTrue("no dialog with that view", TestSupport.waitUntil(() -> {
			d[0] = ShadowDialog.getLatestDialog();
			return d[0] != null && d[0].isShowing() && d[0].findViewById(id) != null;
		}, 6000));
		return d[0];
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Types the value into an input dialog and confirms it. */
	public static void enter(Dialog dialog, String value) {
		((EditText) dialog.findViewById(R.id.dialogEtInput)).setText(value);
		dialog.findViewById(R.id.dialogBunConfirm).performClick();
	}

	/** The text of the QR code an ImageView shows. */
	public static String qrOf(ImageView view) throws Exception {
		return qrOf(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	public static String qrOf(Bitmap bitmap) throws Exception {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return qrOf(w, h, pixels);
	}

	/** The text of the QR code in a PNG file, read as a plain image file. */
	public static String qrOf(File png) throws Exception {
		BufferedImage image = ImageIO.read(png);
		int w = image.getWidth(), h = image.getHeight();
		return qrOf(w, h, image.getRGB(0, 0, w, h, null, 0, w));
	}

	private static String qrOf(int w, int h, int[] pixels) throws Exception {
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
	}

	/** The templates the stand-in offers the logged-in merchant to give, as h5GetTicket lists them. */
	public static ArrayList<Ticket_Entity> templates() throws Exception {
		String reply = http(SERVICE + "/ticket/h5GetTicket.do", new JsonObject(), AppConfig.getAccessToken()).toString();
		return new Gson().fromJson(reply, Ticket_Response.class).getTicketList();
	}

	/** The newest give record of the logged-in merchant at the stand-in, or null. */
	public static JsonObject lastGiveRecord() throws Exception {
		JsonObject list = http(SERVICE + "/recordM/recordList.do?type=2&pageIndex=1", null, AppConfig.getAccessToken())
				.getAsJsonObject("recordList");
		return list.getAsJsonArray("result").size() == 0 ? null : list.getAsJsonArray("result").get(0).getAsJsonObject();
	}

	/** A request to the stand-in from outside the app (a member's phone, or a look at its state); POSTs body when set. */
	public static JsonObject http(String url, JsonObject body, String token) throws Exception {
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
