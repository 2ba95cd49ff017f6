/*
 * Declares sending bytes to a SvcApp's service, with or without gSid and gSsid, and reading the
 * channel's state.
 */
package com.duowan.makefriends.common.svc;

/**
 * The app's end of the service channel.
 */
public interface ISvc {

    int send(SvcApp appId, byte[] data);

    int send(SvcApp appId, byte[] data, long gSid, long gSsid);

    /**
     * The last channel state, one of SvcState's codes.
     */
    int getCurrentState();
}
