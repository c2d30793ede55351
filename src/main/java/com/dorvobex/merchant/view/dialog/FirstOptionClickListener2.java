package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class FirstOptionClickListener2 implements View.OnClickListener {
    final ShareCallback callback;
    final AlertDialog dialog;

    FirstOptionClickListener2(ShareCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calls the first-option callback before dismissing, same as FirstOptionClickListener.
        callback.onFirst();
        dialog.dismiss();
    }
}
