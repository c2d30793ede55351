/*
 * Turns download-status messages into updates of a per-download notification. It runs on the
 * thread whose looper was current when the handler was built. Each message carries the download
 * URL in obj, which selects the task from the service's shared task map. The what field is 0 for
 * finished, 1 for failed and 2 for progress, as the download listener sends them. Every branch
 * edits the task's RemoteViews, then reposts the task's notification under its own id.
 */
package com.dorvobex.merchant.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.dorvobex.merchant.R;

import java.io.File;

class DownloadHandler extends Handler {
    final DownloadService_New service;

    DownloadHandler(DownloadService_New service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        final String url = (String) msg.obj;
        DownloadService_New.DownloadTask task = service.tasks.get(url);
        RemoteViews remoteViews = task.getRemoteViews();
        Notification notification = task.getNotification();
        switch (msg.what) {
            case 0:
                // The finished APK is attached to the notification as its tap target and is also
                // opened for installation at once.
                File apkFile = service.fileHelper.getFile(url);
                Uri uri = Uri.fromFile(apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                remoteViews.setProgressBar(R.id.pb, 100, 100, false);
                remoteViews.setViewVisibility(R.id.pb, View.GONE);
                remoteViews.setTextViewText(R.id.name, service.appName);
                remoteViews.setTextViewText(R.id.down_tx, service.appName + "已下载");
                remoteViews.setImageViewResource(R.id.icon, service.appIcon);
                service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
                notification.contentIntent = service.pendingIntent;
                {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // The service is not an Activity, so the install screen has to start in a new
                    // task.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    service.startActivity(install);
                }
                break;
            case 1:
                remoteViews.setViewVisibility(R.id.pb, View.GONE);
                remoteViews.setTextViewText(R.id.name, service.appName);
                remoteViews.setTextViewText(R.id.down_tx, service.appName + "下载失败");
                remoteViews.setImageViewResource(R.id.icon, service.appIcon);
                break;
            case 2:
                // Multiplying before dividing keeps integer precision: 300 of 1000 bytes gives
                // 30000 / 1000 = 30. The total must be non-zero, or the long division throws
                // ArithmeticException.
                int percent = (int) (task.getDownloadedSize() * 100 / task.getTotalSize());
                remoteViews.setViewVisibility(R.id.pb, View.VISIBLE);
                // Only even percentages redraw the bar and text. At 31% the bar keeps showing 30%,
                // but the notification is still reposted below.
                if (percent % 2 == 0) {
                    remoteViews.setProgressBar(R.id.pb, 100, percent, false);
                    remoteViews.setTextViewText(R.id.down_tx, percent + "%");
                }
                remoteViews.setImageViewResource(R.id.icon, service.appIcon);
                break;
        }
        service.notificationManager.notify(task.getNotificationId(), notification);
    }
}
