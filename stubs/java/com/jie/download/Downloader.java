// Stand-in for the com.jie download library's downloader: start() fetches the url with HttpURLConnection on its own
// thread into the given file and reports to the h callback on the main thread: progress each time the whole percent
// changes, then finish, or error with the failure's message.
package com.jie.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Downloader {

	public static void start(final String url, final File file, final h callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
					final long total = conn.getContentLength();
					long startTime = System.currentTimeMillis();
					long done = 0;
					long lastPercent = -1;
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							done += n;
							long percent = total > 0 ? done * 100 / total : 0;
							if (percent != lastPercent) {
								lastPercent = percent;
								final long downloaded = done;
								final long speed = downloaded * 1000 / Math.max(1, System.currentTimeMillis() - startTime);
								main.post(new Runnable() {
									@Override
									public void run() {
										callback.a(url, total, downloaded, speed);
									}
								});
							}
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.a(url);
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.a(url, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}).start();
	}
}
