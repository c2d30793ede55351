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

import com.androidquery.callback.AbstractAjaxCallback;
import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.merchant.GiveSteps;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.http.entity.RedEnvelope_Entity;

import java.lang.reflect.Method;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	@Before
	public void setUp() {
		GiveSteps.freshDevice();
	}

	/** AQuery fetches images with its own HttpClient, which ignores http.proxyHost: send it to the stand-in too. */
	private static void aQueryThroughStandIn() throws Exception {
		Method getClient = AbstractAjaxCallback.class.getDeclaredMethod("getClient");
		getClient.setAccessible(true);
		((DefaultHttpClient) getClient.invoke(null)).getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
				new HttpHost("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort"))));
	}

	private static void cacheRedEnvelopeFrom(String merchantName) {
		RedEnvelope_Entity red = new RedEnvelope_Entity();
		red.setMerchantName(merchantName);
		red.setTicketName("5元面包券");
		AppConfig.setRedEnvelopeJson(AppConfig.toRedEnvelopeJson(red));
	}

	@Test
	public void showsTheMerchantLogoAndNameAndTheRedEnvelopePrompt() throws Exception {
		aQueryThroughStandIn();
		cacheRedEnvelopeFrom("麦田面包房");
		Main_Activity_ home = GiveSteps.home();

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
		assertEquals(View.GONE, home.findViewById(R.id.tv_main_share_prompt).getVisibility());
	}

	@Test
	public void offlineShowsTheBannerHidesBothPromptsAndGivesNothing() {
		cacheRedEnvelopeFrom("麦田面包房");
		ActivityController<Main_Activity_> screen = GiveSteps.homeScreen();
		Main_Activity_ home = screen.get();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		screen.pause().resume();
		TestSupport.waitUntil(() -> false, 200);

		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_main_netPrompt).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.ll_main_hongbao_prompt).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.tv_main_share_prompt).getVisibility());
		home.findViewById(R.id.ll_main_put).performClick();
		assertEquals("当前网络不可用，请检查网络！", ShadowToast.getTextOfLatestToast());
		TestSupport.waitUntil(() -> false, 500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void backOnceWarnsAndTwiceWithinTwoSecondsClosesTheApp() {
		Main_Activity_ home = GiveSteps.home();
		ReflectionHelpers.setStaticField(AppUtils.class, "lastBackPressTime", 0L);
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
