/*
 * Delivers an upload result on the UI thread for ConnectorManage. The id must still be in the
 * upload map and is removed before delivery, so an error or a repeated finish for the same id
 * afterwards is ignored.
 */
package com.dorvobex.merchant.http.base;

import com.dorvobex.merchant.helper.AppLogger;

class UploadFinishRunnable implements Runnable {
    final ConnectorManage manager;
    final long requestId;
    final String result;

    UploadFinishRunnable(ConnectorManage manager, long taskId, String result) {
        this.manager = manager;
        this.requestId = taskId;
        this.result = result;
    }

    @Override
    public void run() {
        if (manager.mapUploadFile.containsKey(requestId)) {
            manager.mapUploadFile.remove(requestId);
            if (manager.activityCallBack != null) {
                manager.activityCallBack.onUploadFileFinish(requestId, result);
            }
            if (manager.fragmentCallBacks.size() > 0) {
                for (ConnectorHttpCallBack callBack : manager.fragmentCallBacks) {
                    callBack.onUploadFileFinish(requestId, result);
                }
            }
        }
        // This is logged whether or not the result was delivered. The id and text are joined with
        // no separator, so id 7 with "ok" logs "onUploadFileFinish:7ok".
        AppLogger.debug(manager.TAG, "onUploadFileFinish:" + requestId + result);
    }

}
