/*
 * Shows a titled web page in a WebView and hands images back to the page's file inputs. luanch
 * packs title, url and an optional apply url into extras and starts the screen for a result with
 * the push-right transition. After the views are bound, initUI reads the extras and initData
 * configures the WebView before loading the url. WebViewClientImpl routes every link through a
 * network check, the chrome client parks upload callbacks and opens BitmapSaver's chooser, and
 * onActivityResult answers those parked callbacks with a picked or captured image. The back button
 * and back key step through page history before closing the screen.
 */
package com.dorvobex.merchant.activity.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.activity.common.ActivityStack;
import com.dorvobex.merchant.activity.common.BaseActivity;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.helper.BitmapSaver;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.helper.StringUtils;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_public_web)
public class WebView_Activity extends BaseActivity {

	private static final String NET_ERROR_TIP = "网络不给力，请检查网络后重试";

	private static final String NET_ERROR_TIP2 = "无法与服务器通讯，请连接到移动数据或wifi";

	/**
	 * Extra keys shared by luanch and initUI; the three-argument luanch never sets TAG_APPLY_URL,
	 * so initUI reads null for it.
	 */
	private static final String TAG_TITLE = "title";

	private static final String TAG_URL = "url";

	private static final String TAG_APPLY_URL = "url2";

	@ViewById
	Button btn_public_back;

	@ViewById
	TextView tv_public_title;

	@ViewById
	WebView wv_public_web;

	@ViewById
	Button btn_apply_in;

	private String mTitle = "";

	private String mUrl = "";

	private String mApplyUrl = "";

	/**
	 * One client instance, built with this screen, serves every setWebView call.
	 */
	private WebViewClient webViewClient = new WebViewClientImpl(this);

	public static void luanch(Activity source, String title, String url) {
		Intent intent = new Intent(source, WebView_Activity_.class);
		intent.putExtra(TAG_TITLE, title);
		intent.putExtra(TAG_URL, url);
		// Started for a result with ActivityStack.REQUEST_CODE; startActivityForResultIphoneAnim
		// applies the push_right_in and push_right_out pair.
		ActivityStack.getInstance().startActivityForResultIphoneAnim(source,
				intent, ActivityStack.REQUEST_CODE);
	}

	/**
	 * Like the three-argument form. A non-empty applyUrl also shows the apply button, which opens it
	 * in a new screen.
	 */
	public static void luanch(Activity source, String title, String url,
			String applyUrl) {
		Intent intent = new Intent(source, WebView_Activity_.class);
		intent.putExtra(TAG_TITLE, title);
		intent.putExtra(TAG_URL, url);
		intent.putExtra(TAG_APPLY_URL, applyUrl);
		ActivityStack.getInstance().startActivityForResultIphoneAnim(source,
				intent, ActivityStack.REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@AfterViews
	protected void initUI() {
		// getStringExtra returns null for an absent extra, so mTitle and mUrl can be null when
		// luanch was bypassed.
		mTitle = getIntent().getStringExtra(TAG_TITLE);
		tv_public_title.setText(mTitle);

		mUrl = getIntent().getStringExtra(TAG_URL);
		mApplyUrl = getIntent().getStringExtra(TAG_APPLY_URL);
		// The button is only made visible here; for an empty apply url its visibility stays as the
		// layout sets it.
		if (!StringUtils.isEmpty(mApplyUrl)) {
			btn_apply_in.setVisibility(View.VISIBLE);
		}

		btn_public_back.setVisibility(View.VISIBLE);

		// Runs from the @AfterViews method because the @ViewById fields are still null during
		// onCreate.
		initData();
	}

	@Override
	protected void initData() {
		// Settings and clients must be in place before loadUrl, or the first page loads without
		// JavaScript or the link handling below.
		setWebView();

		wv_public_web.loadUrl(mUrl);
		AppLogger.debug(setTag(), mUrl);

	}

	@Click({ R.id.btn_public_back, R.id.btn_apply_in })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_public_back:
			// Back first walks the WebView history; only with no earlier page does it close the
			// screen.
			if (wv_public_web.canGoBack()) {
				wv_public_web.goBack();
			} else {
				finish();
			}
			break;
		case R.id.btn_apply_in:
			// Opens applyUrl in a new instance of this screen rather than in this WebView.
			luanch(activity, "进驻申请", mApplyUrl);
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onHttpSuccess(long id, JSONObject responseJson, T object) {
	}

	@Override
	public void onHttpError(long id, VolleyError error) {
	}

	@Override
	public String setTag() {
		return getClass().getSimpleName();
	}

	private void setWebView() {
		final WebSettings webSettings = wv_public_web.getSettings();
		// JavaScript, file access, DOM storage and a web database in the app-private "database"
		// directory are enabled, plus an app cache in the private "cache" directory.
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setAllowFileAccess(true);// 设置可以访问文件
		wv_public_web.removeAllViews();
		// Every link click then goes through WebViewClientImpl.shouldOverrideUrlLoading.
		wv_public_web.setWebViewClient(webViewClient);

		wv_public_web.setWebChromeClient(new WebChromeClientImpl());
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// 启用数据库
		webSettings.setDatabaseEnabled(true);

		// 设置数据库路径
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();

		webSettings.setDatabasePath(dir);

		webSettings.setAppCacheEnabled(true);
		String appCacheDir = this.getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCacheDir);

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 8 * 1024 * 1024 = 8,388,608 bytes of app cache.
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，我设的是8M

		webSettings.setAllowFileAccess(true);
	}

	final class InJavaScriptLocalObj {

		public void showSource(String html) {
			System.out.println("====>html=" + html);
		}
	}

	/**
	 * Pending upload callbacks: mUploadMessage takes a single Uri, mFilePathCallback a Uri array;
	 * each is cleared to null once answered, and tempUri holds the last image handed to either.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;
	private Uri tempUri;

	private class WebChromeClientImpl extends WebChromeClient {

		/**
		 * Returning true takes on the duty of calling filePathCallback later, which
		 * addPhotoFromAlbums, addPhotoFromPhotograph or onActivityResult does.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView,
				ValueCallback<Uri[]> filePathCallback,
				WebChromeClient.FileChooserParams fileChooserParams) {
			AppLogger.error(setTag(), "onShowFileChooser");
			mFilePathCallback = filePathCallback;
			BitmapSaver.openFileChooser(activity, mUploadMessage,
					mFilePathCallback);
			return true;
		}

		/**
		 * Each of these overloads first answers any still-pending single-Uri callback with null so
		 * it is not left waiting, then stores the new one.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
			}
			mUploadMessage = uploadMsg;
			BitmapSaver.openFileChooser(activity, mUploadMessage,
					mFilePathCallback);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
			}
			mUploadMessage = uploadMsg;
			BitmapSaver.openFileChooser(activity, mUploadMessage,
					mFilePathCallback);

		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
			}
			mUploadMessage = uploadMsg;
			BitmapSaver.openFileChooser(activity, mUploadMessage,
					mFilePathCallback);
		}

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		// 111 is handled as a camera result and 222 as an album pick. Both are processed on the UI
		// thread, where the loading dialog and the WebView callbacks must be used.
		if (resultCode == RESULT_OK) {
			AppLogger.error(setTag(), "onActivityResult===OK");
			switch (requestCode) {
			// Camera result: the loading dialog shown here is hidden at the end of
			// addPhotoFromPhotograph.
			case 111: {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						CommonUtils.showLoading(activity);
						addPhotoFromPhotograph();
					}

				});
			}
				break;
			case 222:
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							// hideLoading below still runs after an IOException, so the dialog
							// does not stay up.
							CommonUtils.showLoading(activity);
							addPhotoFromAlbums(data);
						} catch (IOException e) {
							e.printStackTrace();
						}
						CommonUtils.hideLoading();
					}
				});
				break;
			default:
				break;
			}
		} else {
			AppLogger.error(setTag(), "onActivityResult===NotOK");
		}
		// On a cancelled or failed result, or a pick that gave no image, both pending callbacks
		// are answered with null and cleared so the page can ask again.
		if (mFilePathCallback != null) {
			mFilePathCallback.onReceiveValue(null);
			mFilePathCallback = null;
		}
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
	}

	/**
	 * A null data skips everything, leaving the caller to hide the dialog. The picked uri is
	 * passed through BitmapSaver.saveFromUri; when that gives null, neither callback is answered
	 * here and onActivityResult answers them with null.
	 */
	final void addPhotoFromAlbums(Intent data) throws IOException {
		if (data != null) {
			Uri uri = data.getData();
			tempUri = null;
			tempUri = BitmapSaver.saveFromUri(activity, uri);
			if (tempUri != null) {
				// The single-Uri callback takes precedence; the array callback is answered only
				// when none is pending.
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(tempUri);
					mUploadMessage = null;
				} else if (mFilePathCallback != null) {
					AppLogger.error(setTag(), "onActivityResult-tempUri===>"
							+ tempUri);
					// The array callback takes Uri[], so the one image is wrapped in a one-element
					// array.
					Uri[] uris = new Uri[1];
					uris[0] = tempUri;
					mFilePathCallback.onReceiveValue(uris);
					mFilePathCallback = null;
				}
			}
			CommonUtils.hideLoading();
		}
	}

	/**
	 * Hands the page the file uri of the file returned by BitmapSaver.createImageFile; the result
	 * Intent is not read.
	 */
	final void addPhotoFromPhotograph() {
		File photoFile = BitmapSaver.createImageFile();
		Uri uri = Uri.fromFile(photoFile);
		AppLogger.error(setTag(), "addPhotoFromPhotograph===>" + uri);
		tempUri = uri;
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(tempUri);
			mUploadMessage = null;
		} else if (mFilePathCallback != null) {
			AppLogger.error(setTag(), "onActivityResult-tempUri===>" + tempUri);
			Uri[] uris = new Uri[1];
			uris[0] = tempUri;
			mFilePathCallback.onReceiveValue(uris);
			mFilePathCallback = null;
		}
		CommonUtils.hideLoading();
	}

	class WebViewClientImpl extends WebViewClient {

		final WebView_Activity webActivity;

		WebViewClientImpl(WebView_Activity webActivity) {
			this.webActivity = webActivity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (AppUtils.isNetworkAvailable(webActivity.activity)) {
				if (url.equals("againh5://?page=apply")) {
					luanch(webActivity.activity, "进驻申请",
							"http://app.shop.example/webviewH5/apply.html");
				} else {
					// 有网络
					view.loadUrl(url);
				}
			} else {
				// 没网络
				webActivity.showToast(NET_ERROR_TIP);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The bundled asset index page is exempt; for others an offline start shows a toast,
			// and an online one shows the loading dialog that onPageFinished hides.
			if (!url.equals("file:///android_asset/index.html")) {
				if (!AppUtils.isNetworkAvailable(webActivity.activity)) {
					CommonUtils.showShortToast(webActivity.activity,
							NET_ERROR_TIP);
				} else {
					CommonUtils.showLoading(webActivity.activity);
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			CommonUtils.hideLoading();
			super.onPageFinished(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load, so such a page is not shown.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			AppLogger.error(getTag(), "onReceivedError-->errorCode="
					+ errorCode + ",description=" + description
					+ ",failingUrl=" + failingUrl);
			// Only a connect failure on the registered-award page is replaced by loading the apply
			// page; other errors are logged and passed to the superclass.
			if (errorCode == WebViewClient.ERROR_CONNECT
					&& failingUrl
							.equals("http://app.shop.example/webviewH5/registered-award.html")) {
				// 改为加载申请页面
				view.loadUrl("http://app.shop.example/webviewH5/apply.html");
			}

			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		boolean flag = false;
		// The back key goes back in page history when possible and returns true to consume it;
		// otherwise default handling runs, which closes the screen through finish().
		if (keyCoder == KeyEvent.KEYCODE_BACK && wv_public_web.canGoBack()) {
			wv_public_web.goBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCoder, event);
		}
		return flag;
	}

	/**
	 * Returns the same value as setTag; the inner client uses it as the log tag in
	 * onReceivedError.
	 */
	public String getTag() {
		return getClass().getSimpleName();
	}
}
