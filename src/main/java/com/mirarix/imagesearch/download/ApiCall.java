package com.mirarix.imagesearch.download;

import android.content.Context;

import networksetup.NetworkHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import network.NetRequest;
import network.NetRequestQueue;
import network.NetResponse;

import networktoolbox.StringNetRequest;

public class ApiCall {
    private static Context mCtx;
    private static ApiCall mInstance;
    private NetRequestQueue mRequestQueue;

    public ApiCall(Context context) {
        mCtx = context;
        this.mRequestQueue = getRequestQueue();
    }

    /**
     * The instance is created once; later calls ignore their context.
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

    /**
     * Appends the UTF-8 URL-encoded query to baseUrl, so "red car" is sent as "red+car". baseUrl
     * must end where the query value begins.
     */
    public static void make(Context context, String baseUrl, String query, NetResponse.Listener<String> listener, NetResponse.ErrorListener errorListener) {
        String url;
        try {
            url = baseUrl + URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this branch is not expected to run.
            e.printStackTrace();
            url = null;
        }
        // Method 0 is a GET request
        getInstance(context).addToRequestQueue(new StringNetRequest(0, url, listener, errorListener));
    }

    public <T> void addToRequestQueue(NetRequest<T> request) {
        getRequestQueue().add(request);
    }

    public NetRequestQueue getRequestQueue() {
        if (this.mRequestQueue == null) {
            // Built from the application context, not the caller's.
            this.mRequestQueue = NetworkHelper.createRequestQueue(mCtx.getApplicationContext());
        }
        return this.mRequestQueue;
    }
}
