package com.dorvobex.qrcode_library.scan;

import android.app.Activity;
import android.content.Intent;

import com.dorvobex.qrcode_library.main.ResultCallback;

public class QRCodeScanner {

    /**
     * Opens the camera scanner; the first QR code read is handed to callback. Backing out hands
     * nothing on.
     */
    public static void startScan(Activity activity, ResultCallback callback) {
        ScanActivity.callback = callback;
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }
}
