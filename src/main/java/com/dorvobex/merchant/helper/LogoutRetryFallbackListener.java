/*
 * Dialog action for network errors during logout: reruns AppUtils.logout with the failed
 * callback's context and tag.
 */
package com.dorvobex.merchant.helper;

import com.dorvobex.merchant.view.dialog.ActionCallback;

class LogoutRetryFallbackListener implements ActionCallback {

    final LogoutCallback logoutCallback;

    LogoutRetryFallbackListener(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onAction() {
        AppUtils.logout(logoutCallback.context, logoutCallback.tag);
    }
}
