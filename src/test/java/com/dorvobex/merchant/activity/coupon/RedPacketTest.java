/*
 * Robolectric tests of the red-envelope flow. Using a ticket caches an envelope in AppConfig, the
 * home screen then prompts for it, and CouponInfo_RedPaketDialog_Activity_ lets the user share it
 * over WeChat or throw it away. A share, even one that fails because WeChat is not installed, and
 * a confirmed throw both clear the cached envelope JSON and finish the dialog. Cancelling the
 * throw keeps both. setUp and tearDown empty the cache so one test's envelope cannot show up in
 * another.
 */
package com.dorvobex.merchant.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.activity.main.Main_Activity_;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.RedEnvelope_Entity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

	private Application app;
	private String consumer;

	@Before
	public void setUp() {
		app = TestSupport.phone();
		AppConfig.setRedEnvelopeJson("");
		consumer = CouponTestSupport.loginConsumer();
		// Every data source gets media info (300 ms long, no preparation delay), because
		// ShadowMediaPlayer needs info for a source before that source can be prepared.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	@After
	public void tearDown() {
		// the envelope a use leaves would show on the home screen of later tests
		AppConfig.setRedEnvelopeJson("");
	}

	/**
	 * Registers a com.tencent.mm package with the shadow package manager so the screen finds
	 * WeChat installed. The moments test skips this call and sees it missing.
	 */
	private void installWechat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wechat);
	}

	/**
	 * Waits until the latest dialog is the share chooser, recognised by its friend-list view,
	 * since another dialog may be the latest before it.
	 */
	private static Dialog awaitChooser() {
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_wechat_friend_list) != null, 5000);
		return ShadowDialog.getLatestDialog();
	}

	/** An envelope cached the way the use-success screen caches it. */
	private CouponInfo_RedPaketDialog_Activity_ openEnvelope() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		RedEnvelope_Entity envelope = new RedEnvelope_Entity();
		envelope.setTicketName("10元代金券");
		envelope.setMerchantName(CouponTestSupport.MERCHANT_NAME);
		envelope.setMerchantId("M1001");
		envelope.setMerchantLogo("img/merchant/M1001.png");
		// The success screen is started with the envelope and set up, which caches it. The throw
		// test relies on that cache being non-empty.
		CouponInfo_UseSeccessActivity.startWithEntity(host, "10元代金券已使用", "201601011001", envelope);
		Robolectric.buildActivity(CouponInfo_UseSeccessActivity_.class,
				CouponTestSupport.started(CouponInfo_UseSeccessActivity_.class, 0)).setup();
		// started with 0 takes each screen's recorded launch and passes over any other launches.
		CouponInfo_RedPaketDialog_Activity.startWithDetails(host, envelope.getTicketName(), envelope.getMerchantName(),
				envelope.getMerchantLogo(), envelope.getMerchantId());
		return Robolectric.buildActivity(CouponInfo_RedPaketDialog_Activity_.class,
				CouponTestSupport.started(CouponInfo_RedPaketDialog_Activity_.class, 0)).setup().get();
	}

	@Test
	public void aUseWithAnEnvelopeIsOfferedOnHomeAndSharingItToAFriendClearsIt() {
		installWechat();
		String claimed = CouponTestSupport.give(consumer, "T1001", 1, "10");
		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.COUCHER, claimed);
		ListView list = (ListView) detail.findViewById(R.id.lv_ci_coucher);
		// Item 1 is the claimed voucher, the one that has a use button.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_item_card_use).performClick();
		CouponInfo_UseViewAcitivty_ use = Robolectric.buildActivity(CouponInfo_UseViewAcitivty_.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		// Pressing the seed stamp's points one finger at a time on the use screen uses the ticket,
		// and the success screen follows within 5 s.
		CouponTestSupport.press(use, CouponTestSupport.stamp());
		Robolectric.buildActivity(CouponInfo_UseSeccessActivity_.class,
				CouponTestSupport.started(CouponInfo_UseSeccessActivity_.class, 5000)).setup();

		// Home is given merchant info from a fresh merchant login before it is built.
		AppConfig.setMerchantInfo(new Gson().fromJson(TestSupport.loginMerchant("shop001", "shop123456").get("merchantinfo"),
				MerchantInfo_Entity.class));
		Main_Activity_ home = Robolectric.buildActivity(Main_Activity_.class).setup().get();
		View prompt = (View) home.findViewById(R.id.ll_main_hongbao_prompt);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertEquals(CouponTestSupport.MERCHANT_NAME + "刚给你发了一个红包，拆开！",
				((TextView) home.findViewById(R.id.tv_main_hongbao_prompt)).getText().toString());
		// The prompt starts the envelope dialog for a result, showing the cached ticket and
		// merchant names.
		prompt.performClick();
		CouponInfo_RedPaketDialog_Activity_ packet = Robolectric.buildActivity(CouponInfo_RedPaketDialog_Activity_.class,
				shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("10元代金券", ((TextView) packet.findViewById(R.id.tv_dailog_share_title)).getText().toString());
		assertEquals(CouponTestSupport.MERCHANT_NAME,
				((TextView) packet.findViewById(R.id.tv_dialog_share_merchant_name)).getText().toString());

		packet.findViewById(R.id.bun_dialog_share).performClick();
		// The friend-list entry shares, and the link sent is logged under the ShareSDK tag.
		awaitChooser().findViewById(R.id.tv_dialog_wechat_friend_list).performClick();

		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", AppConfig.getRedEnvelopeJson());
		assertTrue(packet.isFinishing());
		assertEquals("U2001", AppConfig.getUserId());
		// no id was cached before the tap: the shared link still names the sender
		String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
		// The logged text is the assertion message, so a failure shows the link that was actually
		// shared.
		assertTrue(shared, shared.contains("envelope.html?merchantId=M1001&senderId=U2001"));
	}

	@Test
	public void momentsWithoutWechatAsksToInstallItAndStillClearsTheEnvelope() {
		// The user id is set up front here, unlike the first test.
		AppConfig.setUserId("U2001");
		CouponInfo_RedPaketDialog_Activity_ packet = openEnvelope();

		packet.findViewById(R.id.bun_dialog_share).performClick();
		// Moments is chosen with no WeChat package installed. The toast asks the user to install
		// it, yet the envelope is cleared and the dialog closes anyway.
		awaitChooser().findViewById(R.id.tv_dialog_wechat_friend_memont).performClick();

		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("与好友共享钱包，请先安装微信", ShadowToast.getTextOfLatestToast());
		assertEquals("", AppConfig.getRedEnvelopeJson());
		assertTrue(packet.isFinishing());
	}

	@Test
	public void throwingAsksFirstAndOnlyConfirmingDropsTheEnvelope() {
		CouponInfo_RedPaketDialog_Activity_ packet = openEnvelope();

		packet.findViewById(R.id.tv_dialog_share_throw).performClick();
		// Cancel in the confirm dialog leaves the envelope cached and the screen open.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBunCancal).performClick();
		assertFalse(packet.isFinishing());
		assertFalse(AppConfig.getRedEnvelopeJson().isEmpty());

		packet.findViewById(R.id.tv_dialog_share_throw).performClick();
		// Only confirming finishes the dialog and empties the cache.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogBunConfirm).performClick();
		assertTrue(packet.isFinishing());
		assertEquals("", AppConfig.getRedEnvelopeJson());
	}

	@Test
	public void theDetailsItIsOpenedWithShowWithoutACachedEnvelope() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Opened directly with details while the cache is empty from setUp, the dialog shows the
		// details it was given.
		CouponInfo_RedPaketDialog_Activity.startWithDetails(host, "生日礼券", CouponTestSupport.MERCHANT_NAME,
				"img/merchant/M1001.png", "M1001");
		CouponInfo_RedPaketDialog_Activity_ packet = Robolectric.buildActivity(CouponInfo_RedPaketDialog_Activity_.class,
				CouponTestSupport.started(CouponInfo_RedPaketDialog_Activity_.class, 0)).setup().get();

		assertEquals("生日礼券", ((TextView) packet.findViewById(R.id.tv_dailog_share_title)).getText().toString());
		assertEquals(CouponTestSupport.MERCHANT_NAME,
				((TextView) packet.findViewById(R.id.tv_dialog_share_merchant_name)).getText().toString());
	}
}
