package com.yy.platform.baseservice;

import android.os.Handler;

import com.yy.platform.baseservice.profile.LogProfile;

/**
 * Stand-in for the service SDK's channel (missing piece; the real one is the Java side of the
 * native yyservicesdk, whose access servers are not rebuilt). It keeps what YYServiceCore gives
 * it and reports its state; it never connects, so a channel made without the native library
 * stays STATUS_DISCONNECTED, and one bound to it stays STATUS_CONNECTING.
 */
public class Channel implements IChannel {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTING = 1;

    private final Handler handler;
    private final LogProfile.ILog log;
    private final boolean bound;
    private IChannelListener.IChannelStatusNotify statusNotify;
    private int status = STATUS_DISCONNECTED;
    private String report = "";

    public Channel(Handler handler, LogProfile.ILog log, boolean bound) {
        this.handler = handler;
        this.log = log;
        this.bound = bound;
    }

    public Channel(Handler handler, LogProfile.ILog log) {
        this(handler, log, false);
    }

    public void initReport(long peerId, String appName, String appVersion, String sdkVersion) {
        report = peerId + "|" + appName + "|" + appVersion + "|" + sdkVersion;
    }

    public void startConnect(String host, int port, IChannelListener.IChannelStatusNotify notify) {
        statusNotify = notify;
        if (bound) {
            setStatus(STATUS_CONNECTING);
        }
        if (log != null) {
            log.outputLog("channel " + report + " connect " + host + ":" + port);
        }
    }

    public void onNetworkChange(int netCode) {
        if (log != null) {
            log.outputLog("channel network " + netCode);
        }
    }

    public void release() {
        statusNotify = null;
        status = STATUS_DISCONNECTED;
    }

    @Override
    public int getChannelStatus() {
        return status;
    }

    @Override
    public boolean getNetOptimizeSwitch() {
        return false;
    }

    private void setStatus(final int newStatus) {
        status = newStatus;
        final IChannelListener.IChannelStatusNotify notify = statusNotify;
        if (notify != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notify.onStatus(newStatus);
                }
            });
        }
    }
}
