/*
 * Delivers upload progress on the UI thread for ConnectorManage, forwarding it to the activity
 * callback and then to each fragment callback. Unlike finish and error, it neither checks nor
 * changes the upload map, so progress is delivered even for ids that are no longer tracked.
 */
package com.dorvobex.merchant.http.base;

import com.dorvobex.merchant.helper.AppLogger;

class UploadProgressRunnable implements Runnable {
    final ConnectorManage manager;
    final long requestId;
    final int progress;

    UploadProgressRunnable(ConnectorManage manager, long taskId, int progress) {
        this.manager = manager;
        this.requestId = taskId;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (manager.activityCallBack != null) {
            manager.activityCallBack.onUploadFileProgress(requestId, progress);
        }
        if (manager.fragmentCallBacks.size() > 0) {
            for (ConnectorHttpCallBack callBack : manager.fragmentCallBacks) {
                callBack.onUploadFileProgress(requestId, progress);
            }
        }
        AppLogger.debug(manager.TAG, "onUploadFileProgress:" + requestId + String.valueOf(progress));
    }

}
