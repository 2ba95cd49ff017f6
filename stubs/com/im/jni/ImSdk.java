// Stand-in for the IM cloud SDK's JNI bridge (libimcloudsdk, the maker's native IM client talking
// to its IM servers; not available). sendRequest records each request that the native client
// would send (module, request type and the marshalled bytes) and answers nothing. The server's
// events come up the way the native side sends them: onEvent hands them to the callback that
// the protocol manager registered, as the native layer would call it.
package com.im.jni;

import com.im.base.IIMAPICallback;

import java.util.ArrayList;
import java.util.List;

public class ImSdk {

    /** One request handed down to the native client. */
    public static final class Request {
        public final int modType;
        public final int reqType;
        public final byte[] data;

        Request(int modType, int reqType, byte[] data) {
            this.modType = modType;
            this.reqType = reqType;
            this.data = data;
        }
    }

    private static final List<Request> sRequests = new ArrayList<>();
    private static IIMAPICallback sCallback;

    public ImSdk(IIMAPICallback callback, byte[] cfgData) {
        sCallback = callback;
    }

    public static synchronized void sendRequest(int modType, int reqType, byte[] data) {
        sRequests.add(new Request(modType, reqType, data));
    }

    /** The native layer's upcall: one event from the IM server. */
    public static void onEvent(int mType, int eType, byte[] content) {
        if (sCallback != null) {
            sCallback.onEvent(mType, eType, content);
        }
    }

    public static synchronized List<Request> getRequests() {
        return new ArrayList<>(sRequests);
    }

    public static synchronized void clearRequests() {
        sRequests.clear();
    }
}
