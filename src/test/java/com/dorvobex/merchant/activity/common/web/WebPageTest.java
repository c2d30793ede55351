/*
 * Robolectric tests that start WebView_Activity through its luanch entry points and check what the
 * screen does: the title and URL it loads, the apply button that opens a second page, the back
 * button and back key stepping through WebView history, link handling in its WebViewClient, and
 * file choosing through its WebChromeClient. Each test launches from a plain host Activity, then
 * takes the next started Intent from the application's shadow and builds that activity itself.
 * File-chooser tests record each ValueCallback answer with the looper it arrived on. They poll
 * with TestSupport.waitUntil, because the answer may arrive after receiveResult returns.
 */
package com.dorvobex.merchant.activity.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.helper.BitmapSaver;
import com.dorvobex.merchant.view.dialog.LoadingView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	private static final String PAGE = "http://app.cardbox.example/webviewH5/business.html";
	/**
	 * Second URL given to the three-argument luanch, which the apply button opens. The app-scheme
	 * link in the link test loads an address on another host, so that route does not use this
	 * constant.
	 */
	private static final String APPLY = "http://app.cardbox.example/webviewH5/apply.html";

	private Application app;
	private Activity host;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// A real, set-up Activity to launch from; luanch is given this host rather than the
		// application.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Takes the next Intent the application recorded, asserts that it targets WebView_Activity_,
	 * and builds and sets up that activity from it. Each call consumes one recorded launch, so
	 * every launch must be taken once and in the order it happened.
	 */
	private WebView_Activity_ openStarted() {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(WebView_Activity_.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(WebView_Activity_.class, next).setup().get();
	}

	/**
	 * The shadow of the page's WebView records loaded URLs, history entries, goBack calls and the
	 * clients the screen installed.
	 */
	private static ShadowWebView web(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.wv_public_web));
	}

	@Test
	public void pageShowsTitleLoadsUrlAndApplyOpensSecondUrl() {
		// With a second URL given, the apply button is shown and leads to that URL.
		WebView_Activity.luanch(host, "进驻商家", PAGE, APPLY);
		WebView_Activity_ page = openStarted();
		assertEquals("进驻商家", ((TextView) page.findViewById(R.id.tv_public_title)).getText().toString());
		assertEquals(PAGE, web(page).getLastLoadedUrl());

		View apply = page.findViewById(R.id.btn_apply_in);
		assertEquals(View.VISIBLE, apply.getVisibility());
		apply.performClick();
		WebView_Activity_ applyPage = openStarted();
		assertEquals("进驻申请", ((TextView) applyPage.findViewById(R.id.tv_public_title)).getText().toString());
		assertEquals(APPLY, web(applyPage).getLastLoadedUrl());
	}

	@Test
	public void backWalksPageHistoryBeforeClosing() {
		// The two-argument form has no second URL, so the apply button is GONE.
		WebView_Activity.luanch(host, "邀请开店", PAGE);
		WebView_Activity_ page = openStarted();
		assertEquals(View.GONE, page.findViewById(R.id.btn_apply_in).getVisibility());
		ShadowWebView web = web(page);
		// Three history entries give two back steps before the page has nothing left to go back
		// to, as the counts below show.
		web.pushEntryToHistory(PAGE);
		web.pushEntryToHistory(PAGE + "#2");
		web.pushEntryToHistory(PAGE + "#3");

		// The title-bar back button and the back key follow one rule: go back in the WebView while
		// it can, otherwise finish. onKeyDown returns true because the key is consumed.
		page.findViewById(R.id.btn_public_back).performClick();
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(page.isFinishing());
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(2, web.getGoBackInvocations());
		assertFalse(page.isFinishing());

		// History is now at its first entry, so goBack is not called again and the activity
		// finishes instead.
		page.findViewById(R.id.btn_public_back).performClick();
		assertEquals(2, web.getGoBackInvocations());
		assertTrue(page.isFinishing());
	}

	@Test
	public void linksLoadInPlaceTheAppSchemeOpensApplyAndOfflineTapsOnlyToast() {
		WebView_Activity.luanch(host, "邀请开店", PAGE);
		WebView_Activity_ page = openStarted();
		WebView view = (WebView) page.findViewById(R.id.wv_public_web);
		ShadowWebView web = shadowOf(view);

		// Returning true while the same view loads the URL means ordinary links stay in this page;
		// no activity is started.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "?p=2"));
		assertEquals(PAGE + "?p=2", web.getLastLoadedUrl());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The app's own scheme is claimed but not loaded into the view, so the last loaded URL is
		// still the previous one. It opens a new page with the apply title.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "againh5://?page=apply"));
		assertEquals(PAGE + "?p=2", web.getLastLoadedUrl());
		WebView_Activity_ applyPage = openStarted();
		assertEquals("进驻申请", ((TextView) applyPage.findViewById(R.id.tv_public_title)).getText().toString());
		// The loaded address differs from APPLY, so this route takes its URL from the screen
		// itself and not from what luanch was given.
		assertEquals("http://app.shop.example/webviewH5/apply.html", web(applyPage).getLastLoadedUrl());

		// With no active network, the screen's connectivity check reports offline for the next
		// tap.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Offline, the link is still claimed (true) but is neither loaded nor opened; only the
		// toast appears.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, PAGE + "?p=3"));
		assertEquals(PAGE + "?p=2", web.getLastLoadedUrl());
		assertEquals("网络不给力，请检查网络后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** A page's file request: each answer it got, and the looper it came on. */
	private static final class Answers<T> implements ValueCallback<T> {
		/**
		 * One entry per onReceiveValue call, so a size of 1 proves a single answer, and a null
		 * entry records a request answered with nothing.
		 */
		final List<T> values = new ArrayList<T>();
		final List<Looper> loopers = new ArrayList<Looper>();

		@Override
		public void onReceiveValue(T value) {
			values.add(value);
			// Looper.myLooper() differs from the main looper on any other thread, so an answer
			// delivered off the main thread fails the test's check.
			loopers.add(Looper.myLooper());
		}
	}

	/** The page asks for a file; the user taps that source in the picker; the picker app started. */
	private static IntentForResult ask(WebView_Activity_ page, Answers<Uri[]> answers, int source) {
		WebView view = (WebView) page.findViewById(R.id.wv_public_web);
		// onShowFileChooser must return true, meaning the screen keeps the callback to answer
		// later. The test passes null file-chooser params.
		assertTrue(web(page).getWebChromeClient().onShowFileChooser(view, answers, null));
		// The chooser dialog has one button per source. Clicking the given id starts the picker
		// for a result, whose Intent and request code are returned.
		ShadowDialog.getLatestDialog().findViewById(source).performClick();
		return shadowOf(page).getNextStartedActivityForResult();
	}

	@Test
	public void aCameraPhotoReachesThePageOnTheMainThread() {
		// The camera path is run with external storage mounted, and the photo is expected at
		// BitmapSaver's temp file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebView_Activity.luanch(host, "邀请开店", PAGE);
		WebView_Activity_ page = openStarted();
		Answers<Uri[]> answers = new Answers<Uri[]>();
		IntentForResult camera = ask(page, answers, R.id.bun_select_pic_camera);
		// The two sources use different request codes: 111 for the camera, and 222 for the album
		// in the next test.
		assertEquals(111, camera.requestCode);

		// The camera result carries no data Intent, so the answer must come from the temp file.
		shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// Polls for up to 2000 ms, then checks that the answer came on the main looper and holds
		// the temp file's Uri.
		TestSupport.waitUntil(() -> !answers.values.isEmpty(), 2000);
		assertEquals(Looper.getMainLooper(), answers.loopers.get(0));
		assertEquals(Uri.fromFile(BitmapSaver.getTempFile()), answers.values.get(0)[0]);
	}

	@Test
	public void anAlbumPickWithoutAnImageOrWithAnUnreadableOneAnswersThePageAndHidesTheSpinner() {
		WebView_Activity.luanch(host, "邀请开店", PAGE);
		WebView_Activity_ page = openStarted();
		Answers<Uri[]> first = new Answers<Uri[]>();
		IntentForResult album = ask(page, first, R.id.bun_select_pic_photos);
		assertEquals(222, album.requestCode);
		// An OK result with no data still gets exactly one answer, null, so the page is not left
		// waiting.
		shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, null);
		TestSupport.waitUntil(() -> !first.values.isEmpty(), 1000);
		assertEquals(1, first.values.size());
		assertNull(first.values.get(0));
		// The latest dialog is the LoadingView the screen shows while it handles the pick, and it
		// must be hidden again afterwards.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingView);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the picked picture is in a cloud album the phone can't reach now
		Uri picked = Uri.parse("content://media/external/images/media/9");
		// Every read of this stream throws, so reading the picked image fails.
		shadowOf(page.getContentResolver()).registerInputStream(picked, new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("not on this phone");
			}
		});
		Answers<Uri[]> second = new Answers<Uri[]>();
		album = ask(page, second, R.id.bun_select_pic_photos);
		shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		TestSupport.waitUntil(() -> !second.values.isEmpty(), 1000);
		assertEquals(1, second.values.size());
		// The failed read is also answered once with null, and the spinner is hidden.
		assertNull(second.values.get(0));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aCancelledPickIsAnsweredOnceAndTheNextRequestGetsTheNextPick() throws Exception {
		WebView_Activity.luanch(host, "邀请开店", PAGE);
		WebView_Activity_ page = openStarted();
		// a WebView before Android 5 asks through openFileChooser
		WebChromeClient chrome = web(page).getWebChromeClient();
		// openFileChooser is looked up by reflection on the client's own class because the
		// WebChromeClient API the test compiles against does not declare it.
		java.lang.reflect.Method open = chrome.getClass().getMethod("openFileChooser", ValueCallback.class, String.class);
		open.setAccessible(true);
		Answers<Uri> first = new Answers<Uri>();
		open.invoke(chrome, first, "image/*");
		ShadowDialog.getLatestDialog().findViewById(R.id.bun_select_pic_photos).performClick();
		// A cancelled pick answers the callback once, before receiveResult returns, as the size
		// check right after shows without waiting.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, first.values.size());

		Answers<Uri> second = new Answers<Uri>();
		// A second request after the cancel brings its own callback, and the earlier callback must
		// not receive this pick.
		open.invoke(chrome, second, "image/*");
		ShadowDialog.getLatestDialog().findViewById(R.id.bun_select_pic_photos).performClick();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A readable three-byte image is registered for the picked Uri; the screen answers with
		// the Uri of BitmapSaver's temp file, not the picked one.
		shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(picked));
		TestSupport.waitUntil(() -> !second.values.isEmpty(), 1000);
		// first still has only its cancel answer, so the new pick went to second alone.
		assertEquals(1, first.values.size());
		assertEquals(Uri.fromFile(BitmapSaver.getTempFile()), second.values.get(0));
	}
}
