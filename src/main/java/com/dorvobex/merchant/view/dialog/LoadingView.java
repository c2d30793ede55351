/*
 * Tracks one loading dialog in a static field. show cancels any current one, builds a new dialog
 * that cannot be cancelled and returns it. dismissLoading closes that dialog and clears the field.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.dorvobex.merchant.R;

/**
 * loading dialog
 */
public class LoadingView extends Dialog {
	private static LoadingView instance = null;
	private Context context = null;
	
	public LoadingView(Context context){
		super(context);
		this.context = context;
	}
	
	public LoadingView(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * 显示等待框
	 * @param context
	 * @return
	 */
	public static LoadingView show(Context context){
		try {
			if(instance != null){
				instance.cancel();
				instance = null;
			}
			instance = new LoadingView(context, R.style.LoadingDialogStyle);
			instance.setContentView(R.layout.dailog_loading);
			LayoutParams params = instance.getWindow().getAttributes();
			params.gravity=Gravity.CENTER;
			instance.setCanceledOnTouchOutside(false);
			instance.setCancelable(false);
			instance.show();
			return instance;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while building or showing the dialog returns null, so callers may
			// receive null.
			return null;
		}
	}
	
	public static void dismissLoading(){
		try {
			if(instance != null){
				instance.dismiss();
				instance = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus changes start the frame animation on the tracked instance's image. That image's
		// background must be an AnimationDrawable, or the cast fails.
		if (instance == null) {
			return;
		}

		ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}
	
	/**
	 * Both setters ignore their argument and return the shared instance, which may be null.
	 */
	public LoadingView setTitle(String strTitle){
		return instance;
	}
	
	public LoadingView setMessage(String strMessage){
		return instance;
	}
}
