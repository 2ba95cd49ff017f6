// Stand-in for the old push channel's pass-through message callback (com.yy.httpproxy).
package com.yy.httpproxy.subscribe;

public interface PushCallback {
    void onPush(String value);
}
