package com.dorvobex.merchant.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.merchant.MerchantLogin_Activity_;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataScreenTest {

	private static final String IMEI = "864209031234567";
	private Application app;

	@Before
	public void setUp() {
		TestSupport.freshServer();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		AppUtils.clearLoginInfo(app);
	}

	/** Logs the seed merchant in through the login screen. */
	private void loginMerchant() {
		MerchantLogin_Activity_ login = Robolectric.buildActivity(MerchantLogin_Activity_.class).setup().get();
		((EditText) login.findViewById(R.id.et_merchant_login_acount)).setText("shop001");
		((EditText) login.findViewById(R.id.et_merchant_login_password)).setText("shop123456");
		login.findViewById(R.id.bun_merchant_login).performClick();
		assertTrue(TestSupport.waitUntil(() -> !AppConfig.getAccessToken().isEmpty(), 5000));
		shadowOf(app).clearNextStartedActivities();
	}

	private static JsonObject call(String method, String path, String body, String token) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://app.merchant-service.example" + path).openConnection();
		c.setRequestMethod(method);
		c.setRequestProperty("accessToken", token);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			in.transferTo(buf);
			return JsonParser.parseString(buf.toString("UTF-8")).getAsJsonObject();
		}
	}

	/** One put-in (a give of T1001 taken by a new member) and one write-off (the consumer's K1001) at the stand-in. */
	private static void makeRecords(String token) throws Exception {
		JsonObject give = call("POST", "/ticket/h5GetTargetTicket.do", "{\"ticketId\":\"T1001\",\"deviceCode\":\"" + IMEI + "\"}", token);
		assertEquals(0, give.get("code").getAsInt());
		JsonObject gain = call("GET", "/ticket/gain/1/T1001/" + IMEI + "/" + give.get("serverCurrentTime").getAsLong() + "/0", null, "");
		assertEquals(0, gain.get("code").getAsInt());
		JsonObject use = call("POST", "/ticket/h5UseTicket.do", "{\"ticketId\":\"K1001\",\"senderId\":\"U2001\",\"serverCurrentTime\":"
				+ System.currentTimeMillis() + ",\"numerical\":\"0\"}", token);
		assertEquals(0, use.get("validResult").getAsInt());
	}

	private TestActivity_ open() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		TestActivity.start(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(TestActivity_.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(TestActivity_.class, intent).setup().get();
	}

	private static String press(TestActivity_ screen, int button) {
		TextView data = (TextView) screen.findViewById(R.id.tv_show_data);
		data.setText("");
		screen.findViewById(button).performClick();
		assertTrue(TestSupport.waitUntil(() -> data.getText().length() > 0, 5000));
		return data.getText().toString();
	}

	@Test
	public void buttonsWriteRecordsAndCustomers() throws Exception {
		loginMerchant();
		makeRecords(AppConfig.getAccessToken());
		TestActivity_ screen = open();

		String writeOff = press(screen, R.id.bun_write_off_record);
		assertTrue(writeOff, writeOff.startsWith("Record_Entity{"));
		assertTrue(writeOff, writeOff.contains("ticketId='K1001'"));
		assertTrue(writeOff, writeOff.contains("userName='李小雨'"));
		assertEquals(1, writeOff.split("\n\n").length);

		String putIn = press(screen, R.id.bun_put_in_record);
		assertTrue(putIn, putIn.startsWith("Record_Entity{"));
		assertTrue(putIn, putIn.contains("ticketName='10元代金券'"));
		assertTrue(putIn, putIn.contains("userName='匿名用户'"));
		assertFalse(putIn, putIn.contains("K1001"));

		String customers = press(screen, R.id.bun_user_list);
		assertTrue(customers, customers.startsWith("CustomerResult{"));
		assertTrue(customers, customers.contains("name='李小雨'"));
		assertTrue(customers, customers.contains("name='匿名用户'"));
	}

	@Test
	public void networkErrorWritesItsMessage() throws Exception {
		loginMerchant();
		TestActivity_ screen = open();
		String port = System.getProperty("http.proxyPort");
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(closed));
		try {
			String shown = press(screen, R.id.bun_user_list);
			assertTrue(shown, shown.contains("ConnectException"));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
