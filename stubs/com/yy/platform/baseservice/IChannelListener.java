package com.yy.platform.baseservice;

/**
 * Stand-in for the service SDK's channel listeners (missing piece).
 */
public interface IChannelListener {

    /** The channel's connection state changed (Channel's STATUS_ values). */
    interface IChannelStatusNotify {
        void onStatus(int status);
    }
}
