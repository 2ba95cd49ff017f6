/*
 * Stand-in for the maker's androidlib HTTP helper (com.yy.androidlib, not served): a GET on a
 * background thread with HttpURLConnection; the result reaches the callback on the main thread.
 */
package com.yy.androidlib.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttp {

    /** errorType of a failure: no answer (I/O error) or an answer other than 2xx. */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_STATUS = 2;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract static class ResultCallback {
        public abstract void onSuccess(String url, int statusCode, String content);

        public abstract void onFailure(String url, int statusCode, int errorType, Throwable throwable);
    }

    public static void get(final String url, final ResultCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        status = connection.getResponseCode();
                        if (status < 200 || status >= 300) {
                            post(callback, url, status, ERROR_STATUS, null, null);
                            return;
                        }
                        post(callback, url, status, 0, read(connection.getInputStream()), null);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException | RuntimeException e) {
                    post(callback, url, status, ERROR_NETWORK, null, e);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void post(final ResultCallback callback, final String url, final int status, final int errorType,
                             final String content, final Throwable error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (errorType == 0) {
                    callback.onSuccess(url, status, content);
                } else {
                    callback.onFailure(url, status, errorType, error);
                }
            }
        });
    }
}
