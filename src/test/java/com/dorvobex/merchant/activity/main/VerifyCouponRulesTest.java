/*
 * Scans member QR codes from the merchant home screen and follows the verify flow for each card
 * type. The amount or points dialog for types 4 and 5, the two-button question for the others, and
 * the success dialog with its message and code line are all checked. Further cases cover limits
 * the client enforces before sending, and refusals the server returns for foreign QR codes, stale
 * codes, another merchant's ticket, used tickets and low balances. scanSeeded builds QR codes for
 * the seeded consumer U2001, while confirm and success answer the dialogs in the order the flow
 * opens them.
 */
package com.dorvobex.merchant.activity.main;

import static com.dorvobex.merchant.TestSupport.SERVICE;
import static com.dorvobex.merchant.TestSupport.dialogWith;
import static com.dorvobex.merchant.TestSupport.enter;
import static com.dorvobex.merchant.TestSupport.http;
import static com.dorvobex.merchant.TestSupport.text;
import static com.dorvobex.merchant.TestSupport.waitToast;
import static com.dorvobex.merchant.activity.main.CouponScan.memberQr;
import static com.dorvobex.merchant.activity.main.CouponScan.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What each kind of card asks and reports, and the refusals of the verify job (seeded consumer U2001, tickets K1001–K1007). */
@RunWith(RobolectricTestRunner.class)
public class VerifyCouponRulesTest {

	private Main_Activity_ home;

	@Before
	public void setUp() {
		TestSupport.phone();
		// Stored merchant info is cleared before TestSupport.home builds the screen, so no earlier
		// test's merchant carries over.
		AppConfig.setMerchantInfo(null);
		home = TestSupport.home();
	}

	private void scanSeeded(String ticketId, int type) throws Exception {
		// The QR carries the ticket id, the seeded consumer, the card type and the current time,
		// so its age is near zero when the server checks it.
		scan(home, memberQr(ticketId, "U2001", type, System.currentTimeMillis()));
	}

	/** Answers the two-button question, checking its text. */
	private void confirm(String question) {
		Dialog ask = dialogWith(R.id.btn_dialog_twoBtn_Confirm);
		assertEquals(question, text(ask, R.id.tv_dialog_twoBtn_Msg));
		ask.findViewById(R.id.btn_dialog_twoBtn_Confirm).performClick();
	}

	/** The success dialog's message and code line; closes it without a remark. */
	private String[] success() {
		Dialog done = dialogWith(R.id.dialogBunComplete);
		assertEquals("核销成功", text(done, R.id.dialogTvTitle));
		// Both lines are read before the complete button closes the dialog.
		String[] shown = {text(done, R.id.dialogTvMsg), text(done, R.id.dialogTvCode)};
		done.findViewById(R.id.dialogBunComplete).performClick();
		return shown;
	}

	@Test
	public void eachKindOfCardAsksItsOwnQuestionAndReportsItsUse() throws Exception {
		// A type-5 card opens an entry dialog titled with the card's kind instead of a yes/no
		// question; 50 points are entered into it.
		scanSeeded("K1005", 5);
		Dialog points = dialogWith(R.id.dialogBunConfirm);
		assertEquals("积分卡", text(points, R.id.dialogTvTitle));
		enter(points, "50");
		String[] shown = success();
		assertEquals("积分卡(会员积分卡)成功使用50积分", shown[0]);
		assertTrue(shown[1], shown[1].startsWith("记录码 "));

		scanSeeded("K1003", 3);
		confirm("确定扣除1次使用吗？");
		assertEquals("计次卡(拿铁次卡)成功核销1次", success()[0]);

		scanSeeded("K1002", 2);
		confirm("确认使用该印花卡吗？");
		assertEquals("印花卡(咖啡印花卡)已经使用", success()[0]);

		// A voucher has a ticket code, shown instead of the record code.
		scanSeeded("K1001", 1);
		confirm("确认使用该卡券吗？");
		shown = success();
		assertEquals("代金券(10元代金券)已经使用", shown[0]);
		// Only the voucher shows a twelve-digit ticket code; the points card above showed a record
		// code.
		assertTrue(shown[1], shown[1].matches("卡券编码 \\d{12}"));
	}

	@Test
	public void aMillionIsOverTheLimitAndNothingIsSent() throws Exception {
		scanSeeded("K1004", 4);
		Dialog amount = dialogWith(R.id.dialogBunConfirm);
		// Both the amount card and the points card reject 1000000 in the client with a toast.
		enter(amount, "1000000");
		assertEquals("单次使用不能超过1000000次", ShadowToast.getTextOfLatestToast());

		scanSeeded("K1005", 5);
		Dialog points = dialogWith(R.id.dialogBunConfirm);
		enter(points, "1000000");
		assertEquals("单次使用不能超过1000000积分", ShadowToast.getTextOfLatestToast());

		// Gives any stray request 300 ms to arrive; an empty record list afterwards shows neither
		// use reached the server.
		TestSupport.waitUntil(() -> false, 300);
		assertEquals(0, http(SERVICE + "/recordM/recordList.do?type=1&pageIndex=1", null, CouponScan.token())
				.getAsJsonObject("recordList").get("totalCount").getAsInt());
	}

	@Test
	public void codesThatCannotBeUsedAreRefused() throws Exception {
		scan(home, "http://example.com/hello");
		assertEquals("请扫描乐享的专用二维码", ShadowToast.getTextOfLatestToast());

		// validResult 3: the member's QR is older than the server allows.
		scan(home, memberQr("K1001", "U2001", 1, System.currentTimeMillis() - 10 * 60_000L));
		confirm("确认使用该卡券吗？");
		waitToast("卡券信息超时，请重试", 5000);
	}

	@Test
	public void anotherMerchantsTicketNamesThatMerchant() throws Exception {
		// A second merchant logs in and claims a type-1 ticket. The claimed ticket's id and owner,
		// plus the server time from the claim, build a QR that the home merchant then scans.
		String other = TestSupport.loginMerchant("shop002", "shop654321").get("accessToken").getAsString();
		JsonObject claimed = TestSupport.claimGive(other, "", 1, "T2001", "0");
		JsonObject ticket = claimed.getAsJsonObject("ticket");

		scan(home, memberQr(ticket.get("id").getAsString(), ticket.get("uid").getAsString(), 1,
				claimed.get("serverCurrentTime").getAsLong()));
		confirm("确认使用该卡券吗？");
		Dialog error = dialogWith(R.id.dialogBunComplete);
		// The error dialog's title names the merchant the ticket belongs to.
		assertEquals("麦田面包房", text(error, R.id.dialogTvTitle));
	}

	@Test
	public void serverRefusalsAreShownAsItWordsThem() throws Exception {
		// K1007 is first used directly against the server with validResult 0, so the scan that
		// follows meets an already-used ticket and shows the server's wording.
		assertEquals(0, http(SERVICE + "/ticket/h5UseTicket.do", "{\"ticketId\":\"K1007\",\"senderId\":\"U2001\",\"serverCurrentTime\":"
				+ System.currentTimeMillis() + "}", CouponScan.token()).get("validResult").getAsInt());
		scanSeeded("K1007", 7);
		confirm("确认使用该卡券吗？");
		waitToast("卡券已使用", 5000);

		scanSeeded("K1004", 4);
		Dialog amount = dialogWith(R.id.dialogBunConfirm);
		// 300 passes the client limit, so the refusal with the current balance comes from the
		// server.
		enter(amount, "300");
		waitToast("余额不足,当前余额200元", 5000);
	}
}
