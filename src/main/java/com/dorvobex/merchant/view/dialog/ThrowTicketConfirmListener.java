/*
 * Click handler that pairs an AmountCallback with its AlertDialog, so a single tap both reports a
 * confirmation through onConfirm and closes that dialog.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class ThrowTicketConfirmListener implements View.OnClickListener {
    final AmountCallback callback;
    final AlertDialog dialog;

    ThrowTicketConfirmListener(AmountCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Always confirms 0, whatever the input holds, then dismisses.
        callback.onConfirm(0);
        dialog.dismiss();
    }
}
