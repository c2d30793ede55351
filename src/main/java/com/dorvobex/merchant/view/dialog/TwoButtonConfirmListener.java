/*
 * Click handler for the first button of a two-button dialog; it holds the ShareCallback to notify
 * and the AlertDialog to close on the same tap.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class TwoButtonConfirmListener implements View.OnClickListener {
    final ShareCallback callback;
    final AlertDialog dialog;

    TwoButtonConfirmListener(ShareCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calls the first-option callback before dismissing, same as AppUpdateConfirmListener.
        callback.onFirst();
        dialog.dismiss();
    }
}
