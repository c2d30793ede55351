package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the dialog from Dialogs.showPublicSelect: it calls onCancel on the
 * AmountCallback first, then dismisses the dialog, which stays open if the callback throws.
 */
final class PublicSelectCancelListener implements View.OnClickListener {

    final AmountCallback callback;
    final AlertDialog dialog;

    PublicSelectCancelListener(AmountCallback callback, AlertDialog dialog) {
        super();
        this.callback = callback;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        callback.onCancel();
        dialog.dismiss();
    }
}
