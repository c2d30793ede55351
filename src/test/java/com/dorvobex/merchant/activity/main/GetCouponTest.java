/*
 * Checks the give screen reached with the templates extra: each template type has its row, and
 * tapping a points card asks for a value in a dialog and then opens the QR screen with the given
 * ticket. setUp resets the device through GiveSteps.freshDevice before each test, and the screen
 * is built straight from an intent holding GiveSteps.templates().
 */
package com.dorvobex.merchant.activity.main;

import static com.dorvobex.merchant.TestSupport.dialogWith;
import static com.dorvobex.merchant.TestSupport.enter;
import static com.dorvobex.merchant.TestSupport.next;
import static com.dorvobex.merchant.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.merchant.GiveSteps;
import com.dorvobex.merchant.activity.merchant.ShowTicketQRCode_Activity_;
import com.dorvobex.merchant.http.entity.Ticket_Entity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetCouponTest {

	@Before
	public void setUp() {
		// Its returned server is not needed here; only the reset device state is.
		GiveSteps.freshDevice();
	}

	/** The card a row of the screen holds: its face text, then its name. */
	private static String card(GetCoupon_Activity_ screen, int row) {
		// Each row id names a layout whose first child is one card, and that card's first two
		// children are its face text and its name.
		LinearLayout item = (LinearLayout) ((LinearLayout) screen.findViewById(row)).getChildAt(0);
		return ((TextView) item.getChildAt(0)).getText() + "|" + ((TextView) item.getChildAt(1)).getText();
	}

	@Test
	public void eachTemplateHasItsCardAndATapGivesItByQrCode() throws Exception {
		Main_Activity_ home = TestSupport.home();
		// The templates travel to the screen under the ticket_flag extra.
		Intent intent = new Intent(home, GetCoupon_Activity_.class).putExtra("ticket_flag", GiveSteps.templates());
		GetCoupon_Activity_ screen = Robolectric.buildActivity(GetCoupon_Activity_.class, intent).setup().get();

		// All seven template rows, one per ticket type, must be visible.
		int[] rows = {R.id.hsv_getCoupon_coucher, R.id.hsv_getCoupon_discount, R.id.hsv_getCoupon_store, R.id.hsv_getCoupon_count,
				R.id.hsv_getCoupon_integration, R.id.hsv_getCoupon_printing, R.id.hsv_getCoupon_giftCertificate};
		for (int row : rows) {
			assertEquals(View.VISIBLE, screen.findViewById(row).getVisibility());
		}
		assertEquals("10元|10元代金券", card(screen, R.id.ll_getCoupon_coucher));
		assertEquals("8.8折|8.8折\n折扣卡", card(screen, R.id.ll_getCoupon_discount));
		// The points card has empty face text, so the joined text starts with the separator.
		assertEquals("|会员积分卡", card(screen, R.id.ll_getCoupon_integration));
		// The stored-value row holds exactly one card.
		assertEquals(1, ((LinearLayout) screen.findViewById(R.id.ll_getCoupon_store)).getChildCount());

		((LinearLayout) screen.findViewById(R.id.ll_getCoupon_integration)).getChildAt(0).performClick();
		// The dialog is found by its confirm button; its title and tip name the card and the unit
		// asked for.
		Dialog points = dialogWith(R.id.dialogBunConfirm);
		assertEquals("会员积分卡", text(points, R.id.dialogTvTitle));
		assertEquals("积分", text(points, R.id.dialogTvTip));
		enter(points, "50");

		Ticket_Entity given = (Ticket_Entity) next(ShowTicketQRCode_Activity_.class).getSerializableExtra("show_ticket");
		assertEquals("T1005", given.getId());
		// Entering 50 gives a ticket valued 50.0 with the template's id T1005.
		assertEquals("50.0", given.getValue());
		// The give screen closes once the QR screen is started.
		assertTrue(screen.isFinishing());
	}
}
