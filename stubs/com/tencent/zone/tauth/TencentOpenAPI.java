// Stand-in for the old Tencent Open API (QZone, com.tencent.zone.tauth): asks graph.qq.com for the
// open id of an access token. The server is not here: each lookup is recorded in REQUESTS with its
// callback, and its answer is a call on that callback (an OpenId on success).
package com.tencent.zone.tauth;

import com.tencent.zone.tauth.http.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TencentOpenAPI {
    public static class Request {
        public final String accessToken;
        public final Callback callback;

        Request(String accessToken, Callback callback) {
            this.accessToken = accessToken;
            this.callback = callback;
        }
    }

    /**
     * Never cleared here, so requests from earlier lookups stay in the list.
     */
    public static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();

    private TencentOpenAPI() {
    }

    public static void openid(String accessToken, Callback callback) {
        REQUESTS.add(new Request(accessToken, callback));
    }
}
