package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.view.View;

final class SecondOptionClickListener2 implements View.OnClickListener {
    final ShareCallback callback;
    final AlertDialog dialog;

    SecondOptionClickListener2(ShareCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calls the second-option callback before dismissing, same as SecondOptionClickListener.
        callback.onSecond();
        dialog.dismiss();
    }
}
