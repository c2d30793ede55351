package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class TicketUseFailConfirmListener implements View.OnClickListener {
    final ActionCallback callback;
    final AlertDialog dialog;

    TicketUseFailConfirmListener(ActionCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The action callback runs before the dialog is dismissed, as in ShareOkCompleteListener.
        callback.onAction();
        dialog.dismiss();
    }
}
