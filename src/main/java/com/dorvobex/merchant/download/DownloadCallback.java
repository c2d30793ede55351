/*
 * Receives download events for DownloadService_New and turns each into a Toast plus a handler
 * message carrying the URL, with what 1 for an error, 0 for completion and 2 for progress.
 * Progress events first copy the total and downloaded sizes into the matching task in the
 * service's tasks map.
 */
package com.dorvobex.merchant.download;

import android.os.Message;
import android.widget.Toast;

import com.jie.download.h;

class DownloadCallback extends h {
	final DownloadService_New service;

	DownloadCallback(DownloadService_New service) {
		this.service = service;
	}

	// 下载出错
	@Override
	public void a(String url, String error) {
		super.a(url, error);
		Toast.makeText(this.service, "下载错误，请重新下载", Toast.LENGTH_SHORT).show();
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = url;
		this.service.handler.sendMessage(msg);
	}

	// 下载完成
	@Override
	public void a(String url) {
		Toast.makeText(this.service, "下载完成", Toast.LENGTH_SHORT).show();
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = url;
		this.service.handler.sendMessage(msg);
	}

	// 下载进度
	@Override
	public void a(String url, long totalSize, long downloadedSize, long speed) {
		super.a(url, totalSize, downloadedSize, speed);
		// Expects the tasks map to already hold an entry for this URL; without one the setter
		// calls throw.
		DownloadService_New.DownloadTask task = this.service.tasks
				.get(url);
		task.setDownloadedSize(downloadedSize);
		task.setTotalSize(totalSize);

		Message msg = Message.obtain();
		msg.what = 2;
		msg.obj = url;
		this.service.handler.sendMessage(msg);
	}
}
