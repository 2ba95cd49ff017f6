/*
 * Runs one HTTP connection attempt. run() opens the URL with 60-second connect and read timeouts
 * and lets the subclass add headers. It then reads the response code and hands the code, plus a
 * live view of the connection, to the listener. It disconnects in every case. Any exception,
 * including one thrown by the listener, is logged and reported to the listener as a failure.
 */
package com.yy.yyappupdate.http;

import android.os.Build;

import com.yy.yyappupdate.log.ULog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

abstract class HttpTask implements Cloneable, Runnable {

    protected HttpTask cloneTask() {
        HttpTask httpTask = null;
        try {
            // super.clone() makes a shallow copy, so the copy shares url and listener until
            // setListener replaces the listener.
            httpTask = (HttpTask) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return httpTask;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return cloneTask();
    }

    String url;
    private HttpService.onHttpConnectListener listener;

    public HttpTask(String url, HttpService.onHttpConnectListener listener) {
        this.url = url;
        this.listener = listener;
    }

    void setListener(HttpService.onHttpConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(this.url).openConnection();
            conn.setConnectTimeout(60 * 1000);
            // Use the same limit for reads so a stalled transfer cannot block this thread
            // indefinitely.
            conn.setReadTimeout(60 * 1000);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                // Above this API level, the request asks the server not to keep the connection
                // alive.
                conn.setRequestProperty("Connection", "close");
            }

            addRequestHeaders(conn);

            if (listener != null) {
                // getResponseCode() sends the request and waits for the status line and headers.
                int code = conn.getResponseCode();
                // The response wraps the open connection, so the listener must read the stream
                // before returning; the finally block disconnects right after.
                listener.onHttpConnectedSuccess(code, new HttpResponseImpl(conn));
            }
        } catch (Exception e) {
            ULog.error("Connected Error! Exception:" + e.toString());
            if (listener != null) {
                listener.onHttpConnectedFailed(e.toString());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    abstract void addRequestHeaders(HttpURLConnection conn) throws IOException;

    @Override
    public String toString() {
        return "url=" + this.url;
    }

    /**
     * A thin adapter over the connection; it stays usable only during the listener callback.
     */
    private static class HttpResponseImpl implements HttpService.onHttpConnectListener.HttpResponse {

        private HttpURLConnection conn;

        public HttpResponseImpl(HttpURLConnection conn) {
            this.conn = conn;
        }

        @Override
        public int getResponseCode() throws IOException {
            return conn.getResponseCode();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            return conn.getInputStream();
        }

        @Override
        public int getContentLength() {
            return conn.getContentLength();
        }
    }
}
