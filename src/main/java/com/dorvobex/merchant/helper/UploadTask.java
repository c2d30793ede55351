/*
 * Acts as both the job and its callback: run builds one parameter map and calls each
 * FileUploadTask's run directly on the current thread, with this object as its listener. The
 * upload callbacks then turn each reply into a parsed success or a VolleyError. Every file shares
 * the same requestId, so a caller that gets several replies cannot tell from the id which file
 * each one belongs to.
 */
package com.dorvobex.merchant.helper;

import android.os.Handler;
import android.os.Looper;

import com.dorvobex.merchant.config.ApiUrls;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.http.base.ConnectorHttpCallBack;
import com.dorvobex.merchant.http.base.ConnectorManage;
import com.dorvobex.merchant.http.base.FileUploadTask;
import com.dorvobex.merchant.http.base.HttpResultListener;
import com.dorvobex.merchant.http.respose.UpIcon_Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on a worker thread: uploads each file as the header image, one after another, and hands
 * every reply to the screens on the main thread as onHttpSuccess(requestId, json, UpIcon_Response)
 * or onHttpError(requestId, error), through ConnectorManage and then the listener.
 */
class UploadTask implements Runnable, ConnectorHttpCallBack {
    private final ArrayList<String> files;
    private final ConnectorManage manage;
    private final long requestId;
    private final HttpResultListener listener;
    /**
     * Created on the constructing thread but bound to the main looper, so posts made from the
     * upload thread run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    UploadTask(ArrayList<String> files, String tag, ConnectorManage manage, long requestId, HttpResultListener listener) {
        this.files = files;
        this.manage = manage;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The upload is not a Volley request, so the token goes along as a form field.
        Map<String, String> params = new HashMap<String, String>();
        // The token is read once per run, so every file in the batch sends the same value.
        params.put("accessToken", AppConfig.getAccessToken());
        // With an empty list, run returns without any upload or callback.
        for (String file : files) {
            new FileUploadTask(null, file, ApiUrls.UPLOAD_HEADER_IMG_URL, params, this, requestId).run();
        }
    }

    @Override
    public void onUploadFileFinish(long taskId, String resultJson) {
        final JSONObject json;
        try {
            json = new JSONObject(resultJson);
        } catch (JSONException e) {
            // A body that is not a JSON object is reported as an error with the parser's message,
            // and no success is posted.
            onUploadFileError(taskId, e.getMessage());
            return;
        }
        final UpIcon_Response response = new Gson().fromJson(resultJson, UpIcon_Response.class);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // ConnectorManage is told before the optional listener, inside the same posted
                // task.
                manage.onHttpSuccess(requestId, json, response);
                if (listener != null)
                    listener.onHttpSuccess(requestId, json, response);
            }
        });
    }

    @Override
    public void onUploadFileError(long taskId, String error) {
        // Wrapping the text in a VolleyError lets upload failures reach the same onHttpError path
        // as Volley requests.
        final VolleyError volleyError = new VolleyError(error);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                manage.onHttpError(requestId, volleyError);
                if (listener != null)
                    listener.onHttpError(requestId, volleyError);
            }
        });
    }

    @Override
    public void onUploadFileProgress(long taskId, int progress) {
    }

    @Override
    public <T> void onHttpSuccess(long taskId, JSONObject json, T result) {
    }

    @Override
    public void onHttpError(long taskId, VolleyError error) {
    }
}
