/*
 * Dialog action for a rejected logout response: reruns AppUtils.logout with the original
 * callback's context and tag.
 */
package com.dorvobex.merchant.helper;

import com.dorvobex.merchant.view.dialog.ActionCallback;

class LogoutRetryListener implements ActionCallback {

    final LogoutCallback logoutCallback;

    LogoutRetryListener(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onAction() {
        AppUtils.logout(logoutCallback.context, logoutCallback.tag);
    }
}
