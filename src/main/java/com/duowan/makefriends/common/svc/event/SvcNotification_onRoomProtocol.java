/*
 * Event wrapper that holds one FtsRoom proto message given to its constructor.
 */
package com.duowan.makefriends.common.svc.event;

import com.duowan.makefriends.common.protocol.nano.FtsRoom;

public class SvcNotification_onRoomProtocol {

    public FtsRoom.FtsRoomProto proto;

    public SvcNotification_onRoomProtocol(FtsRoom.FtsRoomProto proto){
        this.proto = proto;
    }
}
