// Stand-in for the old push channel's connection callback (com.yy.httpproxy).
package com.yy.httpproxy.subscribe;

import java.util.Set;

public interface ConnectCallback {
    void onConnect(String boundUid, Set<String> tags);

    void onDisconnect();
}
