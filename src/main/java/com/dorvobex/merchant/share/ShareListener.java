/*
 * Base listener for ShareSDK platform actions: subclasses supply onComplete, while errors and
 * cancels post codes to a ShareHandler on the main looper. The static helpers show the loading
 * view, then post a task to the main looper 1 ms later.
 */
package com.dorvobex.merchant.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.CommonUtils;
import com.dorvobex.merchant.view.dialog.ShareCallback;

import java.util.HashMap;

public abstract class ShareListener implements PlatformActionListener {
	
	private ShareHandler handler;
	private Context context;
	
	public static String getTag(){
		return ShareListener.class.getSimpleName();
	}
	
	public ShareListener(Context context){
		super();
		this.context = context;
		// Bound to the main looper so the toasts run there, whichever thread calls onError or
		// onCancel.
		handler = new ShareHandler(Looper.getMainLooper(), context);
	}

	@Override
	public abstract void onComplete(Platform platform, int action, HashMap<String, Object> res);

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		AppLogger.error(getTag(), "loginWechat，onError");
		throwable.printStackTrace();
		// Only a missing client app gets a toast (code 1); any other error only hides the loading
		// view.
		if(throwable instanceof WechatClientNotExistException){//wechat_client_not_exist
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}
		CommonUtils.hideLoading();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		AppLogger.debug(getTag(), "onCancel");
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
		CommonUtils.hideLoading();
	}

	/**
	 * 显示加载框后延迟分享
	 * @param text 分享内容
	 */
	public static void shareLater(String title, String text, String imagePath, Context context){
		CommonUtils.showLoading(context);
		// Posting, even with a 1 ms delay, defers the task until the current main-thread work
		// ends, after showLoading has run.
		new Handler(context.getMainLooper()).postDelayed(new ShareTask(context,
				title, text, imagePath), 1L);
	}

	public static void shareSavedText(Context context, String title,
			String shopName, String productName) {
		// shopName and productName are joined with no separator between them.
		String text = "这是我保存在【好店】上的" + shopName + productName
				+ ",悄悄与你分享，不要告诉别人哦！";
		
		CommonUtils.showLoading(context);
		new Handler(context.getMainLooper()).postDelayed(
				new SaveTextShareTask(context, title, text), 1L);
	}
	
	public static void shareSavedTextWithCallback(final Context context,
			final String title, final String shopName, final String productName,
			final ShareCallback callback) {
		
		final String text = "这是我保存在【好店】上的" + shopName + productName
				+ ",悄悄与你分享，不要告诉别人哦！";
		
		CommonUtils.showLoading(context);
		// Unlike shareSavedText, this path goes through DelayedDialogTask, which also reports the
		// chosen option to the callback.
		new Handler(context.getMainLooper()).postDelayed(
				new DelayedDialogTask(context, callback, title, text), 1L);
	}
	
}
