/*
 * Per-request listener passed to ConnectorManage, which receives the returned task id together
 * with the parsed result or the Volley error.
 */
package com.dorvobex.merchant.http.base;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface HttpResultListener {
	public <T> void onHttpSuccess(long taskId, JSONObject json, T result);

	public void onHttpError(long taskId, VolleyError error);
}
