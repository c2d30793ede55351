/*
 * Robolectric tests of the coupon detail screen CouponInfo_Activity_, run against the service at
 * TestSupport.SERVICE with a consumer logged in. Most tests first have the seed merchant give a
 * ticket that the consumer claims, then open the screen by coupon type through
 * CouponTestSupport.openDetail, or by merchant through CouponInfo_Activity.start. They check which
 * tab is selected, which adapter fills the page, and how each card is drawn. Other cases cover no
 * network, a ticket id the service does not know, and a ticket used before the screen opens.
 */
package com.dorvobex.merchant.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.coupon.common.Coupon_Enum;
import com.dorvobex.merchant.activity.coupon.fragment.CoucherCouponAdapter;
import com.dorvobex.merchant.activity.coupon.fragment.DiscountCouponAdapter;
import com.dorvobex.merchant.activity.coupon.fragment.GiftCouponAdapter;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.http.entity.Result_Entity;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailTest {

	private Application app;
	private String consumer;

	@Before
	public void setUp() {
		// app is kept so the offline test can reach its ConnectivityManager.
		app = TestSupport.phone();
		// loginConsumer also stores the token with AppConfig.setAccessToken, so screens opened
		// later call the service as this consumer.
		consumer = CouponTestSupport.loginConsumer();
	}

	@Test
	public void opensOnTheClaimedVoucherAmongTheMerchantsVouchers() {
		// give(consumer, template, type, value): the seed merchant issues template T1001 as type 1
		// with value 10, the consumer claims it, and the claimed ticket's id is returned.
		String claimed = CouponTestSupport.give(consumer, "T1001", 1, "10");

		// openDetail returns once the view pager has a child or a new toast has been shown,
		// waiting up to 5 s.
		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.COUCHER, claimed);

		assertEquals(CouponTestSupport.MERCHANT_NAME, detail.tv_public_title.getText().toString());
		ImageButton tab = (ImageButton) detail.findViewById(R.id.imageBun_detail_page_voucher);
		// The selected tab is recognised by the resource its drawable was created from: the
		// voucher tab shows its _click image.
		assertEquals(R.drawable.fragment_ci_voucher_click, shadowOf(tab.getDrawable()).getCreatedFromResId());
		ListView list = (ListView) detail.findViewById(R.id.lv_ci_coucher);
		assertTrue(list.getAdapter() instanceof CoucherCouponAdapter);
		// the seed voucher and the claimed one; the claimed one is the large card with the use button
		assertEquals(2, list.getAdapter().getCount());
		View seed = list.getAdapter().getView(0, null, list);
		View mine = list.getAdapter().getView(1, null, list);
		assertEquals("10元代金券", ((TextView) mine.findViewById(R.id.tv_details_page_card_title)).getText().toString());
		// The item's validTime is a numeric string. The card shows it formatted by
		// AppUtils.formatDefaultDate, followed by the expiry suffix.
		long validTime = Long.parseLong(((Ticket_Entity) list.getAdapter().getItem(1)).getValidTime());
		assertEquals(AppUtils.formatDefaultDate(validTime) + "过期",
				((TextView) mine.findViewById(R.id.tv_details_page_card_time)).getText().toString());
		// Only the claimed ticket is usable; the seed voucher's use button is GONE.
		assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_item_card_use).getVisibility());
		assertEquals(View.GONE, seed.findViewById(R.id.btn_item_card_use).getVisibility());
	}

	@Test
	public void discountAndGiftPagesListTheirOwnCardsAndUseThemAsTheirType() {
		String claimed = CouponTestSupport.give(consumer, "T1001", 1, "10");
		String discount = null, gift = null;
		// merchantOf lists the consumer's tickets of the merchant behind the claimed ticket. The
		// loop keeps the last discount id and the last gift id it meets, and either stays null if
		// no such ticket is listed.
		for (Ticket_Entity t : CouponTestSupport.merchantOf(consumer, claimed).getTickets()) {
			if (t.getType() == Coupon_Enum.DISCOUNT) discount = t.getId();
			if (t.getType() == Coupon_Enum.GIFT_CERTIFICATE) gift = t.getId();
		}

		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.DISCOUNT, discount);
		ListView list = (ListView) detail.findViewById(R.id.lv_ci_discount);
		assertTrue(list.getAdapter() instanceof DiscountCouponAdapter);
		assertEquals(1, list.getAdapter().getCount());
		View card = list.getAdapter().getView(0, null, list);
		assertEquals("8.8折折扣卡", ((TextView) card.findViewById(R.id.tv_details_page_card_title)).getText().toString());
		// Pressing use starts the use screen for a result, with the card's Coupon_Enum in the
		// couponType extra.
		card.findViewById(R.id.btn_item_card_use).performClick();
		assertEquals(Coupon_Enum.DISCOUNT, shadowOf(detail).getNextStartedActivityForResult().intent.getSerializableExtra("couponType"));

		// The gift page is checked the same way: its own adapter, one card, and its own type
		// passed to the use screen.
		detail = CouponTestSupport.openDetail(Coupon_Enum.GIFT_CERTIFICATE, gift);
		list = (ListView) detail.findViewById(R.id.lv_ci_gift_coupon);
		assertTrue(list.getAdapter() instanceof GiftCouponAdapter);
		assertEquals(1, list.getAdapter().getCount());
		card = list.getAdapter().getView(0, null, list);
		assertEquals("生日礼券", ((TextView) card.findViewById(R.id.tv_details_page_card_title)).getText().toString());
		card.findViewById(R.id.btn_item_card_use).performClick();
		assertEquals(Coupon_Enum.GIFT_CERTIFICATE, shadowOf(detail).getNextStartedActivityForResult().intent.getSerializableExtra("couponType"));
	}

	@Test
	public void stampCardShowsItsGridAndOffersUseOnlyWhenFull() {
		// the seed card is full (5 of 5); the claimed stamp starts a new card with 1
		String claimed = CouponTestSupport.give(consumer, "T1002", 2, "1");

		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.PRINTING, claimed);

		ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.elv_ci_printing);
		// Two groups: the full seed card and the new card.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		View full = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
		View fresh = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
		// The new card's grid still has five cells, the size of a full card, though it holds only
		// one stamp.
		assertEquals(5, ((GridView) fresh.findViewById(R.id.gv_pritng_card_new)).getAdapter().getCount());
		// The use button shows only on the full card. On the new card it is INVISIBLE, keeping its
		// space, rather than GONE.
		assertEquals(View.VISIBLE, full.findViewById(R.id.bun_printing_card_new_use).getVisibility());
		assertEquals(View.INVISIBLE, fresh.findViewById(R.id.bun_printing_card_new_use).getVisibility());
	}

	@Test
	public void countCardDetailOpensTheDescriptionPopup() {
		String claimed = CouponTestSupport.give(consumer, "T1003", 3, "2");
		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.COUNT, claimed);
		assertEquals("12次", ((TextView) detail.findViewById(R.id.tv_ci_count_value)).getText().toString());

		// The detail button starts CouponInfoPopupActivity_, which shows the ticket's title and
		// description.
		detail.findViewById(R.id.btn_ci_count_detail).performClick();

		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(CouponInfoPopupActivity_.class.getName(), next.getComponent().getClassName());
		CouponInfoPopupActivity_ popup = Robolectric.buildActivity(CouponInfoPopupActivity_.class, next).setup().get();
		assertEquals("拿铁次卡", ((TextView) popup.findViewById(R.id.couponInfoTitle)).getText().toString());
		assertEquals("每次核销一杯拿铁", ((TextView) popup.findViewById(R.id.couponInfoMsg)).getText().toString());
		// Tapping the popup's root view closes it.
		popup.findViewById(R.id.ac_coupon_parent).performClick();
		assertTrue(popup.isFinishing());
	}

	@Test
	public void withoutNetworkTheScreenOpensEmptyWithoutAsking() {
		String claimed = CouponTestSupport.give(consumer, "T1004", 4, "100");
		// The network is removed only after give, which itself calls the service, and before the
		// screen opens.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.STORE, claimed);

		// An empty title and an empty store value show that nothing was loaded, yet the store tab
		// is still selected from the requested type.
		assertEquals("", detail.tv_public_title.getText().toString());
		assertEquals("", ((TextView) detail.findViewById(R.id.tv_ci_store_value)).getText().toString());
		ImageButton tab = (ImageButton) detail.findViewById(R.id.imageBun_detail_page_stored_value);
		assertEquals(R.drawable.fragment_ci_store_value_card_click, shadowOf(tab.getDrawable()).getCreatedFromResId());
		// nothing to use offline
		detail.findViewById(R.id.btn_ci_store_use).performClick();
		// started drains the recorded launches looking for the use screen. Getting null and no
		// toast means the tap did nothing.
		assertNull(CouponTestSupport.started(CouponInfo_UseViewAcitivty_.class, 0));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTicketTheServerDoesNotKnowGivesTheServerFailureToast() {
		// K9999 is an id the service does not know. The screen shows the server-failure toast and
		// leaves the title empty.
		CouponInfo_Activity_ detail = CouponTestSupport.openDetail(Coupon_Enum.COUCHER, "K9999");

		// The toast may appear after openDetail returns, so the test polls for it.
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("连接服务器失败！", ShadowToast.getTextOfLatestToast());
		assertEquals("", detail.tv_public_title.getText().toString());
	}

	@Test
	public void opensFromAMerchantsTicketsOnThatTicketsPage() {
		String claimed = CouponTestSupport.give(consumer, "T1001", 1, "10");
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();

		// This start overload takes the merchant's tickets and an id instead of a Result_Entity,
		// so the test builds the activity from the host's recorded Intent itself.
		CouponInfo_Activity.start(host, CouponTestSupport.merchantOf(consumer, claimed), claimed);
		CouponInfo_Activity_ detail = Robolectric.buildActivity(CouponInfo_Activity_.class,
				shadowOf(host).getNextStartedActivity()).setup().get();

		TestSupport.waitUntil(() -> detail.myViewPager.getChildCount() > 0, 5000);
		assertEquals(CouponTestSupport.MERCHANT_NAME, detail.tv_public_title.getText().toString());
		ListView list = (ListView) detail.findViewById(R.id.lv_ci_coucher);
		// Shows the same two vouchers as opening by type.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void aFirstReceiptOfATicketUsedMeanwhileOpensEmpty() {
		String claimed = CouponTestSupport.give(consumer, "T1001", 1, "10");
		// Builds the stamp's coordinates as a JSON array of [x,y] pairs. For example, points (1,2)
		// and (3,4) give [[1.0,2.0],[3.0,4.0] here, and the closing bracket is added in the
		// request body below.
		StringBuilder stamp = new StringBuilder();
		for (float[] p : CouponTestSupport.stamp()) {
			stamp.append(stamp.length() == 0 ? "[" : ",").append("[").append(p[0]).append(",").append(p[1]).append("]");
		}
		// Using the ticket directly through the service, with validResult 0 asserted, marks it
		// used before the screen opens.
		assertEquals(0, TestSupport.http(TestSupport.SERVICE + "/ticket/useTicket.do", "{\"ticketId\":\"" + claimed
				+ "\",\"coordinates\":" + stamp + "]}", consumer).get("validResult").getAsInt());
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		Result_Entity data = new Result_Entity();
		data.setGotoCoupon(Coupon_Enum.COUCHER);
		// fromWhere 1 selects the entry path this test covers. The target id is set statically on
		// Result_Entity, as openDetail also does.
		data.setFromWhere(1);
		Result_Entity.setTargetTicketId(claimed);

		CouponInfo_Activity.start(host, data);
		CouponInfo_Activity_ detail = Robolectric.buildActivity(CouponInfo_Activity_.class,
				shadowOf(host).getNextStartedActivity()).setup().get();

		TestSupport.waitUntil(() -> detail.myViewPager.getChildCount() > 0, 5000);
		// The used ticket leaves the voucher list empty and the title blank.
		assertEquals("", detail.tv_public_title.getText().toString());
		ListView list = (ListView) detail.findViewById(R.id.lv_ci_coucher);
		assertEquals(0, list.getAdapter().getCount());
	}
}
