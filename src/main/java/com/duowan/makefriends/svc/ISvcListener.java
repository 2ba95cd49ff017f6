/*
 * Callback contract for incoming service payloads and channel-state changes.
 */
package com.duowan.makefriends.svc;

import com.duowan.makefriends.common.svc.SvcApp;

public interface ISvcListener {

    void onReceive(SvcApp svcApp, byte[] data);

    void onChannelState(int state);
}
