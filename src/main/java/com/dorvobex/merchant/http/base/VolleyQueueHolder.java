/*
 * Holds one process-wide Volley RequestQueue, built lazily from the first Context given to
 * getInstance. release stops the queue and clears the instance, so the next getInstance builds a
 * fresh queue.
 */
package com.dorvobex.merchant.http.base;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyQueueHolder {
    private static VolleyQueueHolder instance = null;
    private RequestQueue requestQueue;

    private VolleyQueueHolder(Context mContext) {
        requestQueue = Volley.newRequestQueue(mContext);
    }

    /**
     * Once the holder exists, cxt is ignored.
     */
    public static VolleyQueueHolder getInstance(Context cxt) {
        if (instance == null) {
            instance = new VolleyQueueHolder(cxt);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public void release(){
        requestQueue.stop();
        requestQueue = null;
        instance = null;
    }
}
