package com.dorvobex.merchant.download;

import android.os.Message;
import android.widget.Toast;

import com.dorvobex.merchant.download.DownloadCallback;

class DownloadListener extends DownloadCallback {
    final DownloadService_New service;

    DownloadListener(DownloadService_New service) {
        super();
        this.service = service;
    }

    @Override
    public void onDownloadError(String url, String filePath) {
        super.onDownloadError(url, filePath);
        Toast.makeText(service, "下载错误，请重新下载", Toast.LENGTH_SHORT).show();
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = url;
        service.handler.sendMessage(msg);
    }

    @Override
    public void onDownloadFinish(String url) {
        Toast.makeText(service, "下载完成", Toast.LENGTH_SHORT).show();
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = url;
        service.handler.sendMessage(msg);
    }

    @Override
    public void onDownloadProgress(String url, long totalSize, long downloadedSize, long downloadSpeed) {
        super.onDownloadProgress(url, totalSize, downloadedSize, downloadSpeed);
        DownloadService_New.DownloadTask task = service.tasks.get(url);
        task.setDownloadedSize(downloadedSize);
        task.setTotalSize(totalSize);
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = url;
        service.handler.sendMessage(msg);
    }
}
