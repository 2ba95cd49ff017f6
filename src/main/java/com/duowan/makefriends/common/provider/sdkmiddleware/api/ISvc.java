/*
 * Groups are named by a (type, id) pair and services by int app ids, and send returns an int
 * result; ISVC offers the same five operations under other names.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.api;

import com.zallanex.hub.IHub;

/**
 * The SDK's service module: joins broadcast groups, subscribes to services and carries data to a
 * service by app id. What arrives from the services goes to SvcDispatcher's SvcImpl.
 */
public interface ISvc extends IHub {

    void joinGroup(long groupType, long groupId);

    void leaveGroup(long groupType, long groupId);

    void subscribe(int[] appIds);

    void unsubscribe(int[] appIds);

    /**
     * sid and ssid name the channel that msg goes with.
     */
    int send(int appId, long sid, long ssid, byte[] msg);
}
