package com.dorvobex.qrcode_library.main;

/**
 * Receives the text of a scanned QR code.
 */
public interface ResultCallback {
    void onResult(String data);
}
