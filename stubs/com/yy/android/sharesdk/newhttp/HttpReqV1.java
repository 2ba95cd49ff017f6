// Stand-in for a missing class of the maker's share SDK (com.yy.android.sharesdk.newhttp): one HTTP
// request to a platform's server (api.weixin.qq.com, graph.qq.com). execute() runs it on its own
// thread and hands the parsed body (or the error) to the callback on the main thread, after telling
// HttpServiceV1 it has finished. postContent is "GET", "POST" or a body to post. The system
// property "sharesdk.server" (e.g. http://127.0.0.1:8080), when set, replaces the scheme and host
// of every URL, so that a run can point the SDK at this machine.
package com.yy.android.sharesdk.newhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpReqV1 {
    public static final String SERVER_PROPERTY = "sharesdk.server";

    protected String url;
    protected String postContent;
    protected HttpCallbackV1 callback;
    /** 0 new, 1 running, 2 finished. */
    private volatile int state;

    protected abstract Object parseResponse(InputStream is) throws Exception;

    public void setState(int state) {
        this.state = state;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Object error = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(pointAtServer(url)).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    boolean post = !TextUtils.isEmpty(postContent) && !"GET".equalsIgnoreCase(postContent);
                    conn.setRequestMethod(post ? "POST" : "GET");
                    if (post && !"POST".equalsIgnoreCase(postContent)) {
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        out.write(postContent.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    if (code >= 200 && code < 300) {
                        result = parseResponse(conn.getInputStream());
                    } else {
                        error = code;
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                deliver(result, error);
            }
        }, "sharesdk-http").start();
    }

    private void deliver(final Object result, final Object error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setState(2);
                HttpServiceV1.getInstance().finish(HttpReqV1.this);
                if (callback == null) {
                    return;
                }
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Replaces the scheme and host of the URL with the "sharesdk.server" property, when it is set.
     */
    public static String pointAtServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }
}
