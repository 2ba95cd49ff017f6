// Stand-in for the push SDK's missing PushHttpUtil: posts a JSON body to the push gateway's HTTP
// interface and returns the status and body (isTest: the URL is a test or configured gateway, not
// the release host).
package com.yy.pushsvc.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PushHttpUtil {
    private static final int TIMEOUT_MS = 10 * 1000;

    public static class PushHttpResp {
        public int statusCode = -1;
        public String result;
    }

    public static PushHttpResp post(String url, String body, boolean isTest) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        PushHttpResp resp = new PushHttpResp();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("utf-8"));
            out.close();
            resp.statusCode = conn.getResponseCode();
            InputStream in = resp.statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            resp.result = in == null ? "" : read(in);
        } finally {
            conn.disconnect();
        }
        return resp;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toString("utf-8");
    }
}
