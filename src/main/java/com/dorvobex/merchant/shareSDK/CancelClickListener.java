/*
 * Button listener that only dismisses the dialog it was given and does nothing else.
 */
package com.dorvobex.merchant.shareSDK;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final Dialog dialog;

	CancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override public void onClick(View v) {
		dialog.dismiss();
	}
}
