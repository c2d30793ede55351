/*
 * Covers giving tickets from the home screen's put area, whose result depends on how many
 * templates the server has for the merchant: several open the ticket list, one either asks for a
 * value or goes straight to the QR screen, and none shows a no-ticket dialog. Each test starts
 * from a fresh device and uses the returned server to set templates, freeze the merchant or stamp,
 * or go offline. Values over the single-use limit are refused with a toast before any request, and
 * failed confirms show network errors.
 */
package com.dorvobex.merchant.activity.main;

import static com.dorvobex.merchant.TestSupport.dialogWith;
import static com.dorvobex.merchant.TestSupport.enter;
import static com.dorvobex.merchant.TestSupport.next;
import static com.dorvobex.merchant.TestSupport.text;
import static com.dorvobex.merchant.TestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.merchant.GiveSteps;
import com.dorvobex.merchant.activity.merchant.ShowTicketQRCode_Activity_;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GiveCouponTest {

	/**
	 * Set anew before each test from freshDevice and used to change the merchant's templates and
	 * frozen state.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = GiveSteps.freshDevice();
	}

	private static Ticket_Entity givenTicket(Intent qrScreen) {
		return (Ticket_Entity) qrScreen.getSerializableExtra("show_ticket");
	}

	private static String label(ListView list, int position) {
		// Builds a fresh row view from the adapter with no view to recycle.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_show_ticket_card_title)).getText().toString();
	}

	private static void tapRow(ListView list, int position) {
		// Uses the position as both the item position and its id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static ShowTicketList_Activity_ ticketList(Main_Activity_ home) {
		// With several templates this opens the ticket list, which this helper then builds from
		// the next started intent.
		home.findViewById(R.id.ll_main_put).performClick();
		return Robolectric.buildActivity(ShowTicketList_Activity_.class, next(ShowTicketList_Activity_.class)).setup().get();
	}

	@Test
	public void severalTemplatesArePickedFromTheListThenGivenByQrCode() {
		ShowTicketList_Activity_ screen = ticketList(TestSupport.home());
		ListView list = (ListView) screen.findViewById(R.id.lv_show_tickets);
		ListAdapter adapter = list.getAdapter();
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			labels.add(label(list, i));
			TextView expiry = (TextView) adapter.getView(i, null, list).findViewById(R.id.tv_show_ticket_card_time);
			assertEquals(View.VISIBLE, expiry.getVisibility());
			// Every row shows its expiry date in the 截止日期至 year-month-day format.
			assertTrue(expiry.getText().toString().matches("截止日期至 \\d{4}年\\d{2}月\\d{2}日"));
		}
		// soonest expiry first: 30, 30, 60, 90, 180, 365 and 365 days
		assertEquals(Arrays.asList("代金券", "礼券", "打折", "印花卡", "计次卡", "储值卡", "积分卡"), labels);

		// Row 5 is the stored-value card in the order checked above.
		tapRow(list, 5);
		Dialog amount = dialogWith(R.id.dialogBunConfirm);
		assertEquals("会员储值卡", text(amount, R.id.dialogTvTitle));
		assertEquals("元", text(amount, R.id.dialogTvTip));
		enter(amount, "100");

		Ticket_Entity given = givenTicket(next(ShowTicketQRCode_Activity_.class));
		assertEquals("T1004", given.getId());
		// The list path gives the amount with two decimals, 100 as 100.00.
		assertEquals("100.00", given.getValue());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void oneTemplateAsksOnlyTheValueItsTypeNeeds() {
		Main_Activity_ home = TestSupport.home();
		String[][] asks = {{"T1004", "储值卡", "元"}, {"T1003", "次卡", "次"}, {"T1005", "积分卡", "积分"}};
		for (String[] ask : asks) {
			// With one template, the put area shows its value dialog directly instead of the list.
			server.setTemplates("shop001", ask[0]);
			home.findViewById(R.id.ll_main_put).performClick();
			Dialog dialog = dialogWith(R.id.dialogBunConfirm);
			assertEquals(ask[1], text(dialog, R.id.dialogTvTitle));
			assertEquals(ask[2], text(dialog, R.id.dialogTvTip));
			dialog.findViewById(R.id.dialogBunCancal).performClick();
			// Cancelling the dialog starts nothing.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
		// These template types need no value, so the QR screen opens at once with an empty value.
		for (String straight : new String[] {"T1001", "T1002", "T1006", "T1007"}) {
			server.setTemplates("shop001", straight);
			home.findViewById(R.id.ll_main_put).performClick();
			Ticket_Entity given = givenTicket(next(ShowTicketQRCode_Activity_.class));
			assertEquals(straight, given.getId());
			assertEquals("", given.getValue());
		}
	}

	@Test
	public void noTemplateShowsTheNoTicketDialog() {
		// No templates at all.
		server.setTemplates("shop001");
		TestSupport.home().findViewById(R.id.ll_main_put).performClick();
		Dialog none = dialogWith(R.id.dialogBunComplete);
		none.findViewById(R.id.dialogBunComplete).performClick();
		assertTrue(!none.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void frozenAccountOrStampStopsTheGiveWithItsToast() {
		Main_Activity_ home = TestSupport.home();
		// The first flag freezes the merchant account, the second the stamp.
		server.freeze("shop001", true, false);
		home.findViewById(R.id.ll_main_put).performClick();
		waitToast("商家账号已被冻结", 5000);
		server.freeze("shop001", false, true);
		home.findViewById(R.id.ll_main_put).performClick();
		waitToast("印章已被冻结", 5000);
		// Neither frozen case starts a screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aMillionIsTooMuchAndNothingIsSent() throws Exception {
		Main_Activity_ home = TestSupport.home();
		server.setTemplates("shop001", "T1004");
		home.findViewById(R.id.ll_main_put).performClick();
		enter(dialogWith(R.id.dialogBunConfirm), "1000000");
		// The stored-value limit names yuan.
		assertEquals("单次充值不能超过1000000元", ShadowToast.getTextOfLatestToast());

		server.setTemplates("shop001", "T1003", "T1005");
		// With these two templates the list shows the count card first and the points card second,
		// since by the expiry order above 计次卡 comes before 积分卡.
		ListView list = (ListView) ticketList(home).findViewById(R.id.lv_show_tickets);
		tapRow(list, 0);
		enter(dialogWith(R.id.dialogBunConfirm), "1000000");
		// The count limit names times.
		assertEquals("单次领取不能超过1000000次", ShadowToast.getTextOfLatestToast());
		tapRow(list, 1);
		enter(dialogWith(R.id.dialogBunConfirm), "1000000");
		// The points limit names points.
		assertEquals("单次获取不能超过1000000积分", ShadowToast.getTextOfLatestToast());

		server.setTemplates("shop001", "T1004");
		GetCoupon_Activity_ pick = Robolectric.buildActivity(GetCoupon_Activity_.class,
				new Intent(home, GetCoupon_Activity_.class).putExtra("ticket_flag", GiveSteps.templates())).setup().get();
		((LinearLayout) pick.findViewById(R.id.ll_getCoupon_store)).getChildAt(0).performClick();
		enter(dialogWith(R.id.dialogBunConfirm), "1000000");
		// The give screen's stored-value card keeps the same limit as the home path.
		assertEquals("单次充值不能超过1000000元", ShadowToast.getTextOfLatestToast());

		// Waits the full second so that a request sent by any refused amount would have time to
		// start a screen.
		TestSupport.waitUntil(() -> false, 1000);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aFailedConfirmFromHomeHidesLoadingAndShowsTheNetworkError() {
		Main_Activity_ home = TestSupport.home();
		server.setTemplates("shop001", "T1004");
		home.findViewById(R.id.ll_main_put).performClick();
		Dialog amount = dialogWith(R.id.dialogBunConfirm);
		// The amount is entered while the backend cannot be reached.
		TestSupport.offline(() -> {
			enter(amount, "100");
			waitToast("网络不给力,请检查网络后重试!", 5000);
			// The loading dialog is hidden once the failure toast shows.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		});
	}

	@Test
	public void aFailedConfirmOnTheListShowsTheNetworkError() throws Exception {
		server.setTemplates("shop001", "T1001", "T1007");
		ListView list = (ListView) ticketList(TestSupport.home()).findViewById(R.id.lv_show_tickets);
		TestSupport.offline(() -> {
			// Clears earlier toasts so the wait below sees only the toast from this tap.
			ShadowToast.reset();
			tapRow(list, 0);
			assertTrue(TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
			// On the list path the error text includes the connection exception's name instead of
			// the friendly network message.
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
		});
	}
}
