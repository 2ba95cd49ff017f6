// Stand-in for the push SDK's missing WakeUpHelper: per-process flags telling whether the push
// service was already initialised and whether it was started by the system (a wake-up) rather
// than by the app, so that it re-binds the stored account after login.
package com.yy.pushsvc;

public class WakeUpHelper {
    private static final WakeUpHelper sInstance = new WakeUpHelper();
    private volatile boolean mInit;
    private volatile boolean mServiceAutoStart;

    public static WakeUpHelper instance() {
        return sInstance;
    }

    public boolean getInit() {
        return mInit;
    }

    public void setInit() {
        mInit = true;
    }

    public boolean getServiceAutoStart() {
        return mServiceAutoStart;
    }

    public void setServiceAutoStart() {
        mServiceAutoStart = true;
    }

    public void resetServiceAutoStart() {
        mServiceAutoStart = false;
    }
}
