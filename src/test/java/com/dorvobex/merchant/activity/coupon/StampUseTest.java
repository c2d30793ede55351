/*
 * Drives the stamp-to-use flow under Robolectric: a consumer is logged in and given a ticket, its
 * detail page is opened, a use button starts the use screen, and a stamp press on that screen is
 * judged by what follows. Each test reaches the use screen through openUse, which keeps the
 * launching intent in launch[0] so the use screen's result can later be handed back to the detail
 * page with receiveResult; that is how the page's values refresh. Media players created during a
 * test collect in players in creation order, so the press sound can be checked as started and
 * later ended. Stored-value and points cards ask for an amount in a dialog after the press, while
 * the voucher, count and stamp tests press and then expect the success screen with no amount
 * entered.
 */
package com.dorvobex.merchant.activity.coupon;

import static com.dorvobex.merchant.TestSupport.dialogWith;
import static com.dorvobex.merchant.TestSupport.enter;
import static com.dorvobex.merchant.TestSupport.text;
import static com.dorvobex.merchant.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StampUseTest {

	/**
	 * The application from TestSupport.phone(); the vibration check reads the vibrator shadow
	 * through it.
	 */
	private Application app;
	/**
	 * The consumer login result from CouponTestSupport.loginConsumer(); each test passes it when
	 * giving tickets and when reading the merchant's stored ticket values back.
	 */
	private String consumer;
	/**
	 * Filled by the create listener set in setUp, so index 0 is the first player the use screen
	 * creates in a test.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		app = TestSupport.phone();
		consumer = CouponTestSupport.loginConsumer();
		// Every media source reports a 300 ms length and no preparation delay, so the press sound
		// can reach STARTED without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// Records each new player's shadow so tests can read its state after the press.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * Runs after every test, whether it passed or failed.
	 */
	@After
	public void tearDown() {
		// the envelope a use leaves would show on the home screen of later tests
		AppConfig.setRedEnvelopeJson("");
	}

	/** Opens the use screen that the page's use button started. */
	private static CouponInfo_UseViewAcitivty_ openUse(Activity detail, Intent[] launch) {
		// The intent is stored through the one-slot array so the caller can later pass the same
		// intent to receiveResult; if the page started nothing, getNextStartedActivityForResult
		// gives null and this line throws.
		launch[0] = shadowOf(detail).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(CouponInfo_UseViewAcitivty_.class, launch[0]).setup().get();
	}

	/** The use button of the voucher on that card (a claimed 晨光咖啡馆 voucher is the second, after the seed one). */
	private static CouponInfo_UseViewAcitivty_ useVoucher(CouponInfo_Activity_ detail, int card, Intent[] launch) {
		// The list of the voucher detail page, whose rows are built fresh from its adapter below.
		ListView list = (ListView) detail.findViewById(R.id.lv_ci_coucher);
		// The row is built with no parent recycling, and clicking its use button starts the use
		// screen for result from the detail page.
		list.getAdapter().getView(card, null, list).findViewById(R.id.btn_item_card_use).performClick();
		return openUse(detail, launch);
	}

	/**
	 * The tests treat a null return as meaning no success screen was started within the wait; here
	 * the wait is 5000 ms.
	 */
	private static Intent success() {
		return CouponTestSupport.started(CouponInfo_UseSeccessActivity_.class, 5000);
	}

	@Test
	public void storedValueCardAsksTheAmountThenTheStampPaysAndTheCardShowsTheNewBalance() {
		// The test expects this card to show 300元 before use, and the stored value to be 250 after
		// 50 is spent.
		String claimed = CouponTestSupport.give(consumer, "T1004", 4, "100");
		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.STORE, claimed);
		TextView balance = (TextView) detail.findViewById(R.id.tv_ci_store_value);
		assertEquals("300元", balance.getText().toString());
		detail.findViewById(R.id.btn_ci_store_use).performClick();
		Intent[] launch = new Intent[1];
		CouponInfo_UseViewAcitivty_ use = openUse(detail, launch);

		CouponTestSupport.press(use, CouponTestSupport.stamp());

		// The stamp icon animates on every accepted press, before the amount dialog.
		assertNotNull(use.iv_me_icon.getAnimation());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// The test expects a 300 ms vibration on the press.
		assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// 300 - 50 = 250 is the balance checked below, both on the page and on the server.
		enter(dialogWith(R.id.dialogEtInput), "50");
		Intent success = success();
		CouponInfo_UseSeccessActivity_ done = Robolectric.buildActivity(CouponInfo_UseSeccessActivity_.class, success).setup().get();
		assertEquals("50.0元已使用", done.activity_coupon_tip.getText().toString());
		// The record code must be at least twelve digits with nothing after it.
		assertTrue(done.activity_coupon_num.getText().toString().matches("记录码\\d{12,}"));
		// The use screen closes itself once the success screen is started.
		assertTrue(use.isFinishing());

		// Hands the use screen's result code and data back to the detail page under the original
		// request intent; only after this does the balance view change from 300元 to 250元.
		shadowOf(detail).receiveResult(launch[0], shadowOf(use).getResultCode(), shadowOf(use).getResultIntent());
		assertEquals("250元", balance.getText().toString());
		assertEquals("250", CouponTestSupport.merchantOf(consumer, claimed).getTickets().stream()
				.filter(t -> t.getId().equals(claimed)).findFirst().get().getValue());
	}

	@Test
	public void usedCountAndStampCardsShowWhatIsLeftOnTheirPage() {
		// The page is expected to show 11次 after one use of this card.
		String count = CouponTestSupport.give(consumer, "T1003", 3, "2");
		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.COUNT, count);
		detail.findViewById(R.id.btn_ci_count_use).performClick();
		Intent[] launch = new Intent[1];
		CouponInfo_UseViewAcitivty_ use = openUse(detail, launch);
		CouponTestSupport.press(use, CouponTestSupport.stamp());
		assertNotNull(success());
		shadowOf(detail).receiveResult(launch[0], shadowOf(use).getResultCode(), shadowOf(use).getResultIntent());
		// Read only after receiveResult, since the count view updates from the returned result.
		assertEquals("11次", ((TextView) detail.findViewById(R.id.tv_ci_count_value)).getText().toString());

		// the seed stamp card is full; a new stamp starts a second card
		detail = CouponTestSupport.openDetail(Coupon_Enum.PRINTING, CouponTestSupport.give(consumer, "T1002", 2, "1"));
		// The stamp cards are groups of an expandable list, and the child at (0, 0) holds the
		// new-use button the test taps.
		ExpandableListView cards = (ExpandableListView) detail.findViewById(R.id.elv_ci_printing);
		// The launch array is reused, so launch[0] now holds the stamp card's use intent for the
		// receiveResult below.
		cards.getExpandableListAdapter().getChildView(0, 0, true, null, cards).findViewById(R.id.bun_printing_card_new_use).performClick();
		use = openUse(detail, launch);
		CouponTestSupport.press(use, CouponTestSupport.stamp());
		assertNotNull(success());
		shadowOf(detail).receiveResult(launch[0], shadowOf(use).getResultCode(), shadowOf(use).getResultIntent());
		// After the use, the new-use button is hidden but keeps its space (INVISIBLE), while the
		// title tip below is removed from the layout (GONE).
		assertEquals(View.INVISIBLE, cards.getExpandableListAdapter().getChildView(0, 0, true, null, cards)
				.findViewById(R.id.bun_printing_card_new_use).getVisibility());
		assertEquals(View.GONE, cards.getExpandableListAdapter().getGroupView(0, true, null, cards)
				.findViewById(R.id.tv_pritng_card_new_title_tip).getVisibility());
	}

	@Test
	public void anUnrecognisedStampIsRefusedAndTheScreenStaysForAnotherTry() {
		String claimed = CouponTestSupport.give(consumer, "T1001", 1, "10");
		// Index 1 is the claimed voucher, after the seed one, as useVoucher notes.
		CouponInfo_UseViewAcitivty_ use = useVoucher(CouponTestSupport.openDetail(Coupon_Enum.COUCHER, claimed), 1, new Intent[1]);

		// Five points in a straight horizontal line, 50 apart, which the test expects not to match
		// any stamp.
		CouponTestSupport.press(use, new float[][] {{10, 10}, {60, 10}, {110, 10}, {160, 10}, {210, 10}});

		// The refusal arrives as a toast, so the test waits up to 5000 ms for one to appear.
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("印章识别失败!", ShadowToast.getTextOfLatestToast());
		// A refused stamp keeps the screen open, so the second press below reuses it.
		assertFalse(use.isFinishing());
		// the real stamp still works afterwards, and the first press's sound player is released
		CouponTestSupport.press(use, CouponTestSupport.stamp());
		assertNotNull(success());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void amountsTheCardCannotCoverAreRefusedBeforeAnyRequest() {
		String store = CouponTestSupport.give(consumer, "T1004", 4, "100");
		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.STORE, store);
		detail.findViewById(R.id.btn_ci_store_use).performClick();
		CouponInfo_UseViewAcitivty_ use = openUse(detail, new Intent[1]);
		CouponTestSupport.press(use, CouponTestSupport.stamp());
		// 300.01 is one cent over the 300 balance the card holds, so the test expects a refusal
		// with the balance toast and no request.
		enter(dialogWith(R.id.dialogEtInput), "300.01");
		assertEquals("余额不足!", ShadowToast.getTextOfLatestToast());

		String points = CouponTestSupport.give(consumer, "T1005", 5, "10");
		detail = CouponTestSupport.openDetail(Coupon_Enum.INTEGRATION, points);
		detail.findViewById(R.id.btn_ci_integration_use).performClick();
		use = openUse(detail, new Intent[1]);
		CouponTestSupport.press(use, CouponTestSupport.stamp());
		// A million points is refused with the single-use limit message.
		enter(dialogWith(R.id.dialogEtInput), "1000000");
		assertEquals("单次使用不能超过1000000积分", ShadowToast.getTextOfLatestToast());

		// A 500 ms wait is enough here because both refusals happen before any request.
		assertNull(CouponTestSupport.started(CouponInfo_UseSeccessActivity_.class, 500));
		// Both values are read back from the server unchanged: 300 for the stored-value card and
		// 310 for the points card.
		for (Ticket_Entity t : CouponTestSupport.merchantOf(consumer, store).getTickets()) {
			if (t.getId().equals(store)) assertEquals("300", t.getValue());
			if (t.getId().equals(points)) assertEquals("310", t.getValue());
		}
	}

	@Test
	public void aTicketUsedMeanwhileGetsTheServersAnswerAsAToast() {
		String claimed = CouponTestSupport.give(consumer, "T1001", 1, "10");
		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.COUCHER, claimed);
		Intent[] launch = new Intent[1];
		// The first use succeeds and starts the success screen.
		CouponInfo_UseViewAcitivty_ first = useVoucher(detail, 1, launch);
		CouponTestSupport.press(first, CouponTestSupport.stamp());
		assertNotNull(success());

		// the page was not refreshed: the same card's use button again
		CouponInfo_UseViewAcitivty_ again = useVoucher(detail, 1, launch);
		CouponTestSupport.press(again, CouponTestSupport.stamp());

		// The server's message comes back as the toast, and the screen stays open.
		waitToast("卡券已使用", 5000);
		assertFalse(again.isFinishing());
	}

	@Test
	public void anotherMerchantsStampGetsTheDialogNamingTheTicketsMerchantAndAFrozenStampItsToast() {
		// validResult 2: a 麦田面包房 voucher pressed with 晨光咖啡馆's stamp; the dialog's button closes the screen
		String bakery = TestSupport.loginMerchant("shop002", "shop654321").get("accessToken").getAsString();
		// The ticket id is read from the ticket object of the claim response.
		String bread = TestSupport.claimGive(bakery, consumer, 1, "T2001", "0").getAsJsonObject("ticket").get("id").getAsString();
		// Index 0 because this page holds only the bakery's voucher, with no seed one before it.
		CouponInfo_UseViewAcitivty_ use = useVoucher(CouponTestSupport.openDetail(Coupon_Enum.COUCHER, bread), 0, new Intent[1]);
		CouponTestSupport.press(use, CouponTestSupport.stamp());

		// The error dialog is found by its complete button, and its title is the merchant the
		// ticket belongs to.
		Dialog error = dialogWith(R.id.dialogBunComplete);
		assertEquals("麦田面包房", text(error, R.id.dialogTvTitle));
		assertFalse(use.isFinishing());
		error.findViewById(R.id.dialogBunComplete).performClick();
		assertFalse(error.isShowing());
		assertTrue(use.isFinishing());

		// validResult 6: the stamp is frozen meanwhile; a toast, and the screen stays
		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.COUCHER, CouponTestSupport.give(consumer, "T1001", 1, "10"));
		// The two flags pick what is frozen: the first freezes the account, the second the stamp,
		// as the give tests below also show.
		TestSupport.startServer().freeze("shop001", false, true);
		use = useVoucher(detail, 1, new Intent[1]);
		CouponTestSupport.press(use, CouponTestSupport.stamp());
		waitToast("印章已被冻结", 5000);
		assertFalse(use.isFinishing());
		// A frozen stamp starts no success screen within the 5000 ms wait.
		assertNull(success());
	}

	@Test
	public void aStampOnTheUseScreenOpenedWithoutATicketSendsNothing() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Started with no ticket at all, so the stamp press has nothing to send.
		CouponInfo_UseViewAcitivty.launch(host);
		CouponInfo_UseViewAcitivty_ use = Robolectric.buildActivity(CouponInfo_UseViewAcitivty_.class,
				shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

		CouponTestSupport.press(use, CouponTestSupport.stamp());

		// The confirm flag stays false, showing no ticket request was made after the press.
		assertFalse(use.isComfirmTicket);
		assertFalse(use.isFinishing());
	}
}
