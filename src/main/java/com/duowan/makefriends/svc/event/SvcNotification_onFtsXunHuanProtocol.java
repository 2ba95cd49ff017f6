/*
 * Event object that carries one FtsBroadcastProto message in a public, reassignable proto field
 * for subscribers to read.
 */
package com.duowan.makefriends.svc.event;

import com.duowan.makefriends.protocol.nano.FtsBroadcast;

public class SvcNotification_onFtsXunHuanProtocol {
    public SvcNotification_onFtsXunHuanProtocol(FtsBroadcast.FtsBroadcastProto proto) {
        this.proto = proto;
    }

    public FtsBroadcast.FtsBroadcastProto proto;
}
