/*
 * Ties a dismiss action callback to the main activity; onAction is empty, so firing it changes
 * nothing.
 */
package com.dorvobex.merchant.activity.main;

import com.dorvobex.merchant.view.dialog.ActionCallback;

class MainDismissCallback implements ActionCallback {
    final Main_Activity activity;
    MainDismissCallback(Main_Activity activity) { this.activity = activity; }

    @Override
    public void onAction() {
    }
}
