/*
 * The constructor builds one Volley request, gives it the tag and a 20-second no-retry policy, and
 * queues it. Volley then hands the reply to onResponse or onErrorResponse, which notify
 * ConnectorManage and then the optional callback under the same requestId.
 */
package com.dorvobex.merchant.http.base;

import android.content.Context;

import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppLogger;
import com.dorvobex.merchant.helper.StringUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form counterpart of JsonPostRequester: GET sends the params in the query string, POST as a
 * url-encoded form body. Building the object also queues the request.
 */
public class FormHttpRequest<T> implements Response.ErrorListener, Response.Listener<String> {
    final private String logTag = FormHttpRequest.class.getSimpleName();

    private ConnectorManage connectorManager;
    private HttpResultListener callback;
    private Request<String> request;
    private long requestId;
    private Class<T> dataClass;

    public FormHttpRequest(Context context, int method, long requestId, String url, String tag, ArrayList<NameValuePair> params, Class<T> dataClass, HttpResultListener callback) {
        this.requestId = requestId;
        this.dataClass = dataClass;
        this.callback = callback;
        connectorManager = ConnectorManage.getInstance(context);

        // Any method other than HttpMethod.GET takes the form-body POST branch.
        if (method == HttpMethod.GET) {
            // With an empty list the query is "", so the URL ends in a bare "?".
            String query = encodeParams(params);
            AppLogger.debug(logTag, "GetFormRequest:" + requestId + "===>" + url + "?" + query);
            request = new HeaderStringRequest(this, url + "?" + query, this, this);
        } else {
            // A HashMap keeps one value per name, so a repeated name posts only its last value,
            // while the GET branch sends every pair.
            Map<String, String> form = new HashMap<String, String>();
            for (NameValuePair pair : params) {
                form.put(pair.getName(), pair.getValue());
            }
            AppLogger.debug(logTag, "PostFormRequest:" + requestId + "===>" + url + form);
            request = new ParamStringRequest(this, Request.Method.POST, url, this, this, form);
        }
        request.setTag(tag);
        // With 0 retries, a timed-out attempt goes straight to onErrorResponse, and the 1.0
        // backoff multiplier never applies.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));
        VolleyQueueHolder.getInstance(context).getRequestQueue().add(request);
    }

    public Request getRequest() {
        return request;
    }

    /**
     * Joins pairs as name=value with '&', URL-encoding both parts in UTF-8; [(a,1),(b,"x y")]
     * gives "a=1&b=x+y".
     */
    private String encodeParams(ArrayList<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (sb.length() > 0)
                    sb.append('&');
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("charset", "UTF-8");
        // The token is read from AppConfig at each call, not when the request is built.
        headers.put("accessToken", AppConfig.getAccessToken());
        return headers;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logging is skipped for a null or message-less error, but both notifications below still
        // run, possibly with a null error.
        if (error != null && !StringUtils.isEmpty(error.getMessage()))
            AppLogger.debug(logTag, "onHttpError:" + requestId + error.toString());

        connectorManager.onHttpError(requestId, error);

        if (callback != null)
            callback.onHttpError(requestId, error);
    }

    @Override
    public void onResponse(String response) {
        // A null body notifies neither ConnectorManage nor the callback.
        if (response != null) {
            AppLogger.debug(logTag, "onHttpSuccess:" + requestId + response);
            JSONObject json;
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                // A non-JSON body becomes a ParseError, so listeners see it through onHttpError.
                onErrorResponse(new ParseError(e));
                return;
            }
            // Gson reads the same text into dataClass; JSON keys with no matching field are
            // ignored.
            T result = new Gson().fromJson(response, dataClass);
            connectorManager.onHttpSuccess(requestId, json, result);
            if (callback != null)
                callback.onHttpSuccess(requestId, json, result);
        }
    }
}
