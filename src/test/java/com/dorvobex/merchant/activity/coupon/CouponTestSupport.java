package com.dorvobex.merchant.activity.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.Result_Entity;
import com.dorvobex.merchant.http.respose.GetSingleTicket_Response;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The consumer side of the stand-in as the coupon tests need it: the consumer's login and gives, the stamp, the detail screen. */
public final class CouponTestSupport {

	public static final String MERCHANT_NAME = "晨光咖啡馆";

	private CouponTestSupport() {
	}

	/** Logs the seed consumer in and stores the token as the app's. */
	public static String loginConsumer() {
		String token = TestSupport.http(TestSupport.SERVICE + "/user/login.do",
				"{\"phone\":\"13812345678\",\"password\":\"abc12345\",\"imei\":\"" + TestSupport.IMEI + "\"}", "")
				.get("accessToken").getAsString();
		AppConfig.setAccessToken(token);
		return token;
	}

	/** The seed merchant gives template, the consumer claims it through the give code's URL; the claimed ticket's id. */
	public static String give(String consumerToken, String templateId, int type, String value) {
		String merchantToken = TestSupport.loginMerchant("shop001", "shop123456").get("accessToken").getAsString();
		return TestSupport.claimGive(merchantToken, consumerToken, type, templateId, value)
				.getAsJsonObject("ticket").get("id").getAsString();
	}

	/** The member's tickets of the merchant of ticketId, as singleTicket gives them. */
	public static MerchantInfo_Entity merchantOf(String consumerToken, String ticketId) {
		return new Gson().fromJson(TestSupport.http(TestSupport.SERVICE + "/ticket/singleTicket.do?ticketId=" + ticketId, null, consumerToken),
				GetSingleTicket_Response.class).getMerchant();
	}

	/** The seed merchant's stamp: five points. */
	public static float[][] stamp() {
		try {
			JsonArray points = JsonParser.parseString(
					new String(Files.readAllBytes(Paths.get("stubs/server/backend/seed.json")), StandardCharsets.UTF_8))
					.getAsJsonObject().getAsJsonArray("merchants").get(0).getAsJsonObject()
					.getAsJsonObject("stamp").getAsJsonArray("points");
			float[][] out = new float[points.size()][];
			for (int i = 0; i < out.length; i++) {
				JsonArray p = points.get(i).getAsJsonArray();
				out[i] = new float[] {p.get(0).getAsFloat(), p.get(1).getAsFloat()};
			}
			return out;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Puts the fingers down one after another, as a stamp pressed on the screen does. */
	public static void press(Activity activity, float[][] points) {
		long down = SystemClock.uptimeMillis();
		for (int n = 1; n <= points.length; n++) {
			MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
			MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
			for (int i = 0; i < n; i++) {
				props[i] = new MotionEvent.PointerProperties();
				props[i].id = i;
				props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
				coords[i] = new MotionEvent.PointerCoords();
				coords[i].x = points[i][0];
				coords[i].y = points[i][1];
				coords[i].pressure = 1;
				coords[i].size = 1;
			}
			int action = n == 1 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_POINTER_DOWN | ((n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
			activity.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** Opens the coupon detail screen as the app does, through CouponInfo_Activity.start, and waits for its page. */
	public static CouponInfo_Activity_ openDetail(Coupon_Enum type, String ticketId) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Result_Entity data = new Result_Entity();
		data.setGotoCoupon(type);
		Result_Entity.setTargetTicketId(ticketId);
		CouponInfo_Activity.start(host, data);
		Intent intent = shadowOf(host).getNextStartedActivity();
		int toasts = ShadowToast.shownToastCount();
		CouponInfo_Activity_ detail = Robolectric.buildActivity(CouponInfo_Activity_.class, intent).setup().get();
		TestSupport.waitUntil(() -> detail.myViewPager.getChildCount() > 0 || ShadowToast.shownToastCount() > toasts, 5000);
		return detail;
	}

	/** Waits up to millis for a screen of class screen to be started, passing over the others started meanwhile; null if none. */
	public static Intent started(Class<? extends Activity> screen, long millis) {
		Intent[] found = new Intent[1];
		TestSupport.waitUntil(() -> {
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent().getClassName().equals(screen.getName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		}, millis);
		return found[0];
	}
}
