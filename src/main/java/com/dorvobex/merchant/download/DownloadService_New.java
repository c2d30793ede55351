/*
 * A caller starts the service through startDownload, and onStartCommand reads back its extras
 * after onCreate has set up the handler, listener, file helper and notification manager. Each
 * start resets progress, rebuilds the shared notification at 0% under notificationId, registers a
 * DownloadTask keyed by url, and hands the url, its target file and the one listener to
 * Downloader. The fields appName, appIcon, progress and notificationBuilder hold only the latest
 * start, so a second start replaces the shared notification state.
 */
package com.dorvobex.merchant.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.dorvobex.merchant.R;
import com.jie.download.Downloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a file (the app update) into the app's external files, showing the progress in one
 * shared notification. DownloadListener receives the library's callbacks and DownloadNewHandler
 * updates the notification and starts the installer when the file is complete.
 */
public class DownloadService_New extends Service {

	private static final String EXTRA_APP_NAME = "appName";
	private static final String EXTRA_URL = "url";
	private static final String EXTRA_ICON = "icon";
	private static final String CHANNEL_ID = "download";

	/**
	 * Keyed by url, so starting the same url again replaces its earlier task and the map size
	 * stays the same.
	 */
	Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
	Handler handler;
	FileHelper fileHelper;
	String appName;
	int appIcon;
	int progress;
	/**
	 * Id of the shared progress notification; task ids are computed from it plus the task count
	 * plus one, so they start above it.
	 */
	int notificationId = 1;
	PendingIntent pendingIntent;
	NotificationManager notificationManager;
	NotificationBuilder notificationBuilder;
	private DownloadListener listener;

	/**
	 * Puts the name, url and icon resource under the keys that onStartCommand reads; startService
	 * runs onCreate first only when the service is not already running.
	 */
	public static void startDownload(Context context, String appName, String url, int iconRes) {
		Intent intent = new Intent(context, DownloadService_New.class);
		intent.putExtra(EXTRA_APP_NAME, appName);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_ICON, iconRes);
		context.startService(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new DownloadNewHandler(this);
		listener = new DownloadListener(this);
		fileHelper = new FileHelper(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from Android O, and newBuilder posts to CHANNEL_ID there, so the
		// channel must exist before the first notify.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载",
					NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		appName = intent.getStringExtra(EXTRA_APP_NAME);
		// An intent without the icon extra yields 0 as the icon resource.
		appIcon = intent.getIntExtra(EXTRA_ICON, 0);
		String url = intent.getStringExtra(EXTRA_URL);
		// The id is computed before put, so it counts only earlier tasks: with notificationId 1
		// and an empty map the first url gets 2 and a second url gets 3.
		DownloadTask task = new DownloadTask(notificationId + tasks.size() + 1);
		tasks.put(url, task);

		// Reset so the new download's percentage starts from zero, not from where the previous one
		// stopped.
		progress = 0;
		notificationBuilder = new NotificationBuilder(newBuilder().setSmallIcon(appIcon)
				.setContentTitle(appName).setContentText("0%"));
		// A max of 100 makes the bar a percentage, and false keeps it determinate.
		notificationBuilder.setProgress(100, 0, false);
		notificationManager.notify(notificationId, notificationBuilder.build());

		Downloader.start(url, fileHelper.getFile(url), listener);
		// START_NOT_STICKY means the system does not recreate the service to resume a download if
		// the process is killed.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * DownloadNewHandler moves the shared notification's bar only while this is true.
	 */
	boolean isProgressVisible() {
		// Before Android N there is no areNotificationsEnabled call, so the bar counts as visible;
		// from N on it follows whether the user allows this app's notifications.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.N || notificationManager.areNotificationsEnabled();
	}

	private Notification.Builder newBuilder() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return new Notification.Builder(this, CHANNEL_ID);
		}
		return new Notification.Builder(this);
	}

	/**
	 * One download: its own notification (a RemoteViews with icon, name, down_tx and pb) and the
	 * sizes the listener reports.
	 */
	class DownloadTask {
		private final int notificationId;
		private final RemoteViews remoteViews;
		private final Notification notification;
		private long downloadedSize;
		private long totalSize;

		DownloadTask(int notificationId) {
			this.notificationId = notificationId;
			// Fills the custom layout from appName and appIcon as they stand at construction,
			// which onStartCommand sets just before creating the task.
			remoteViews = new RemoteViews(getPackageName(), R.layout.notification_download);
			remoteViews.setImageViewResource(R.id.icon, appIcon);
			remoteViews.setTextViewText(R.id.name, appName);
			remoteViews.setTextViewText(R.id.down_tx, "0%");
			remoteViews.setProgressBar(R.id.pb, 100, 0, false);
			notification = newBuilder().setSmallIcon(appIcon).setContent(remoteViews).build();
		}

		int getNotificationId() {
			return notificationId;
		}

		RemoteViews getRemoteViews() {
			return remoteViews;
		}

		Notification getNotification() {
			return notification;
		}

		long getDownloadedSize() {
			return downloadedSize;
		}

		void setDownloadedSize(long downloadedSize) {
			this.downloadedSize = downloadedSize;
		}

		long getTotalSize() {
			return totalSize;
		}

		void setTotalSize(long totalSize) {
			this.totalSize = totalSize;
		}
	}

	/**
	 * Where a url's download is kept: the last segment of the url in the given folder.
	 */
	static class FileHelper {
		private final File dir;

		FileHelper(File dir) {
			this.dir = dir;
		}

		File getFile(String url) {
			// Only the last path segment names the file, so a url whose path ends in
			// /files/app.apk is saved as app.apk in dir.
			return new File(dir, Uri.parse(url).getLastPathSegment());
		}
	}

	/**
	 * The shared notification's builder, with the calls DownloadNewHandler uses: the bar, the text,
	 * the tap action and building the notification.
	 */
	static class NotificationBuilder {
		private final Notification.Builder builder;

		NotificationBuilder(Notification.Builder builder) {
			this.builder = builder;
		}

		/**
		 * Each call changes the one shared builder; the change appears only once build() is called
		 * and the result is posted again.
		 */
		void setProgress(int max, int progress, boolean indeterminate) {
			builder.setProgress(max, progress, indeterminate);
		}

		void setContentText(CharSequence text) {
			builder.setContentText(text);
		}

		void setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
		}

		Notification build() {
			return builder.build();
		}
	}
}
