/*
 * Process-wide hub that issues HTTP requests and fans their results out to listeners. Each request
 * method takes the next id from an atomic counter and builds a JSON or form requester around the
 * caller's listener. It stores the resulting Volley request under that id and returns the id. As a
 * ConnectorHttpCallBack, it receives results, drops the id from the request map, and forwards them
 * first to the one activity callback, then to every registered fragment callback. Upload callbacks
 * are moved onto the UI thread of uploadActivity before being forwarded.
 */
package com.dorvobex.merchant.http.base;

import android.content.Context;

import com.dorvobex.merchant.activity.common.BaseActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class ConnectorManage implements ConnectorHttpCallBack {
	final String TAG = ConnectorManage.class.getSimpleName();
	private static ConnectorManage instance;
	private Context context;
	private AtomicLong httpCount = new AtomicLong(0);
	private HashMap<Long, Request> mapHttp = new HashMap<Long, Request>();

	private AtomicLong uploadCount = new AtomicLong(0);
	HashMap<Long, FileUploadTask> mapUploadFile = new HashMap<Long, FileUploadTask>();
	/**
	 * At most one activity receives callbacks, and setting a new one replaces the previous one.
	 */
	ConnectorHttpCallBack activityCallBack;
	List<ConnectorHttpCallBack> fragmentCallBacks = new ArrayList<ConnectorHttpCallBack>();

	private BaseActivity uploadActivity;

	/**
	 * Each call replaces the stored context, so requests built afterwards use the context of the
	 * most recent caller.
	 */
	public static ConnectorManage getInstance(Context cxt) {
		if (instance == null) {
			instance = new ConnectorManage();
		}
		instance.context = cxt;
		return instance;
	}

	public void addFragmentCallBack(ConnectorHttpCallBack callBack) {
		// The check uses equals-based contains, so registering the same callback twice keeps one
		// entry and one delivery.
		if (!fragmentCallBacks.contains(callBack)) {
			fragmentCallBacks.add(callBack);
		}
	}

	public void removeFragmentCallBack(ConnectorHttpCallBack callBack) {
		if (fragmentCallBacks.contains(callBack)) {
			fragmentCallBacks.remove(callBack);
		}
	}

	public ConnectorHttpCallBack getActivityCallBack() {
		return activityCallBack;
	}

	public void setActivityCallBack(ConnectorHttpCallBack activityCallBack) {
		this.activityCallBack = activityCallBack;
	}

	public synchronized <T> long getJson(String url, final String tag, final Object obj, final Class<T> clazz, HttpResultListener listener) {
		// Ids start at 1 and rise across all four request methods, because they share httpCount.
		long taskId = httpCount.incrementAndGet();
		JsonPostRequester<T> requester = new JsonPostRequester<T>(context, HttpMethod.GET, taskId, url, tag, obj, clazz, listener);
		mapHttp.put(taskId, requester.getRequest());
		return taskId;
	}

	public synchronized <T> long postJson(String url, final String tag, final Object obj, final Class<T> clazz, HttpResultListener listener) {
		long taskId = httpCount.incrementAndGet();
		JsonPostRequester<T> requester = new JsonPostRequester<T>(context, HttpMethod.POST, taskId, url, tag, obj, clazz, listener);
		mapHttp.put(taskId, requester.getRequest());
		return taskId;
	}

	public <T> long postForm(String url, final String tag, final ArrayList<NameValuePair> params, final Class<T> clazz, HttpResultListener listener) {
		long taskId = httpCount.incrementAndGet();
		FormHttpRequest<T> requester = new FormHttpRequest<T>(context, HttpMethod.POST, taskId, url, tag, params, clazz, listener);
		mapHttp.put(taskId, requester.getRequest());
		return taskId;
	}

	public <T> long getForm(String url, final String tag, final ArrayList<NameValuePair> params, final Class<T> clazz, HttpResultListener listener) {
		long taskId = httpCount.incrementAndGet();
		FormHttpRequest<T> requester = new FormHttpRequest<T>(context, HttpMethod.GET, taskId, url, tag, params, clazz, listener);
		mapHttp.put(taskId, requester.getRequest());
		return taskId;
	}

	@Override
	public <T> void onHttpSuccess(long taskId, JSONObject json, T result) {
		// Removal happens before delivery. An id not in the map, already finished or cleared by
		// release, is still delivered to the callbacks.
		if (mapHttp.containsKey(taskId))
			mapHttp.remove(taskId);
		if (activityCallBack != null) {
			activityCallBack.onHttpSuccess(taskId, json, result);
		}
		if (fragmentCallBacks.size() > 0) {
			for (ConnectorHttpCallBack callBack : fragmentCallBacks) {
				callBack.onHttpSuccess(taskId, json, result);
			}
		}
	}

	@Override
	public void onHttpError(long taskId, VolleyError error) {
		if (mapHttp.containsKey(taskId))
			mapHttp.remove(taskId);
		if (activityCallBack != null) {
			activityCallBack.onHttpError(taskId, error);
		}
		if (fragmentCallBacks.size() > 0) {
			for (ConnectorHttpCallBack callBack : fragmentCallBacks) {
				callBack.onHttpError(taskId, error);
			}
		}
	}

	@Override
	public void onUploadFileProgress(final long taskId, final int progress) {
		// With no upload activity the event is dropped, because there is no UI thread to post it
		// to.
		if (uploadActivity != null) {
			uploadActivity.runOnUiThread(new UploadProgressRunnable(this, taskId, progress));
		}
	}

	@Override
	public void onUploadFileFinish(final long taskId, final String result) {
		if (uploadActivity != null) {
			uploadActivity.runOnUiThread(new UploadFinishRunnable(this, taskId, result));
		}
	}

	@Override
	public void onUploadFileError(final long taskId, final String error) {
		if (uploadActivity != null) {
			uploadActivity.runOnUiThread(new UploadErrorRunnable(this, taskId, error));
		}
	}

	public AtomicLong getHttpCount() {
		return httpCount;
	}

	/**
	 * After release, the next getInstance builds a fresh manager with its counters back at zero
	 * and no registered callbacks.
	 */
	public void release() {
		VolleyQueueHolder.getInstance(context).release();
		mapHttp.clear();
		mapUploadFile.clear();
		instance = null;
	}
}
