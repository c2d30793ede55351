/*
 * Checks the merchant home screen: the merchant name and logo, the prompt built from a cached red
 * envelope, the offline banner that hides both prompts and blocks giving, and the double-back
 * exit. Each test starts from GiveSteps.freshDevice. Red-envelope state is written as JSON into
 * AppConfig before TestSupport builds the home screen, so the screen finds it when created.
 */
package com.dorvobex.merchant.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.merchant.GiveSteps;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.http.entity.RedEnvelope_Entity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics mode makes decoded bitmaps report their real pixel width, which the logo check
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	@Before
	public void setUp() {
		GiveSteps.freshDevice();
	}

	/**
	 * Serialises an entity with only the merchant name and ticket name set into AppConfig's
	 * red-envelope slot. The home prompt text is then expected to begin with that merchant name.
	 */
	private static void cacheRedEnvelopeFrom(String merchantName) {
		RedEnvelope_Entity red = new RedEnvelope_Entity();
		red.setMerchantName(merchantName);
		red.setTicketName("5元面包券");
		AppConfig.setRedEnvelopeJson(AppConfig.toRedEnvelopeJson(red));
	}

	@Test
	public void showsTheMerchantLogoAndNameAndTheRedEnvelopePrompt() {
		cacheRedEnvelopeFrom("麦田面包房");
		Main_Activity_ home = TestSupport.home();

		assertEquals("晨光咖啡馆", ((TextView) home.findViewById(R.id.tv_me_name)).getText().toString());
		ImageView logo = (ImageView) home.findViewById(R.id.iv_me_icon);
		// the stand-in's logo is a 96 px image; the placeholder is not
		assertTrue(TestSupport.waitUntil(() -> {
			Drawable d = logo.getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 96;
		}, 5000));
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_main_hongbao_prompt).getVisibility());
		assertEquals("麦田面包房刚给你发了一个红包，拆开！",
				((TextView) home.findViewById(R.id.tv_main_hongbao_prompt)).getText().toString());
		// While the envelope prompt is visible, the share prompt must stay hidden.
		assertEquals(View.GONE, home.findViewById(R.id.tv_main_share_prompt).getVisibility());
	}

	@Test
	public void offlineShowsTheBannerHidesBothPromptsAndGivesNothing() {
		cacheRedEnvelopeFrom("麦田面包房");
		ActivityController<Main_Activity_> screen = TestSupport.homeScreen();
		Main_Activity_ home = screen.get();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network and then pausing and resuming the screen lets it re-check
		// connectivity on resume.
		shadowOf(cm).setActiveNetworkInfo(null);
		screen.pause().resume();
		// A condition that never holds turns waitUntil into a plain 200 ms pause, which lets
		// pending work run before the views are read.
		TestSupport.waitUntil(() -> false, 200);

		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_main_netPrompt).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.ll_main_hongbao_prompt).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.tv_main_share_prompt).getVisibility());
		// Tapping the give entry while offline must only toast. The 500 ms pause afterwards gives
		// any late start a chance to appear before the test asserts that none did.
		home.findViewById(R.id.ll_main_put).performClick();
		assertEquals("当前网络不可用，请检查网络！", ShadowToast.getTextOfLatestToast());
		TestSupport.waitUntil(() -> false, 500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void backOnceWarnsAndTwiceWithinTwoSecondsClosesTheApp() {
		Main_Activity_ home = TestSupport.home();
		// Zeroing the static timestamp makes the first press count as a first press, whatever
		// earlier tests in the same process left behind.
		ReflectionHelpers.setStaticField(AppUtils.class, "lastBackPressTime", 0L);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		// The second press follows within milliseconds, well inside the window, so this time the
		// activity finishes.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
