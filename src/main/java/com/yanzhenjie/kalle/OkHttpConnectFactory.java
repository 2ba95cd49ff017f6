/*
 * Opens HTTP and HTTPS connections for a Request through OkHttp's HttpURLConnection adapters.
 * connect turns the request URL into a java.net.URL and opens it through openConnection with a
 * per-request proxy. It then applies timeouts, TLS settings, method, streaming mode and headers in
 * that order. Finally it connects and wraps the result in URLConnection.
 */
package com.yanzhenjie.kalle;

import android.os.Build;

import com.yanzhenjie.kalle.connect.ConnectFactory;
import com.yanzhenjie.kalle.connect.Connection;
import com.yanzhenjie.kalle.urlconnect.URLConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.internal.huc.OkHttpURLConnection;
import okhttp3.internal.huc.OkHttpsURLConnection;

/**
 * <p>
 * Connect factory in OkHtpp.
 * </p>
 */
public class OkHttpConnectFactory implements ConnectFactory {

    /**
     * Base client; each connection builds a derived client from it, so settings on this one carry
     * over to all of them.
     */
    private OkHttpClient client = new OkHttpClient();

    private HttpURLConnection openConnection(URL url, Proxy proxy) {
        // newBuilder shares the base client's connection pool and dispatcher, so a new client per
        // call changes only the proxy.
        OkHttpClient client = this.client.newBuilder().proxy(proxy).build();
        String protocol = url.getProtocol();
        if (protocol.equalsIgnoreCase("http")) {
            return new OkHttpURLConnection(url, client);
        } else if (protocol.equalsIgnoreCase("https")) {
            return new OkHttpsURLConnection(url, client);
        } else {
            // Any other scheme, for example ftp, is rejected before a connection object exists.
            throw new IllegalArgumentException("Unexpected protocol: " + protocol);
        }
    }

    @Override
    public Connection connect(Request request) throws IOException {
        URL url = new URL(request.url().toString());
        HttpURLConnection connection = openConnection(url, request.d());
        connection.setConnectTimeout(request.g());
        connection.setReadTimeout(request.h());
        // Redirects are not followed, so a 3xx response comes back to the caller as it is.
        connection.setInstanceFollowRedirects(false);

        // The socket factory and hostname verifier apply only to HTTPS connections and only when
        // the request supplies them; otherwise the connection keeps its defaults.
        if (connection instanceof HttpsURLConnection) {
            SSLSocketFactory sslSocketFactory = request.e();
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            HostnameVerifier hostnameVerifier = request.f();
            if (hostnameVerifier != null) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
        }

        RequestMethod requestMethod = request.c();
        connection.setRequestMethod(requestMethod.toString());

        connection.setDoInput(true);
        // Output is enabled only for methods that allow a body, and only then is a streaming mode
        // set.
        boolean requiredOutput = requestMethod.allowBody();
        connection.setDoOutput(requiredOutput);

        Headers headers = request.headers();
        if (requiredOutput) {
            long contentLength = headers.c();
            // Bodies up to Integer.MAX_VALUE bytes use the int overload. Larger ones, for example
            // 3,221,225,472 bytes, need the long overload, which exists from KitKat on. Older
            // systems fall back to chunked mode with 256 KB chunks.
            if (contentLength <= Integer.MAX_VALUE) {
                connection.setFixedLengthStreamingMode((int) contentLength);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    connection.setFixedLengthStreamingMode(contentLength);
                } else {
                    connection.setChunkedStreamingMode(256 * 1024); // 256KB
                }
            }
        }

        // Each entry becomes one request property; setRequestProperty replaces any earlier value
        // for the same key.
        for (Map.Entry<String, String> entry : Headers.d(headers).entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }

        // Every setting above must be applied before connect(), because the connection rejects
        // changes to them afterwards.
        connection.connect();

        return new URLConnection(connection);
    }

    public static class Builder {

        private Builder() {
        }
    }
}
