// Stand-in for the push SDK's JNI bridge to the native library "yypushsvc" (the long connection
// to the push gateway), which can't be had. It opens no connection: it records every request the
// service sends, keeps the service's event handler as the inbound path for the gateway's frames
// (feed them through eventHandler().onEvent), and has no JNI watcher process to start.
package com.yy.pushsvc.jni;

import java.util.ArrayList;
import java.util.List;

public class nativeHelper {
    /** A request handed to the channel: message type and marshalled body. */
    public static class Request {
        public final int type;
        public final byte[] body;

        Request(int type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final List<Request> sRequests = new ArrayList<Request>();
    private static INativeEventHandler sHandler;
    private static boolean sRunning;

    public nativeHelper(INativeEventHandler handler) {
        sHandler = handler;
    }

    public static INativeEventHandler eventHandler() {
        return sHandler;
    }

    public static synchronized List<Request> requests() {
        return new ArrayList<Request>(sRequests);
    }

    public static boolean isRunning() {
        return sRunning;
    }

    public static void nativeStart() {
    }

    public static synchronized void sendRequest(int type, byte[] body) {
        sRequests.add(new Request(type, body));
    }

    public static void startService() {
        sRunning = true;
    }

    public static void stopService() {
        sRunning = false;
    }

    public static void setAPIP(byte[] ip) {
    }

    public static void setTestFlag() {
    }

    public static void setJNILogInfo(byte[] logName, byte[] logPath) {
    }

    public static void setCrashInfo(int timeLag, int times, byte[] crashInfoPath) {
    }

    public static int startJNIWatcher(byte[] pkgName, byte[] serviceName, byte[] processName, byte[] watcherName, int restartTimeLag) {
        return -1;
    }

    public static void stopJNIWatcher(int pid) {
    }

    public static byte[] getPushNativeErrorMsg() {
        return "no native JNI watcher in this host".getBytes();
    }
}
