/*
 * View click handler offering two image sources: the gallery picker, whose result returns to the
 * host Activity under request code 222, and the camera, which writes to BitmapSaver's temp file
 * and returns under 111. The Context must be an Activity, because both paths cast it to start
 * activities for result.
 */
package com.dorvobex.merchant.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.dorvobex.merchant.R;

final class PhotoPickListener implements View.OnClickListener {
	final Context context;

	PhotoPickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {

		// Clicks from views with any other ID match no case and do nothing.
		switch (v.getId()) {
		// 从相册中选取
		case R.id.bun_select_pic_photos:
			// 创建选择图片的Intent
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			// 只选取可以打开的数据
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// 设置类型为任意图片
			intent.setType("image/*");
			((Activity) context).startActivityForResult(intent, 222);
			break;

		// 拍照
		case R.id.bun_select_pic_camera:
			// The camera starts only when external storage is mounted; otherwise a toast is shown
			// instead.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Uri outputFileUri = Uri.fromFile(BitmapSaver.tempFile());
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				((Activity) context).startActivityForResult(cameraIntent, 111);
			} else {
				CommonUtils.showShortToast(context, "没有SD卡");
			}
			break;
		}
	}

}
