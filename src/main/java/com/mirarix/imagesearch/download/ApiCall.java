/*
 * Sends GET requests through one shared Volley RequestQueue. make URL-encodes the query as UTF-8,
 * appends it to baseUrl and queues a StringRequest; its listeners receive either the response body
 * or the error. getInstance creates the single instance lazily under a class lock, and the queue
 * is built from the application context that instance stores.
 */
package com.mirarix.imagesearch.download;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;



public class ApiCall {
    /**
     * Static field, and every constructor call overwrites it; it holds the application context
     * rather than the caller's.
     */
    private static Context mCtx;
    private static ApiCall mInstance;
    private RequestQueue mRequestQueue;

    public ApiCall(Context context) {
        mCtx = context.getApplicationContext();
        this.mRequestQueue = getRequestQueue();
    }

    /**
     * Only the first caller's context builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static ApiCall getInstance(Context context) {
        ApiCall apiCall;
        synchronized (ApiCall.class) {
            if (mInstance == null) {
                mInstance = new ApiCall(context);
            }
            apiCall = mInstance;
        }
        return apiCall;
    }

    public static void make(Context context, String baseUrl, String query, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url;
        try {
            // For example, the query "red car" becomes "red+car" after encoding.
            url = baseUrl + URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = null;
        }
        getInstance(context).addToRequestQueue(new StringRequest(Request.Method.GET, url, listener, errorListener));
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    /**
     * Created lazily; the constructor already calls this method, so the creation branch normally
     * runs once per instance.
     */
    public RequestQueue getRequestQueue() {
        if (this.mRequestQueue == null) {
            this.mRequestQueue = Volley.newRequestQueue(mCtx.getApplicationContext());
        }
        return this.mRequestQueue;
    }
}
