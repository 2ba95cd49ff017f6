// Stand-in for the push SDK's missing INativeEventHandler: the callback through which the native
// push channel hands a received frame (message type, body) up to Java.
package com.yy.pushsvc.jni;

public interface INativeEventHandler {
    void onEvent(int msgid, byte[] body);
}
