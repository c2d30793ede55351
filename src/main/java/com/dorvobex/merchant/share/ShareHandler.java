/*
 * Turns share outcome codes into short toasts on the looper it was built for, and hides the
 * loading view.
 */
package com.dorvobex.merchant.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorvobex.merchant.helper.CommonUtils;

import java.lang.ref.WeakReference;

public class ShareHandler extends Handler{
	
	/**
	 * The context is held weakly so a pending message does not keep a finished screen alive; once
	 * the context is gone, messages are dropped.
	 */
	private final WeakReference<Context> contextRef;
	
	public ShareHandler(Context context){
		contextRef = new WeakReference<Context>(context);
	}
	
	public ShareHandler(Looper looper, Context context) {
		super(looper);
		contextRef = new WeakReference<Context>(context);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Context context = contextRef.get();
		if(context!=null){
			// Codes are 0 for success, 1 for a missing client app and 2 for cancel; any other code
			// does nothing.
			switch (msg.what) {
				case 0:
					CommonUtils.showShortToast(context, "分享成功");
					CommonUtils.hideLoading();
					break;
					
				case 1:
					CommonUtils.showShortToast(context, "与好友共享钱包，请先安装微信");
					CommonUtils.hideLoading();
					break;
					
				case 2:
					CommonUtils.showShortToast(context, "已经取消分享");
					CommonUtils.hideLoading();
					break;
			}
		}
	}
}
