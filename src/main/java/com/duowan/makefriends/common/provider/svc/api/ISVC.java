/*
 * The same five operations as ISvc under other names: register and unregister a group, subscribe
 * and cancel by app ids, and transmit.
 */
package com.duowan.makefriends.common.provider.svc.api;

import com.zallanex.hub.IHub;

/**
 * The service channel as the app's modules use it: broadcast groups, service subscriptions and
 * data sent to a service by app id.
 */
public interface ISVC extends IHub {

    void registerBroadcastGroup(long groupType, long groupId);

    void unregisterBroadcastGroup(long groupType, long groupId);

    /**
     * appIds is a batch, so one request covers every id in it.
     */
    void sendSvcSubscribeReq(int[] appIds);

    void sendSvcCancelSubscribeReq(int[] appIds);

    /**
     * Sends msg to the service of appId in the channel sid/ssid (0 for none); returns the SDK's
     * result, 0 when it was handed on.
     */
    int sendTransmit(int appId, long sid, long ssid, byte[] msg);
}
