/*
 * Uses cards from a consumer's wallet through UseWallet_Activity. Each test logs in a consumer and
 * gives it a ticket through CouponTestSupport, then opens the wallet on that ticket's merchant
 * with the stamp points. A card is tapped through the expandable list and the dialog it opens, if
 * any, is answered. The outcome is read from the success activity that starts, the wallet's
 * result, and the ticket value fetched again from the server. tearDown clears the red envelope
 * that a use stores.
 */
package com.dorvobex.merchant.activity.main;

import static com.dorvobex.merchant.TestSupport.dialogWith;
import static com.dorvobex.merchant.TestSupport.enter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.coupon.CouponInfo_UseSeccessActivity_;
import com.dorvobex.merchant.activity.coupon.CouponTestSupport;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.dorvobex.merchant.http.entity.Point_Entity;
import com.dorvobex.merchant.http.entity.Ticket_Entity;
import com.dorvobex.merchant.view.dialog.InputDialog;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UseWalletTest {

	private String consumer;

	@Before
	public void setUp() {
		TestSupport.phone();
		// The consumer id returned here is what give and merchantOf take to create tickets and
		// read the wallet back.
		consumer = CouponTestSupport.loginConsumer();
	}

	@After
	public void tearDown() {
		// the envelope a use leaves would show on the home screen of later tests
		AppConfig.setRedEnvelopeJson("");
	}

	/** The member's wallet of the merchant of ticketId, opened through UseWallet_Activity.start with the stamp pressed before. */
	private UseWallet_Activity_ openWallet(String ticketId) {
		// The wallet list holds only the merchant that owns ticketId, and the stamp's float pairs
		// become Point_Entity objects in the same order.
		ArrayList<MerchantInfo_Entity> wallet = new ArrayList<>();
		wallet.add(CouponTestSupport.merchantOf(consumer, ticketId));
		ArrayList<Point_Entity> stamp = new ArrayList<>();
		for (float[] p : CouponTestSupport.stamp()) {
			Point_Entity point = new Point_Entity();
			point.setX(p[0]);
			point.setY(p[1]);
			stamp.add(point);
		}
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		UseWallet_Activity.start(host, wallet, stamp);
		// start launches the wallet for a result, so its intent comes from the host's for-result
		// queue rather than the plain started-activity queue.
		return Robolectric.buildActivity(UseWallet_Activity_.class, shadowOf(host).getNextStartedActivityForResult().intent)
				.setup().get();
	}

	/** Taps the wallet card of ticket id. */
	private static void tap(UseWallet_Activity_ wallet, String id) {
		ExpandableListView list = (ExpandableListView) wallet.findViewById(R.id.exlv_userWallet_content);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Only group 0 is searched, because openWallet puts a single merchant in the list.
		for (int child = 0; child < adapter.getChildrenCount(0); child++) {
			if (((Ticket_Entity) adapter.getChild(0, child)).getId().equals(id)) {
				// The child index is packed, then converted to a flat list position that counts
				// the group header rows. The click is then performed with a freshly rendered child
				// view at that position.
				int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
				list.performItemClick(adapter.getChildView(0, child, false, null, list), flat, 0);
				return;
			}
		}
		throw new AssertionError("no card " + id);
	}

	/**
	 * Returns null when the merchant has no ticket with that id.
	 */
	private static String valueOf(MerchantInfo_Entity merchant, String id) {
		for (Ticket_Entity t : merchant.getTickets()) {
			if (t.getId().equals(id)) return t.getValue();
		}
		return null;
	}

	@Test
	public void aStoredValueCardFromTheWalletAsksTheAmountAndIsUsed() {
		// Gives a type-4 card; after entering 30, its value is expected to read 270, so it must
		// hold 300 when the wallet opens.
		String store = CouponTestSupport.give(consumer, "T1004", 4, "100");
		UseWallet_Activity_ wallet = openWallet(store);
		ExpandableListView list = (ExpandableListView) wallet.findViewById(R.id.exlv_userWallet_content);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals(CouponTestSupport.MERCHANT_NAME, ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list)
				.findViewById(R.id.tv_wallet_name)).getText().toString());
		assertEquals(7, list.getExpandableListAdapter().getChildrenCount(0));

		tap(wallet, store);
		enter(dialogWith(R.id.dialogEtInput), "30");

		Intent next = CouponTestSupport.started(CouponInfo_UseSeccessActivity_.class, 5000);
		CouponInfo_UseSeccessActivity_ done = Robolectric.buildActivity(CouponInfo_UseSeccessActivity_.class, next).setup().get();
		assertEquals("30.0元已使用", done.activity_coupon_tip.getText().toString());
		// The wallet returns result code 1001 with the used ticket id under targetTicketId, then
		// finishes.
		assertEquals(1001, shadowOf(wallet).getResultCode());
		assertEquals(store, shadowOf(wallet).getResultIntent().getStringExtra("targetTicketId"));
		assertTrue(wallet.isFinishing());
		assertEquals("270", valueOf(CouponTestSupport.merchantOf(consumer, store), store));
	}

	@Test
	public void theHelperAsksOnlyWhatTheTypeNeedsAndHoldsPointsToTheBalance() {
		String points = CouponTestSupport.give(consumer, "T1005", 5, "10");
		UseWallet_Activity_ wallet = openWallet(points);

		tap(wallet, points);
		// The points card holds 310, so 311 is one point too many: a toast, no success screen
		// within 500 ms, and the balance unchanged at 310.
		enter(dialogWith(R.id.dialogEtInput), "311");
		assertEquals("积分不足!", ShadowToast.getTextOfLatestToast());
		assertNull(CouponTestSupport.started(CouponInfo_UseSeccessActivity_.class, 500));
		assertEquals("310", valueOf(CouponTestSupport.merchantOf(consumer, points), points));

		// a voucher needs nothing: no dialog, straight to use
		long asked = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof InputDialog).count();
		// The voucher is the first ticket of type 1 among that merchant's tickets.
		String voucher = CouponTestSupport.merchantOf(consumer, points).getTickets().stream()
				.filter(t -> t.getTicketType() == 1).findFirst().get().getId();
		tap(wallet, voucher);
		assertEquals(asked, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof InputDialog).count());
		CouponInfo_UseSeccessActivity_ done = Robolectric.buildActivity(CouponInfo_UseSeccessActivity_.class,
				CouponTestSupport.started(CouponInfo_UseSeccessActivity_.class, 5000)).setup().get();
		assertEquals("10元代金券已使用", done.activity_coupon_tip.getText().toString());
	}
}
