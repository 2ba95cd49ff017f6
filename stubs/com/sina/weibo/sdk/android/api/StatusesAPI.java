// Stand-in for the Sina Weibo SDK (2.x web-OAuth API): posts a status to api.weibo.com. The server
// is not here: each post is recorded in REQUESTS with its listener, and the answer is a call on
// that listener.
package com.sina.weibo.sdk.android.api;

import com.sina.weibo.sdk.android.Oauth2AccessToken;
import com.sina.weibo.sdk.android.net.RequestListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatusesAPI {
    public static class Request {
        /** "update", "upload" or "upload_url_text". */
        public final String method;
        public final String status;
        /** The image file or URL; null for a text-only post. */
        public final String image;
        public final String token;
        public final RequestListener listener;

        Request(String method, String status, String image, String token, RequestListener listener) {
            this.method = method;
            this.status = status;
            this.image = image;
            this.token = token;
            this.listener = listener;
        }
    }

    public static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();

    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * This stub drops lat and lon, while the library adds them to the post as its location when
     * they are given.
     */
    public void update(String content, String lat, String lon, RequestListener listener) {
        record("update", content, null, listener);
    }

    public void upload(String content, String file, String lat, String lon, RequestListener listener) {
        record("upload", content, file, listener);
    }

    public void uploadUrlText(String content, String url, String lat, String lon, RequestListener listener) {
        record("upload_url_text", content, url, listener);
    }

    private void record(String method, String content, String image, RequestListener listener) {
        REQUESTS.add(new Request(method, content, image,
                accessToken == null ? null : accessToken.getToken(), listener));
    }
}
