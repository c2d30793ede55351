package com.dorvobex.merchant.helper;

import android.content.Context;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorvobex.merchant.share.ShareHandler;
import com.dorvobex.merchant.share.ShareListener;

import java.util.HashMap;

/**
 * Shares to WeChat friends or moments through ShareSDK. The outcome is shown by ShareListener and
 * ShareHandler: a toast for success, a missing WeChat or a cancel, and the loading view is hidden.
 */
public class ShareUtil {

	public static void shareToWechat(Context context, String title, String text, String imagePath) {
		share(context, new Wechat(context), Platform.SHARE_IMAGE, title, text, imagePath, null);
	}

	public static void shareToMoments(Context context, String title, String text, String imagePath) {
		share(context, new WechatMoments(context), Platform.SHARE_IMAGE, title, text, imagePath, null);
	}

	public static void shareToFriend(Context context, String url, String title, String text) {
		share(context, new Wechat(context), Platform.SHARE_WEBPAGE, title, text, null, url);
	}

	public static void shareToCircle(Context context, String url, String title, String text) {
		share(context, new WechatMoments(context), Platform.SHARE_WEBPAGE, title, text, null, url);
	}

	/**
	 * Shares the page to a WeChat friend with the loading view up until the outcome arrives.
	 */
	public static void shareWebPage(Context context, String url, String title, String text) {
		CommonUtils.showLoading(context);
		shareToFriend(context, url, title, text);
	}

	private static void share(final Context context, Platform platform, int shareType, String title,
			String text, String imagePath, String url) {
		ShareSDK.initSDK(context);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setShareType(shareType);
		params.setTitle(title);
		params.setText(text);
		params.setImagePath(imagePath);
		params.setUrl(url);
		platform.setPlatformActionListener(new ShareListener(context) {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				new ShareHandler(Looper.getMainLooper(), context).sendEmptyMessage(0);
			}
		});
		platform.share(params);
	}
}
