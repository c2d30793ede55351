package com.dorvobex.merchant.activity.main;

import static com.dorvobex.merchant.activity.main.CouponScan.SERVICE;
import static com.dorvobex.merchant.activity.main.CouponScan.click;
import static com.dorvobex.merchant.activity.main.CouponScan.dialogWith;
import static com.dorvobex.merchant.activity.main.CouponScan.http;
import static com.dorvobex.merchant.activity.main.CouponScan.memberQr;
import static com.dorvobex.merchant.activity.main.CouponScan.scan;
import static com.dorvobex.merchant.activity.main.CouponScan.text;
import static com.dorvobex.merchant.activity.main.CouponScan.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What each kind of card asks and reports, and the refusals of the verify job (seeded consumer U2001, tickets K1001–K1007). */
@RunWith(RobolectricTestRunner.class)
public class VerifyCouponRulesTest {

	private Main_Activity_ home;

	@Before
	public void setUp() {
		TestSupport.freshServer();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864209031234567");
		AppUtils.clearLoginInfo(app);
		AppConfig.setMerchantInfo(null);
		home = CouponScan.home("shop001", "shop123456");
	}

	private void scanSeeded(String ticketId, int type) throws Exception {
		scan(home, memberQr(ticketId, "U2001", type, System.currentTimeMillis()));
	}

	/** Answers the two-button question, checking its text. */
	private void confirm(String question) {
		Dialog ask = dialogWith(R.id.btn_dialog_twoBtn_Confirm);
		assertEquals(question, text(ask, R.id.tv_dialog_twoBtn_Msg));
		click(ask, R.id.btn_dialog_twoBtn_Confirm);
	}

	/** The success dialog's message and code line; closes it without a remark. */
	private String[] success() {
		Dialog done = dialogWith(R.id.dialogBunComplete);
		assertEquals("核销成功", text(done, R.id.dialogTvTitle));
		String[] shown = {text(done, R.id.dialogTvMsg), text(done, R.id.dialogTvCode)};
		click(done, R.id.dialogBunComplete);
		return shown;
	}

	private void toast(String expected) {
		assertTrue("toast " + expected + ", last " + ShadowToast.getTextOfLatestToast(),
				TestSupport.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void eachKindOfCardAsksItsOwnQuestionAndReportsItsUse() throws Exception {
		scanSeeded("K1005", 5);
		Dialog points = dialogWith(R.id.dialogBunConfirm);
		assertEquals("积分卡", text(points, R.id.dialogTvTitle));
		type(points, R.id.dialogEtInput, "50");
		click(points, R.id.dialogBunConfirm);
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
		assertTrue(shown[1], shown[1].matches("卡券编码 \\d{12}"));
	}

	@Test
	public void aMillionIsOverTheLimitAndNothingIsSent() throws Exception {
		scanSeeded("K1004", 4);
		Dialog amount = dialogWith(R.id.dialogBunConfirm);
		type(amount, R.id.dialogEtInput, "1000000");
		click(amount, R.id.dialogBunConfirm);
		assertEquals("单次使用不能超过1000000次", ShadowToast.getTextOfLatestToast());

		scanSeeded("K1005", 5);
		Dialog points = dialogWith(R.id.dialogBunConfirm);
		type(points, R.id.dialogEtInput, "1000000");
		click(points, R.id.dialogBunConfirm);
		assertEquals("单次使用不能超过1000000积分", ShadowToast.getTextOfLatestToast());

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
		toast("卡券信息超时，请重试");
	}

	@Test
	public void anotherMerchantsTicketNamesThatMerchant() throws Exception {
		JsonObject login = new JsonObject();
		login.addProperty("username", "shop002");
		login.addProperty("password", "shop654321");
		String other = http(SERVICE + "/merchantuser/login.do", login, "").get("accessToken").getAsString();
		JsonObject claimed = CouponScan.claimGive(other, 1, "T2001", "0");
		JsonObject ticket = claimed.getAsJsonObject("ticket");

		scan(home, memberQr(ticket.get("id").getAsString(), ticket.get("uid").getAsString(), 1,
				claimed.get("serverCurrentTime").getAsLong()));
		confirm("确认使用该卡券吗？");
		Dialog error = dialogWith(R.id.dialogBunComplete);
		assertEquals("麦田面包房", text(error, R.id.dialogTvTitle));
	}

	@Test
	public void serverRefusalsAreShownAsItWordsThem() throws Exception {
		JsonObject use = new JsonObject();
		use.addProperty("ticketId", "K1007");
		use.addProperty("senderId", "U2001");
		use.addProperty("serverCurrentTime", System.currentTimeMillis());
		assertEquals(0, http(SERVICE + "/ticket/h5UseTicket.do", use, CouponScan.token()).get("validResult").getAsInt());
		scanSeeded("K1007", 7);
		confirm("确认使用该卡券吗？");
		toast("卡券已使用");

		scanSeeded("K1004", 4);
		Dialog amount = dialogWith(R.id.dialogBunConfirm);
		type(amount, R.id.dialogEtInput, "300");
		click(amount, R.id.dialogBunConfirm);
		toast("余额不足,当前余额200元");
	}
}
