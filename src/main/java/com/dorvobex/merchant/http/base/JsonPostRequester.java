/*
 * Serializes an object to JSON, sends it through the shared Volley queue as soon as the requester
 * is constructed, and turns the JSON reply into an instance of the given class. The
 * HeaderJsonRequest built here calls back into this object for headers, successes and failures.
 * Each outcome goes first to the ConnectorManage instance and then to the HttpResultListener if
 * one was given, both keyed by the request id.
 */
package com.dorvobex.merchant.http.base;

import android.content.Context;

import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.StringUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostRequester<T> implements Response.ErrorListener, Response.Listener<JSONObject> {
    final private String logTag = JsonPostRequester.class.getSimpleName();
    private int method = HttpMethod.POST;

    private ConnectorManage connectorManager;
    private Context context;
    private HttpResultListener callback;
    private JsonObjectRequest request;
    private long requestId;
    private Class<T> dataClass;

    public JsonPostRequester(Context context, int method, long requestId, String url, String tag, Object data, Class<T> dataClass, HttpResultListener callback) {
        // This must be set before setup, because buildRequest reads this field when it creates the
        // request; otherwise the POST default would be sent.
        this.method = method;
        this.context = context;
        setup(context, requestId, url, tag, data, dataClass, callback);
    }

    public JsonObjectRequest getRequest() {
        return request;
    }

    private void setup(Context context, long requestId, String url, String tag, Object data, Class<T> dataClass, HttpResultListener callback) {
        this.dataClass = dataClass;
        this.callback = callback;
        this.requestId = requestId;

        connectorManager = ConnectorManage.getInstance(context);
        request = buildRequest(url, data);
        assert (request != null);
        request.setTag(tag);
        // The policy is a 20-second timeout with zero retries and a backoff multiplier of 1.0, so
        // a single timeout goes straight to onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        // Adding the request to the queue starts it, and the tag set above lets callers cancel it
        // on the queue by tag.
        VolleyQueueHolder.getInstance(context).getRequestQueue().add(request);
    }

    private JsonObjectRequest buildRequest(String url, Object data) {

        JSONObject jsonObject = null;
        JsonObjectRequest jsonRequest = null;
        try {
            // The Gson output is parsed again into a JSONObject because the Volley request takes
            // an org.json body. A JSONException leaves the returned request null.
            String jsonData = new Gson().toJson(data);
            jsonObject = new JSONObject(jsonData);
            AppLogger.debug(logTag, "PostJsonRequest:" + requestId + "===>" + url + jsonObject.toString());
            jsonRequest = new HeaderJsonRequest(this, method, url, jsonObject, this, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest;
    }


    /**
     * HeaderJsonRequest calls this each time Volley asks for headers, so the access token from
     * AppConfig is fetched fresh.
     */
    protected Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("content-type", "application/json; charset=utf-8"); // 添加头信息
        headers.put("charset", "UTF-8"); // 添加头信息
        headers.put("accessToken", AppConfig.getAccessToken());

        return headers;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null && !StringUtils.isEmpty(error.getMessage()))
            AppLogger.debug(logTag, "onHttpSuccess:" + requestId + error.toString());

        // The manager is notified before the caller's listener, and this runs even when the error
        // has no message.
        connectorManager.onHttpError(requestId, error);

        if (callback != null)
            callback.onHttpError(requestId, error);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            AppLogger.debug(logTag, "onHttpSuccess:" + requestId + response.toString());
            // Gson maps the reply's keys onto dataClass fields by name. A null response notifies
            // neither the manager nor the callback.
            T result = new Gson().fromJson(response.toString(), dataClass);
            connectorManager.onHttpSuccess(requestId, response, result);
            if (callback != null)
                callback.onHttpSuccess(requestId, response, result);
        }
    }

}
