package com.yy.platform.baseservice;

/**
 * Stand-in for the service SDK's channel interface (missing piece): what callers of
 * YYServiceCore.getInstance() read.
 */
public interface IChannel {
    int getChannelStatus();

    /** Whether the channel optimises the network path; reported with each login. */
    boolean getNetOptimizeSwitch();
}
