/*
 * Ties an action callback to the main activity; its onAction does nothing when the action fires.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.view.dialog.ActionCallback;

class MainCloseCallback implements ActionCallback {
    final Main_Activity activity;
    MainCloseCallback(Main_Activity activity) { this.activity = activity; }

    @Override
    public void onAction() {
    }
}
