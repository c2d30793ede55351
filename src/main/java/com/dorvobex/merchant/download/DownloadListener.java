/*
 * Overrides the three a callbacks so that each posts a message to the service handler, with the
 * URL in obj. The what field is 1 for an error, 0 for completion and 2 for progress, and a toast
 * is shown on error and on completion.
 */
package com.dorvobex.merchant.download;

import android.os.Message;
import android.widget.Toast;

import com.jie.download.h;

class DownloadListener extends h {
    final DownloadService_New service;

    DownloadListener(DownloadService_New service) {
        super();
        this.service = service;
    }

    @Override
    public void a(String url, String error) {
        super.a(url, error);
        Toast.makeText(service, "下载错误，请重新下载", Toast.LENGTH_SHORT).show();
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = url;
        service.handler.sendMessage(msg);
    }

    @Override
    public void a(String url) {
        Toast.makeText(service, "下载完成", Toast.LENGTH_SHORT).show();
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = url;
        service.handler.sendMessage(msg);
    }

    @Override
    public void a(String url, long totalSize, long downloadedSize, long downloadSpeed) {
        super.a(url, totalSize, downloadedSize, downloadSpeed);
        // The sizes are stored on the task before posting, because the handler reads them back
        // later to compute the percentage.
        DownloadService_New.DownloadTask task = service.tasks.get(url);
        task.setDownloadedSize(downloadedSize);
        task.setTotalSize(totalSize);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = url;
        service.handler.sendMessage(msg);
    }
}
