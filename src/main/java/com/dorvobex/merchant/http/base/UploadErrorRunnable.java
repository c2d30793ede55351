/*
 * Delivers an upload error on the UI thread, posted there by ConnectorManage. Only an id still in
 * the upload map is delivered, and it is removed first, so a later finish or error for it is
 * ignored. The activity callback is called before the fragment callbacks.
 */
package com.dorvobex.merchant.http.base;

import com.dorvobex.merchant.helper.AppLogger;

class UploadErrorRunnable implements Runnable {
	final ConnectorManage manager;
	final long requestId;
	final String error;

	UploadErrorRunnable(ConnectorManage manager, long taskId, String error) {
		this.manager = manager;
		this.requestId = taskId;
		this.error = error;
	}

	@Override
	public void run() {
		if (manager.mapUploadFile.containsKey(requestId)) {
			manager.mapUploadFile.remove(requestId);
			if (manager.activityCallBack != null) {
				manager.activityCallBack.onUploadFileError(requestId, error);
			}
			if (manager.fragmentCallBacks.size() > 0) {
				for (ConnectorHttpCallBack callBack : manager.fragmentCallBacks) {
					callBack.onUploadFileError(requestId, error);
				}
			}
		}
		AppLogger.error(manager.TAG, "onUploadFileError:" + requestId + error);
	}

}
