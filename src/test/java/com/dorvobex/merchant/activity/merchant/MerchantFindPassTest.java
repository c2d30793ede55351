/*
 * Exercises the merchant password-recovery screen, which each test reaches through the login
 * screen's link so the navigation is checked as well. Every test types an account and presses
 * commit. A known account gets a long toast and the screen finishes; an unknown one shows the
 * server's message and stays; a blank one is refused on the device with no second toast. One test
 * repeats the known case with plain HTTP cut off.
 */
package com.dorvobex.merchant.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchantFindPassTest {

	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.phone();
	}

	/** Opens the recovery screen through the login screen's link. */
	private MerchantFindPass_Activity_ openFromLogin() {
		MerchantLogin_Activity_ login = Robolectric.buildActivity(MerchantLogin_Activity_.class).setup().get();
		login.findViewById(R.id.tv_merchant_login_find_pass).performClick();
		// getNextStartedActivity takes the intent the link fired; asserting its class catches a
		// link that opens some other screen.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MerchantFindPass_Activity_.class.getName(), next.getComponent().getClassName());
		MerchantFindPass_Activity_ screen = Robolectric.buildActivity(MerchantFindPass_Activity_.class, next).setup().get();
		assertEquals("找回密码", ((TextView) screen.findViewById(R.id.tv_public_title)).getText().toString());
		return screen;
	}

	private void send(MerchantFindPass_Activity_ screen, String account) {
		((TextView) screen.findViewById(R.id.et_find_pass_account)).setText(account);
		screen.findViewById(R.id.user_bun_commit_pass).performClick();
	}

	@Test
	public void knownAccountGetsLongToastAndScreenCloses() {
		MerchantFindPass_Activity_ screen = openFromLogin();
		send(screen, "shop001");
		// The screen finishes only after the server answers, so the test polls for up to 5 s
		// instead of asserting at once.
		assertTrue(TestSupport.waitUntil(screen::isFinishing, 5000));
		assertEquals("重置密码连接已发出，请查看您的邮箱，通过连接重置密码！", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void recoveryRequestTravelsOverHttpsOnly() {
		MerchantFindPass_Activity_ screen = openFromLogin();
		// With plain HTTP unavailable inside the block, the screen can only finish in time if the
		// recovery request goes some other way.
		TestSupport.plainHttpDown(() -> {
			send(screen, "shop001");
			assertTrue(TestSupport.waitUntil(screen::isFinishing, 5000));
		});
	}

	@Test
	public void unknownAccountShowsServerDescAndStays() {
		MerchantFindPass_Activity_ screen = openFromLogin();
		send(screen, "nobody");
		TestSupport.waitToast("该账号不存在", 5000);
		// Whatever dialog was shown last must be hidden again once the error toast appears.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void blankAccountIsRefusedWithoutRequest() {
		MerchantFindPass_Activity_ screen = openFromLogin();
		// Three spaces count as blank, so the account is trimmed before the empty check.
		send(screen, "   ");
		assertEquals("账号不能为空，请输入需要找回密码的账号！", ShadowToast.getTextOfLatestToast());
		// A condition that is never true just waits 300 ms, giving a stray request time to raise a
		// second toast.
		TestSupport.waitUntil(() -> false, 300);
		// Exactly one toast, the refusal, shows no server reply followed.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(screen.isFinishing());
	}
}
