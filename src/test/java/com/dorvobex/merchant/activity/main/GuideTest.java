/*
 * Drives the first-run guide screen under Robolectric. A plain host activity launches it through
 * Guide_Activity.start, and the intent that call produces is used to build the guide. The test
 * then moves through the ViewPager pages, checking that exactly one dot indicator follows the
 * current page, and presses the go button to reach the home screen. setUp marks the user as
 * first-time before each test, so the guide's clearing of that flag can be seen.
 */
package com.dorvobex.merchant.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Set before the guide is built, so that isFirstUser() reading false after setup shows the
		// guide itself cleared the flag.
		AppConfig.setFirstUser(true);
	}

	/** Which of the three dots shows the highlighted art, as 1..3 (0 when none or several). */
	private static int highlightedDot(Activity guide) {
		int found = 0;
		int[] ids = {R.id.iv_guide_point_1, R.id.iv_guide_point_2, R.id.iv_guide_point_3};
		for (int i = 0; i < ids.length; i++) {
			ImageView dot = (ImageView) guide.findViewById(ids[i]);
			int res = shadowOf(dot.getDrawable()).getCreatedFromResId();
			if (res == R.drawable.guide_point_click) {
				// The first highlighted dot records its 1-based position and a second one turns
				// the result into -1. If dots 1 and 3 were both highlighted, the result would be
				// -1 rather than 1 or 3.
				found = found == 0 ? i + 1 : -1;
			} else {
				// Every dot that is not highlighted must show the plain point art; any other art
				// fails the test here instead of being ignored.
				assertEquals(R.drawable.guide_point, res);
			}
		}
		return found;
	}

	@Test
	public void threePagesWithDotsThenGoOpensHome() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Guide_Activity.start(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(Guide_Activity_.class.getName(), intent.getComponent().getClassName());
		Guide_Activity_ guide = Robolectric.buildActivity(Guide_Activity_.class, intent).setup().get();
		assertFalse(AppConfig.isFirstUser());

		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_content);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, highlightedDot(guide));
		pager.setCurrentItem(1);
		assertEquals(2, highlightedDot(guide));
		pager.setCurrentItem(2);
		assertEquals(3, highlightedDot(guide));
		pager.setCurrentItem(0);
		assertEquals(1, highlightedDot(guide));

		// Moves to the last page before pressing go, after the dot checks have walked forward and
		// back once.
		pager.setCurrentItem(2);
		guide.findViewById(R.id.btn_guide_go).performClick();
		// Read from the application's shadow, which records activities started from any context,
		// including the guide.
		assertEquals(Main_Activity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
