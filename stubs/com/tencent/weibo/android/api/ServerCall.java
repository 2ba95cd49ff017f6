// Stand-in for the Tencent Weibo SDK (com.tencent.weibo): one call on the Tencent Weibo server.
// The server is not here: UserApi and WeiboApi record each call in REQUESTS with its callback, and
// the answer is a call on that callback with a ModelResult.
package com.tencent.weibo.android.api;

import com.tencent.weibo.android.network.HttpCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerCall {
    /**
     * Nothing here clears this list or calls back; a recorded callback stays unanswered unless a
     * caller invokes it.
     */
    public static final List<ServerCall> REQUESTS = new CopyOnWriteArrayList<>();

    /** "user/info", "t/add", "t/add_pic" or "t/add_pic_url". */
    public final String path;
    public final String accessToken;
    public final String content;
    public final String picture;
    public final HttpCallback callback;

    ServerCall(String path, String accessToken, String content, String picture, HttpCallback callback) {
        this.path = path;
        this.accessToken = accessToken;
        this.content = content;
        this.picture = picture;
        this.callback = callback;
    }

    static void record(String path, String accessToken, String content, String picture, HttpCallback callback) {
        REQUESTS.add(new ServerCall(path, accessToken, content, picture, callback));
    }
}
