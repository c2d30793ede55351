/*
 * AlertDialog subclass that adds nothing. Its constructors pass the context, and optionally a
 * theme resource, straight through.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 带样式的AlertDialog
 */
public class StyledAlertDialog extends AlertDialog {


	public StyledAlertDialog(Context context, int theme) {
		super(context, theme);
	}

	public StyledAlertDialog(Context context) {
		super(context);
	}



}
