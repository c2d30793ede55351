// Stand-in for ShareSDK's Platform. share(params) logs the share (tag "ShareSDK") and later, on the main thread,
// answers the listener once: onError with the platform's client error when there is one, else onComplete.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {

	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;

	public static final int ACTION_SHARE = 9;

	protected final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	/** Null when the platform's client can take a share, else the error reported to the listener. */
	protected abstract Throwable checkClient();

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		Log.i("ShareSDK", getName() + " share " + params);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Throwable error = checkClient();
				if (error != null) {
					listener.onError(Platform.this, ACTION_SHARE, error);
				} else {
					listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				}
			}
		});
	}

	public static class ShareParams {

		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setShareType(int shareType) {
			params.put("shareType", shareType);
		}

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public void setImagePath(String imagePath) {
			params.put("imagePath", imagePath);
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		@Override
		public String toString() {
			return params.toString();
		}
	}
}
