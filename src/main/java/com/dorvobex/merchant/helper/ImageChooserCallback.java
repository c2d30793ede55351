/*
 * Handles the image picker's three choices, camera, album or cancel, on behalf of two WebView
 * value callbacks. Camera and album start activities for result with request codes 111 and 222, so
 * the hosting Activity must handle those codes, and context must be an Activity for the cast to
 * work. Cancel answers both callbacks with null.
 */
package com.dorvobex.merchant.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.dorvobex.merchant.view.dialog.ImagePickerListener;

final class ImageChooserCallback implements ImagePickerListener {

    final Context context;
    final ValueCallback callback;
    final ValueCallback fallbackCallback;

    ImageChooserCallback(Context context,
            ValueCallback callback,
            ValueCallback fallbackCallback) {
        this.context = context;
        this.callback = callback;
        this.fallbackCallback = fallbackCallback;
    }

    @Override
    public void onCamera() {
        // The camera is launched only when external storage is mounted, because the photo is
        // written to BitmapSaver's temp file through EXTRA_OUTPUT.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Uri uri = Uri.fromFile(BitmapSaver.getTempFile());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ((Activity) context).startActivityForResult(
                    intent,
                    111);
        } else {
            CommonUtils.showShortToast(context, "没有SD卡");
        }
    }

    @Override
    public void onAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(
                intent,
                222);
    }

    @Override
    public void onCancel() {
        // Each callback is answered with null on its own, and whichever is absent is skipped.
        if (callback != null) {
            callback.onReceiveValue(null);
        }

        if (fallbackCallback != null) {
            fallbackCallback.onReceiveValue(null);
        }
    }
}
