/*
 * Stand-in for the maker's hot-patch SDK HTTP helper (com.yy.andfix, not served): an asynchronous
 * GET on OkHttp. setClient() lets the host hand in the client to use (e.g. one that reaches a
 * server on this machine).
 */
package com.yy.andfix.util;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtil {

    private static OkHttpClient client = new OkHttpClient();

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void request(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
