/*
 * Tests a data screen whose three buttons fetch the merchant's write-off records, put-in records
 * and customer list, each writing its result as text into one TextView. A merchant is logged in
 * through the login screen, and one record of each kind is created at the server. press then
 * clears the view, clicks a button and waits until text appears. A second test cuts the network
 * and expects the exception's name in the view instead.
 */
package com.dorvobex.merchant.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataScreenTest {

	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.phone();
	}

	/** Logs the seed merchant in through the login screen. */
	private void loginMerchant() {
		TestSupport.login("shop001", "shop123456");
		// Login completes later than the call returns; the token appearing in AppConfig marks it
		// done.
		assertTrue(TestSupport.waitUntil(() -> !AppConfig.getAccessToken().isEmpty(), 5000));
		// The intents the login started are dropped, so the one open reads next is the intent its
		// own start call fired.
		shadowOf(app).clearNextStartedActivities();
	}

	/** One put-in (a give of T1001 taken by a new member) and one write-off (the consumer's K1001) at the stand-in. */
	private static void makeRecords(String token) {
		// A give of T1001 claimed under the merchant token gives the put-in record, whose user
		// shows as anonymous below.
		TestSupport.claimGive(token, "", 1, "T1001", "0");
		// Writing off K1001 for U2001 at the current time gives the write-off record; validResult
		// must be 0 before the screen is opened.
		JsonObject use = TestSupport.http(TestSupport.SERVICE + "/ticket/h5UseTicket.do", "{\"ticketId\":\"K1001\",\"senderId\":\"U2001\",\"serverCurrentTime\":"
				+ System.currentTimeMillis() + ",\"numerical\":\"0\"}", token);
		assertEquals(0, use.get("validResult").getAsInt());
	}

	private TestActivity_ open() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// TestActivity.start is the screen's entry point. The intent it fires from a plain host is
		// checked and then used to build the screen.
		TestActivity.start(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(TestActivity_.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(TestActivity_.class, intent).setup().get();
	}

	private static String press(TestActivity_ screen, int button) {
		TextView data = (TextView) screen.findViewById(R.id.tv_show_data);
		// Clearing first means any text found afterwards comes from this press, not the previous
		// one.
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
		// Records are separated by blank lines, so a single part means exactly one write-off
		// record.
		assertEquals(1, writeOff.split("\n\n").length);

		String putIn = press(screen, R.id.bun_put_in_record);
		assertTrue(putIn, putIn.startsWith("Record_Entity{"));
		assertTrue(putIn, putIn.contains("ticketName='10元代金券'"));
		assertTrue(putIn, putIn.contains("userName='匿名用户'"));
		// K1001 belongs only to the write-off, so its absence shows the put-in list holds a
		// different record type.
		assertFalse(putIn, putIn.contains("K1001"));

		String customers = press(screen, R.id.bun_user_list);
		assertTrue(customers, customers.startsWith("CustomerResult{"));
		assertTrue(customers, customers.contains("name='李小雨'"));
		// Both the write-off customer and the anonymous claimer must appear in the customer list.
		assertTrue(customers, customers.contains("name='匿名用户'"));
	}

	@Test
	public void networkErrorWritesItsMessage() throws Exception {
		loginMerchant();
		TestActivity_ screen = open();
		// Inside the offline block the request fails, and ConnectException in the text shows the
		// error itself is written to the view.
		TestSupport.offline(() -> {
			String shown = press(screen, R.id.bun_user_list);
			assertTrue(shown, shown.contains("ConnectException"));
		});
	}
}
