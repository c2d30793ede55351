/*
 * Volley JSON request that asks its owning JsonPostRequester for headers instead of using Volley's
 * default empty header map.
 */
package com.dorvobex.merchant.http.base;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

class HeaderJsonRequest extends JsonObjectRequest {

    final JsonPostRequester owner;

    HeaderJsonRequest(JsonPostRequester requester, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        owner = requester;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Headers are rebuilt on each call, so the access token is read when Volley asks for
        // headers, not when the request was built.
        return owner.buildHeaders();
    }
}
