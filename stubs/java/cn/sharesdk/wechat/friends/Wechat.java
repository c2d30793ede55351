// Stand-in for ShareSDK's WeChat friends platform: a share fails with WechatClientNotExistException unless the WeChat
// package (com.tencent.mm) is installed.
package cn.sharesdk.wechat.friends;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	protected Throwable checkClient() {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return null;
		} catch (PackageManager.NameNotFoundException e) {
			return new WechatClientNotExistException();
		}
	}
}
