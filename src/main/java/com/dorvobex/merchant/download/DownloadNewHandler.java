/*
 * Handles the same URL-keyed messages as the RemoteViews handler (0 finished, 1 failed, 2
 * progress), but drives one shared notification builder on the service. After each message it
 * cancels the task's own notification. It then posts the builder's notification under the
 * service's single notification id, so all downloads report through one entry. On finish it also
 * launches the APK installer.
 */
package com.dorvobex.merchant.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class DownloadNewHandler extends Handler {
    final DownloadService_New service;

    DownloadNewHandler(DownloadService_New service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        final String url = (String) msg.obj;
        DownloadService_New.DownloadTask task = service.tasks.get(url);
        task.getRemoteViews();
        Notification notification = task.getNotification();

        switch (msg.what) {
            case 0:
                File apkFile = service.fileHelper.getFile(url);
                Uri uri = Uri.fromFile(apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // A maximum of zero with progress zero removes the bar, leaving only the text.
                service.notificationBuilder.setProgress(0, 0, false);
                service.notificationBuilder.setContentText(service.appName + "已下载");
                service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
                service.notificationBuilder.setContentIntent(service.pendingIntent);

                Intent install = new Intent(Intent.ACTION_VIEW);
                // Needed because the install screen is started from the service rather than from
                // an Activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                service.startActivity(install);
                break;
            case 1:
                service.notificationBuilder.setProgress(0, 0, false);
                service.notificationBuilder.setContentText(service.appName + "下载失败");
                break;
            case 2:
                int percent = (int) (task.getDownloadedSize() * 100 / task.getTotalSize());
                // Progress moves only on even percentages, and only while the service reports the
                // bar as visible. Otherwise the builder keeps its last progress value, which is
                // still reposted at the end.
                if (percent % 2 == 0) {
                    if (service.isProgressVisible()) {
                        service.progress = percent;
                        service.notificationBuilder.setProgress(100, service.progress, false);
                        service.notificationManager.notify(task.getNotificationId(), notification);
                    }
                }
                break;
        }
        // Drop the per-task notification and show the shared builder notification instead
        service.notificationManager.cancel(task.getNotificationId());
        service.notificationManager.notify(service.notificationId, service.notificationBuilder.build());
    }
}
