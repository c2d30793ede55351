/*
 * Tests the give flow that ends on the ticket QR screen. The home screen's put button opens the
 * screen for the merchant's templates, and the screen draws a claim URL as a QR that the tests
 * decode with GiveSteps.qrOf. Further tests cover a customer claim that raises a completion dialog
 * whose remark reaches the server, an expired code redrawn with a new URL, saving the code as a
 * PNG, a save that cannot be written, and a device with no IMEI. BackendServer.QR_LIFETIME_MS is a
 * static, so it is saved before each test and restored after.
 */
package com.dorvobex.merchant.activity.merchant;

import static com.dorvobex.merchant.TestSupport.IMEI;
import static com.dorvobex.merchant.TestSupport.dialogWith;
import static com.dorvobex.merchant.TestSupport.enter;
import static com.dorvobex.merchant.TestSupport.http;
import static com.dorvobex.merchant.TestSupport.next;
import static com.dorvobex.merchant.TestSupport.text;
import static com.dorvobex.merchant.TestSupport.waitToast;
import static com.dorvobex.merchant.activity.merchant.GiveSteps.lastGiveRecord;
import static com.dorvobex.merchant.activity.merchant.GiveSteps.qrOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.main.Main_Activity_;
import com.dorvobex.merchant.config.ApiUrls;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketQRCodeTest {

	/**
	 * The server freshDevice started; tests use it to set which templates shop001 may give.
	 */
	private BackendServer server;
	/**
	 * The QR lifetime before the test, kept because one test changes the static and tearDown must
	 * put it back.
	 */
	private long lifetime;

	@Before
	public void setUp() {
		server = GiveSteps.freshDevice();
		lifetime = BackendServer.QR_LIFETIME_MS;
	}

	@After
	public void tearDown() {
		BackendServer.QR_LIFETIME_MS = lifetime;
	}

	/** The home screen's give, for a merchant whose only template is templateId (a type that asks no value). */
	private ShowTicketQRCode_Activity_ giveOnly(String templateId) {
		// Leaving templateId as the only template lets the put click lead straight to its QR
		// screen, with no amount dialog in between.
		server.setTemplates("shop001", templateId);
		TestSupport.home().findViewById(R.id.ll_main_put).performClick();
		return Robolectric.buildActivity(ShowTicketQRCode_Activity_.class, next(ShowTicketQRCode_Activity_.class)).setup().get();
	}

	@Test
	public void memberClaimShowsTheRecordCodeAndTheRemarkReachesTheServer() throws Exception {
		server.setTemplates("shop001", "T1003");
		TestSupport.home().findViewById(R.id.ll_main_put).performClick();
		// T1003 asks for a count first. Entering 3 yields the card title with 3 uses and the URL
		// ending in 3.0.
		enter(dialogWith(R.id.dialogBunConfirm), "3");
		ShowTicketQRCode_Activity_ qr = Robolectric.buildActivity(ShowTicketQRCode_Activity_.class,
				next(ShowTicketQRCode_Activity_.class)).setup().get();
		assertEquals("拿铁次卡:3次", ((TextView) qr.findViewById(R.id.tv_show_ticket_title)).getText().toString());
		String url = qrOf((ImageView) qr.findViewById(R.id.iv_show_ticket_qrcode));
		// The URL must be CARD_GAIN_URL followed by 3, the template id, this device's IMEI, a run
		// of digits and the value 3.0.
		assertTrue(url, url.matches(Pattern.quote(ApiUrls.CARD_GAIN_URL + "/3/T1003/" + IMEI + "/") + "\\d+/3\\.0"));

		// Fetching the URL with an empty token plays the customer's claim, and the test requires
		// code 0 back; the claim is what brings up the completion dialog.
		JsonObject claimed = http(url, null, "");
		assertEquals(claimed.toString(), 0, claimed.get("code").getAsInt());

		Dialog done = dialogWith(R.id.dialogBunComplete);
		assertEquals("投放成功", text(done, R.id.dialogTvTitle));
		assertEquals("顾客已领取(拿铁次卡)(含3次)", text(done, R.id.dialogTvMsg));
		// The newest give record must be the one this claim made: its record number is shown in
		// the dialog and its numerical value is 3.
		JsonObject record = lastGiveRecord();
		assertEquals("记录码 " + record.get("recordNo").getAsString(), text(done, R.id.dialogTvCode));
		assertEquals("3", record.get("numerical").getAsString());

		((EditText) done.findViewById(R.id.dialogEtInput)).setText("靠窗的老顾客");
		// Completing finishes the QR screen at once, while the remark reaches the server later, so
		// it is polled for up to 5 s.
		done.findViewById(R.id.dialogBunComplete).performClick();
		assertTrue(qr.isFinishing());
		assertTrue(TestSupport.waitUntil(() -> "靠窗的老顾客".equals(lastGiveRecord().get("remark").getAsString()), 5000));
	}

	@Test
	public void expiredCodeIsReplacedWithAFreshOneKeepingTheZeroValue() throws Exception {
		// A negative lifetime makes the issued code count as expired right away, which drives the
		// refresh path.
		BackendServer.QR_LIFETIME_MS = -1;
		ShowTicketQRCode_Activity_ qr = giveOnly("T1007");
		ImageView image = (ImageView) qr.findViewById(R.id.iv_show_ticket_qrcode);
		String first = qrOf(image);
		// T1007 asks no value, so the URL ends in 0; the same pattern is checked for both the
		// first and the fresh code.
		String pattern = Pattern.quote(ApiUrls.CARD_GAIN_URL + "/7/T1007/" + IMEI + "/") + "\\d+/0";
		assertTrue(first, first.matches(pattern));

		// After the refresh toast, which may take up to 6 s, the same ImageView is decoded again
		// and must hold a different URL of the same shape.
		waitToast("卡券二维码已过时,刷新二维码", 6000);
		String fresh = qrOf(image);
		assertNotEquals(first, fresh);
		assertTrue(fresh, fresh.matches(pattern));
	}

	@Test
	public void saveWritesTheCodeAsAPngAndSaysWhere() throws Exception {
		ShowTicketQRCode_Activity_ qr = giveOnly("T1007");
		qr.findViewById(R.id.bun_save_qrcode).performClick();

		// The file name joins a prefix, the merchant's name and the template's name, and the toast
		// reports it under DCIM/ShopMate.
		String name = "ShopMate_晨光咖啡馆生日礼券";
		assertEquals("二维码已保存至:\n/DCIM/ShopMate/" + name + ".png", ShadowToast.getTextOfLatestToast());
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/ShopMate/" + name + ".png");
		// The saved file decodes to a URL ending 0/0, where the live code carries a run of digits.
		assertEquals(ApiUrls.CARD_GAIN_URL + "/7/T1007/" + IMEI + "/0/0", qrOf(file));
	}

	@Test
	public void aSaveThatCannotBeWrittenSaysSoInsteadOfWhere() throws Exception {
		// the storage holds a file where the ShopMate folder would go
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		// mkdirs makes DCIM exist so createNewFile can place a plain file named ShopMate there.
		// The save then cannot make that folder and must toast a failure instead of a path.
		dcim.mkdirs();
		assertTrue(new File(dcim, "ShopMate").createNewFile());
		ShowTicketQRCode_Activity_ qr = giveOnly("T1007");
		qr.findViewById(R.id.bun_save_qrcode).performClick();
		assertEquals("二维码保存失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deviceWithoutImeiIsRefusedAndTheAppCloses() {
		server.setTemplates("shop001", "T1007");
		Main_Activity_ home = TestSupport.home();
		home.findViewById(R.id.ll_main_put).performClick();
		// The intent is taken before the device id is cleared, so only the QR screen meets a
		// device without an IMEI.
		android.content.Intent intent = next(ShowTicketQRCode_Activity_.class);
		// Clearing the shadow TelephonyManager's device id makes the device report no IMEI.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);

		ShowTicketQRCode_Activity_ qr = Robolectric.buildActivity(ShowTicketQRCode_Activity_.class, intent).setup().get();
		assertEquals("再来暂时并不支持您的设备，敬请期待 ", ShadowToast.getTextOfLatestToast());
		// The refusal toast is shown and both the QR screen and the home screen behind it finish.
		assertTrue(qr.isFinishing());
		assertTrue(home.isFinishing());
	}
}
