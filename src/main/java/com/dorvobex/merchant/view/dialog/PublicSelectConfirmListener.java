package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirm button of the dialog from Dialogs.showPublicSelect: it calls onConfirm with a fixed 0.0,
 * then dismisses the dialog, which stays open if the callback throws.
 */
final class PublicSelectConfirmListener implements View.OnClickListener {

    final AmountCallback callback;
    final AlertDialog dialog;

    PublicSelectConfirmListener(AmountCallback callback, AlertDialog dialog) {
        super();
        this.callback = callback;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        callback.onConfirm(0.0);
        dialog.dismiss();
    }
}
