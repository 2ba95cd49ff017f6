// Stand-in for the proto SDK's JNI bridge (native library of the maker's proto SDK, not
// available). Nothing reaches a server: every request is recorded; the server's events reach the
// app the way the native layer delivers them, through the callback given to the constructor
// (see deliverEvent). queryInfo answers from the state that the native layer would hold
// (setQueryInfo), or null when it holds none.
package com.bratevik.jni;

import com.bratevik.base.IYYAPICallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YYSdk {

    /** One request as the native layer received it. */
    public static class Request {
        public final int modType;
        public final int reqType;
        public final byte[] data;

        Request(int modType, int reqType, byte[] data) {
            this.modType = modType;
            this.reqType = reqType;
            this.data = data;
        }
    }

    private static final List<Request> sRequests = Collections.synchronizedList(new ArrayList<Request>());
    private static final Map<String, byte[]> sQueryInfo = new HashMap<>();
    private static IYYAPICallback sCallback;
    private static boolean sInit;

    private final IYYAPICallback mCallback;

    public YYSdk(IYYAPICallback callback) {
        mCallback = callback;
    }

    public void init(byte[] libPath) {
        sCallback = mCallback;
        sInit = true;
    }

    public boolean isInit() {
        return sInit && sCallback == mCallback;
    }

    public static void DeInitSDK() {
        sInit = false;
        sCallback = null;
    }

    public static int getLocalSockPort() {
        return 0;
    }

    public static int sendRequest(int modType, int reqType, byte[] data) {
        if (!sInit) {
            return 255;
        }
        sRequests.add(new Request(modType, reqType, data));
        return 0;
    }

    public static byte[] queryInfo(int category, int type, long key) {
        synchronized (sQueryInfo) {
            return sQueryInfo.get(category + "/" + type + "/" + key);
        }
    }

    /** The requests sent since the last clear, oldest first. */
    public static List<Request> sentRequests() {
        synchronized (sRequests) {
            return new ArrayList<>(sRequests);
        }
    }

    public static void clearSentRequests() {
        sRequests.clear();
    }

    /** Hands an event up as the native layer does. */
    public static void deliverEvent(int modType, int event, byte[] data) {
        IYYAPICallback cb = sCallback;
        if (cb != null) {
            cb.onEvent(modType, event, data);
        }
    }

    /** Sets the state that queryInfo reports for this category, type and key. */
    public static void setQueryInfo(int category, int type, long key, byte[] data) {
        synchronized (sQueryInfo) {
            sQueryInfo.put(category + "/" + type + "/" + key, data);
        }
    }
}
