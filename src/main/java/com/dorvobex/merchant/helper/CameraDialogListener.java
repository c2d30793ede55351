/*
 * Dialog click handler that, whichever button is pressed, launches the system camera with
 * BitmapSaver's temp file as the output target and expects the result under request code 111. The
 * stored Context must be an Activity, since it is cast to start the camera for a result.
 */
package com.dorvobex.merchant.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

final class CameraDialogListener implements DialogInterface.OnClickListener {
	final Context context;

	CameraDialogListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The camera starts only when external storage is mounted; otherwise a short toast is
		// shown and nothing is launched.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Uri outputFileUri = Uri.fromFile(BitmapSaver.tempFile());
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			((Activity) context).startActivityForResult(cameraIntent, 111);
		} else {
			CommonUtils.showShortToast(context, "没有SD卡");
		}
	}
}
