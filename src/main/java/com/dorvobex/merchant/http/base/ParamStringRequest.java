/*
 * Volley string request with an explicit method that takes its headers from the owning
 * FormHttpRequest. It supplies the given map as form parameters and decodes each response body as
 * UTF-8, whatever charset the response headers name.
 */
package com.dorvobex.merchant.http.base;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

class ParamStringRequest extends StringRequest {
    final FormHttpRequest request;
    final Map params;

    ParamStringRequest(FormHttpRequest formHttpRequest, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.request = formHttpRequest;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return request.getHeaders();// 获得所有的请求头.
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley writes these as a form-encoded body only for methods that carry one, such as
        // POST; with GET they are not sent.
        return params;// 获得请求参数
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset becomes a ParseError for the error listener.
            return Response.error(new ParseError(e));
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
