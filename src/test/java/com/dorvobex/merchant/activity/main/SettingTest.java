/*
 * Covers the settings screen: checking for an update, then downloading and opening the installer,
 * a failed download, server versions that are not newer, the offline check, the feedback and
 * manual entries, and confirming or cancelling logout. Each test stores a merchant token and
 * identity and then builds the screen with open(). Started services are only recorded by
 * Robolectric, so the download tests build DownloadService_New from the recorded intent and run
 * its start command themselves. Results are read back from the application's started-activity
 * queue, the notification manager's shadow and the latest toast.
 */
package com.dorvobex.merchant.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.TestSupport;
import com.dorvobex.merchant.activity.common.web.WebView_NotBar_Activity_;
import com.dorvobex.merchant.activity.merchant.MerchantLogin_Activity_;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.download.DownloadService_New;
import com.dorvobex.merchant.http.entity.MerchantInfo_Entity;
import com.google.gson.Gson;
import com.umeng.fb.ConversationActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * Toast text shown when the server's version is no newer than the installed one; both
	 * comparisons in sameOrOlderServerVersionShowsLatestToast expect it.
	 */
	private static final String LATEST = "现已是最新版本!感谢您对再来的支持";

	private Application app;

	@Before
	public void setUp() {
		app = TestSupport.phone();
		AppConfig.setAccessToken("merchant-token");
		AppConfig.setMerchantInfo(new Gson().fromJson("{\"id\":\"M1001\",\"merchantName\":\"晨光咖啡馆\"}",
				MerchantInfo_Entity.class));
	}

	private SettingActivity_ open() {
		return Robolectric.buildActivity(SettingActivity_.class).setup().get();
	}

	/**
	 * Polls for up to five seconds for a latest dialog that contains viewId, since a dialog
	 * without that view may be showing first. It returns whatever dialog is latest even if the
	 * wait times out.
	 */
	private Dialog waitForDialog(int viewId) {
		TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(viewId) != null, 5000);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void checkForUpdateDownloadsTheNewPackageAndOpensTheInstaller() throws Exception {
		SettingActivity_ activity = open();
		assertEquals("版本 1.0.3", activity.tv_setting_version_name.getText().toString());

		activity.findViewById(R.id.bun_setting_check_update).performClick();
		Dialog dialog = waitForDialog(R.id.dialogTvMsg);
		assertEquals("1.新增储值卡充值提醒\n2.修复已知问题",
				((TextView) dialog.findViewById(R.id.dialogTvMsg)).getText().toString());
		// Confirming the update dialog only records a start of the download service, which the
		// next lines pick up.
		dialog.findViewById(R.id.dialogBunConfirm).performClick();

		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService_New.class.getName(), start.getComponent().getClassName());
		// Built and started by hand with start id 1, because a recorded service start does not run
		// the service.
		Robolectric.buildService(DownloadService_New.class, start).create().startCommand(0, 1);

		Intent[] install = new Intent[1];
		// The download runs in the background, so the installer intent is polled for up to ten
		// seconds.
		assertTrue(TestSupport.waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The installer's data URI is a file path, so the downloaded file's name and bytes can be
		// compared directly.
		File apk = new File(install[0].getData().getPath());
		assertEquals("merchant-1.0.4.apk", apk.getName());
		assertEquals("stand-in package, versionCode 5", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service's notification is looked up under id 1, as is the failed one in the next
		// test.
		Notification shown = shadowOf(nm).getNotification(1);
		assertEquals("再来已下载", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedDownloadSaysSoInNotificationAndInstallsNothing() {
		// Calls startDownload directly with an address the server does not serve, which skips the
		// version check entirely.
		DownloadService_New.startDownload(open(), "再来", "http://app.merchant-service.example/download/missing.apk",
				R.drawable.logo);
		Robolectric.buildService(DownloadService_New.class, shadowOf(app).getNextStartedService()).create()
				.startCommand(0, 1);

		TestSupport.waitToast("下载错误，请重新下载", 10000);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("再来下载失败", shadowOf(nm).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// No installer start is recorded after a failed download.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void sameOrOlderServerVersionShowsLatestToast() {
		// The downloaded package in the first test is versionCode 5. With the installed code set
		// to 5 the server's version equals it, and with 6 it is older, and both must give the same
		// toast with the dialog closed.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
		SettingActivity_ activity = open();
		activity.findViewById(R.id.bun_setting_check_update).performClick();
		TestSupport.waitToast(LATEST, 5000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		ShadowToast.reset();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 6;
		activity.findViewById(R.id.bun_setting_check_update).performClick();
		TestSupport.waitToast(LATEST, 5000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void checkForUpdateWithoutNetworkShowsNetworkToast() {
		// TestSupport.offline runs the block without a network; the toast wait is ten seconds to
		// allow for the request failing.
		TestSupport.offline(() -> {
			SettingActivity_ activity = open();
			activity.findViewById(R.id.bun_setting_check_update).performClick();
			TestSupport.waitToast("网络不给力,请检查网络后重试!", 10000);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		});
	}

	@Test
	public void feedbackAndManualOpenTheirScreens() {
		SettingActivity_ activity = open();
		activity.findViewById(R.id.bun_setting_feekback).performClick();
		assertEquals(ConversationActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.bun_setting_manual).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		WebView_NotBar_Activity_ manual = Robolectric.buildActivity(WebView_NotBar_Activity_.class, web).setup().get();
		ShadowWebView webView = shadowOf((android.webkit.WebView) manual.findViewById(R.id.wv_public_web));
		assertEquals("http://app.shop.example/webviewH5/user-manual.html", webView.getLastLoadedUrl());
		// The manual opens in the no-bar web screen, so the title view exists but is not shown.
		assertFalse(manual.findViewById(R.id.tv_public_title).isShown());
	}

	@Test
	public void logoutConfirmClearsLoginAndOpensLogin() {
		SettingActivity_ activity = open();
		activity.findViewById(R.id.bun_setting_quit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您确认要退出登录吗?", ((TextView) dialog.findViewById(R.id.tv_DPS_text)).getText().toString());
		dialog.findViewById(R.id.but_DPS_Confirm).performClick();

		// Logout leaves empty strings rather than nulls: getMerchantInfo() still returns an object
		// whose name is empty.
		assertEquals("", AppConfig.getAccessToken());
		assertEquals("", AppConfig.getMerchantInfo().getMerchantName());
		assertEquals(MerchantLogin_Activity_.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoutCancelKeepsLogin() {
		SettingActivity_ activity = open();
		activity.findViewById(R.id.bun_setting_quit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancelling dismisses only the dialog: the token, the merchant info and the activity are
		// untouched, and no screen starts.
		dialog.findViewById(R.id.but_DPS_Cancal).performClick();

		assertFalse(dialog.isShowing());
		assertEquals("merchant-token", AppConfig.getAccessToken());
		assertEquals("晨光咖啡馆", AppConfig.getMerchantInfo().getMerchantName());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}
}
