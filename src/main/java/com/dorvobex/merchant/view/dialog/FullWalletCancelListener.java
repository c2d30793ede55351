/*
 * Click handler that pairs an AmountCallback with its AlertDialog, so a single tap both notifies
 * the caller of cancellation and closes that dialog.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class FullWalletCancelListener implements View.OnClickListener {
    final AmountCallback callback;
    final AlertDialog dialog;

    FullWalletCancelListener(AmountCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The cancel callback runs first, then the dialog is dismissed.
        callback.onCancel();
        dialog.dismiss();
    }
}
