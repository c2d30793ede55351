/*
 * Callbacks for an image picker's three choices: cancel, camera or album.
 */
package com.dorvobex.merchant.view.dialog;

public interface ImagePickerListener {

	// 按钮点击事件回调
	void onCancel();

	void onCamera();

	void onAlbum();
}
