// Stand-in for a missing class of the maker's share SDK (com.yy.android.sharesdk.http): one call on
// the Weibo server (api.weibo.com). It runs on its own thread, sends the parameters in the query
// (GET) or as a form (POST) with the token as an OAuth2 header, and hands the body (null on any
// failure) to the callback on the main thread. The "sharesdk.server" system property points it at
// another server, as for HttpReqV1.
package com.yy.android.sharesdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yy.android.sharesdk.impl.HttpCallback;
import com.yy.android.sharesdk.newhttp.HttpReqV1;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpRequest {

    /**
     * imagePath and tag are not sent: the SDK passes neither.
     */
    public void execute(Context context, final String url, final String method,
            final RequestParameters parameters, String imagePath, final String token, Object tag,
            final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body = call(url, method, parameters, token);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(body);
                        }
                    }
                });
            }
        }, "sharesdk-http").start();
    }

    private static String call(String url, String method, RequestParameters parameters, String token) {
        HttpURLConnection conn = null;
        try {
            String query = encode(parameters);
            boolean post = "POST".equalsIgnoreCase(method);
            String target = HttpReqV1.pointAtServer(url);
            if (!post && query.length() > 0) {
                target += (target.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("Authorization", "OAuth2 " + token);
            }
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(RequestParameters parameters) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (parameters != null) {
            for (String key : parameters.getKeys()) {
                String value = parameters.get(key);
                if (value == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString();
    }
}
