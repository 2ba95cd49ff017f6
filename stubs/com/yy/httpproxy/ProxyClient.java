// Stand-in for the old push channel's client (com.yy.httpproxy; its push server can't be had): it
// opens no connection to the configured host. It records the uid bindings the app asks for; the
// server's answers (connect, push, notifications) reach the app through the Config's callbacks
// and the app's NotificationReceiver.
package com.yy.httpproxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyClient {
    private static final List<Map<String, String>> sRequests = new ArrayList<Map<String, String>>();
    private final Config config;

    public ProxyClient(Config config) {
        this.config = config;
    }

    public void bindUid(HashMap<String, String> data) {
        record(new HashMap<String, String>(data));
    }

    public void unbindUid() {
        record(new HashMap<String, String>());
    }

    private static synchronized void record(Map<String, String> request) {
        sRequests.add(request);
    }

    /** What was asked of the server, in order: a bind's data, or an empty map for an unbind. */
    public static synchronized List<Map<String, String>> requests() {
        return new ArrayList<Map<String, String>>(sRequests);
    }
}
