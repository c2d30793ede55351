/*
 * Static UI helpers: toasts, image loading through AQuery, LoadingView show and hide, dp-to-pixel
 * conversion, an input watcher, and a log of screen size and density. The image helpers differ
 * only in whether a base address is prefixed and whether a progress bar is attached.
 * ProgressHelper keeps the last dialog it showed in a static field, so dismissProgress can close
 * it.
 */
package com.dorvobex.merchant.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorvobex.merchant.view.dialog.LoadingView;
import com.androidquery.AQuery;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
	
    private static final double ZERO = 0;
    private static final double MILLION = 1000000.0;
	
	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showLongToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public static void loadNetImage(AQuery aq, ImageView imageView, String imageUrl, int loadingResId) {
		// The given path is appended to a fixed base address, so it must be relative to that base.
		imageUrl = "http://app.shopfront.example/" + imageUrl;
		AppLogger.debug("loadNetImage", imageUrl);
		// The AQuery arguments are: memory cache off, file cache on, target width 200, and a
		// fallback resource id.
		aq.id(imageView).image(imageUrl, false, true, 200, loadingResId);
	}

	public static void loadImage(AQuery aq, ImageView imageView, String imageUrl, int loadingResId) {
		aq.id(imageView).image(imageUrl, false, true, 200, loadingResId);
	}
	
	public static void loadImageWithProgress(AQuery aq, ProgressBar progress, ImageView imageView, String imageUrl, int loadingResId) {
		// Target width 0 here, where the other two image loaders use 200.
		aq.id(imageView).progress(progress).image(imageUrl, false, true, 0, loadingResId);
	}
	
	public static List<String> getNumberList(){
		List<String> list = new ArrayList<String>();
		// The bound is inclusive, so the list holds the six strings "0" through "5".
		for(int i=0; i<=5; i++){
			list.add(String.valueOf(i));
		}
		return list;
	}
	
	/**
	 * Show loading view
	 * @param context
	 */
	public static void showLoading(Context context) {
		LoadingView.show(context);
	}
	
	/**
	 * 隐藏网络加载框, 进度条动画
	 */
	public static void hideLoading() {
		LoadingView.dismissLoading();
	}
	
	/**
	 * 根据手机的分辨率dp to px
	 * @param context
	 * @param dp
	 * @return
	 */
	public static float dipToPx(Context context, int dp) {  
		float scale = context.getResources().getDisplayMetrics().density;  
		// The added 0.5 makes a later int cast round to the nearest value: 3 dp at density 1.5 is
		// 4.5, returns 5.0, and casts to 5.
		return dp * scale + 0.5F; 
	}  
	
	public static void watchInput(Context context, EditText editText)
	{
		editText.addTextChangedListener(new InputTextWatcher());
	}

	private static class ProgressHelper {
		
		/**
		 * Only the most recent dialog is held, so showing a second one replaces the reference.
		 */
		private static ProgressDialog dialog = null;

		
		public static void showProgress(Context context, String title,
				String message) {
			try {
				ProgressDialog progressDialog = new ProgressDialog(context);
				progressDialog.setTitle(title);
				progressDialog.setMessage(message);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				dialog = progressDialog;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 进度条动画
		 * @param context
		 * @param message
		 */
		public static void showProgressMessage(Context context, String message) {
			try {
				ProgressDialog progressDialog = new ProgressDialog(context);
				progressDialog.setMessage(message);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				dialog = progressDialog;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 停止动画
		 */
		public static void dismissProgress(){
			try{
				if (null != dialog) {
					dialog.dismiss();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public static float logScreenMetrics(Activity activity){
		DisplayMetrics metric = new DisplayMetrics();  
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);  
		int width = metric.widthPixels;     // 屏幕宽度（像素）  
		int height = metric.heightPixels;   // 屏幕高度（像素）  
		float density = metric.density;      // 屏幕密度（0.75 / 1.0 / 1.5）  
		int densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240） 
		AppLogger.info("Shopfront", "width=" + width + ",height=" + height + ",density=" + density + ",densityDpi=" + densityDpi);
		// Diagonal pixels divided by dpi gives the size in inches: 1080 by 1920 at 480 dpi gives
		// about 2203 / 480, or about 4.6.
		double x = Math.pow(width, 2); 
		double y = Math.pow(height, 2); 
		AppLogger.info("Shopfront", "屏幕尺寸=" + Math.sqrt(x + y) / densityDpi);
		
		return density;
	}
	
}
