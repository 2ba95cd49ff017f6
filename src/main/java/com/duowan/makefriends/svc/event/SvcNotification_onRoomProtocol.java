/*
 * Event object that carries one FtsRoomProto message in its public proto field for subscribers.
 */
package com.duowan.makefriends.svc.event;

import com.duowan.makefriends.protocol.nano.FtsRoom;

public class SvcNotification_onRoomProtocol {
    public SvcNotification_onRoomProtocol(FtsRoom.FtsRoomProto proto) {
        this.proto = proto;
    }

    public FtsRoom.FtsRoomProto proto;
}
