/*
 * Drives one stored-value card write-off from start to finish under Robolectric. A member card is
 * claimed at the server, its member QR is scanned on the home screen and an amount is entered. The
 * test then checks the completion dialog against the newest write-off record, sends a remark and
 * polls until the server holds it. Last, it reads the card's remaining value with the holder's own
 * token. CouponScan supplies the merchant token and the QR payload, and TestSupport supplies the
 * HTTP calls and dialog helpers.
 */
package com.dorvobex.merchant.activity.main;

import static com.dorvobex.merchant.TestSupport.SERVICE;
import static com.dorvobex.merchant.TestSupport.dialogWith;
import static com.dorvobex.merchant.TestSupport.enter;
import static com.dorvobex.merchant.TestSupport.http;
import static com.dorvobex.merchant.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerifyCouponTest {

	@Before
	public void setUp() {
		TestSupport.phone();
		// Each test starts with no merchant cached, so the merchant seen on the home screen comes
		// from this test's own setup.
		AppConfig.setMerchantInfo(null);
	}

	@Test
	public void scannedStoredValueCardIsSpentAndRemarked() throws Exception {
		Main_Activity_ home = TestSupport.home();
		// The trailing "200" is the card's starting value: 200 minus the 12.5 spent below leaves
		// the 187.5 asserted at the end.
		JsonObject claimed = TestSupport.claimGive(CouponScan.token(), "", 4, "T1004", "200");
		JsonObject ticket = claimed.getAsJsonObject("ticket");
		String ticketId = ticket.get("id").getAsString();

		// The QR is built from the claimed ticket's id and uid, the same 4 passed to claimGive,
		// and the server time returned by the claim.
		CouponScan.scan(home, CouponScan.memberQr(ticketId, ticket.get("uid").getAsString(), 4,
				claimed.get("serverCurrentTime").getAsLong()));
		// The amount dialog is the one holding a confirm button, and its title must name the
		// stored-value card before 12.5 is entered.
		Dialog amount = dialogWith(R.id.dialogBunConfirm);
		assertEquals("储值卡", text(amount, R.id.dialogTvTitle));
		enter(amount, "12.5");

		Dialog done = dialogWith(R.id.dialogBunComplete);
		assertEquals("核销成功", text(done, R.id.dialogTvTitle));
		assertEquals("储值卡(会员储值卡)成功消费12.5元", text(done, R.id.dialogTvMsg));
		// The first entry of page 1 of the type 1 record list is taken as the record this
		// write-off just made; the record code shown, the ticket id and the amount must all match
		// it.
		JsonObject record = http(SERVICE + "/recordM/recordList.do?type=1&pageIndex=1", null, CouponScan.token())
				.getAsJsonObject("recordList").getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("记录码 " + record.get("recordNo").getAsString(), text(done, R.id.dialogTvCode));
		assertEquals(ticketId, record.get("ticketId").getAsString());
		assertEquals("12.5", record.get("numerical").getAsString());

		((EditText) done.findViewById(R.id.dialogEtInput)).setText("老顾客，赠送小食");
		// The toast only confirms the remark on the device, so the server side is polled for up to
		// 5000 ms below rather than read once.
		done.findViewById(R.id.dialogBunComplete).performClick();
		assertEquals("您备注了：老顾客，赠送小食", ShadowToast.getTextOfLatestToast());
		// Matching logId pins the poll to this write-off's record, so a different record at the
		// head of the list cannot satisfy it.
		String logId = record.get("logId").getAsString();
		assertTrue(TestSupport.waitUntil(() -> {
			JsonObject r = http(SERVICE + "/recordM/recordList.do?type=1&pageIndex=1", null, CouponScan.token())
					.getAsJsonObject("recordList").getAsJsonArray("result").get(0).getAsJsonObject();
			return logId.equals(r.get("logId").getAsString()) && "老顾客，赠送小食".equals(r.get("remark").getAsString());
		}, 5000));

		// The read uses the customer's accessToken from the claim, not the merchant token, so it
		// sees the card as its holder does.
		JsonObject held = http(SERVICE + "/ticket/singleTicket.do?ticketId=" + ticketId, null,
				claimed.get("accessToken").getAsString());
		assertEquals("187.5", held.getAsJsonObject("merchant").getAsJsonArray("tickets").get(0).getAsJsonObject()
				.get("value").getAsString());
	}
}
