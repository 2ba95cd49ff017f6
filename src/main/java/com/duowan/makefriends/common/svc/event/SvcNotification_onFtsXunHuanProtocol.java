/*
 * Event wrapper carrying one FtsBroadcast proto message, set once by its constructor.
 */
package com.duowan.makefriends.common.svc.event;

import com.duowan.makefriends.common.protocol.nano.FtsBroadcast;

public class SvcNotification_onFtsXunHuanProtocol {

    public FtsBroadcast.FtsBroadcastProto proto;

    public SvcNotification_onFtsXunHuanProtocol(FtsBroadcast.FtsBroadcastProto proto){
        this.proto = proto;
    }
}
