package com.dorvobex.merchant.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.qrcode_library.scan.ScanActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Test steps of the coupon-verify job: a member's ticket QR, the camera shown it. */
final class CouponScan {

	private CouponScan() {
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

	static String token() {
		return AppConfig.getAccessToken();
	}
}
