/*
 * Event wrapper that holds one FtsUser proto message given to its constructor.
 */
package com.duowan.makefriends.common.svc.event;

import com.duowan.makefriends.common.protocol.nano.FtsUser;

public class SvcNotification_onUserProtocol {

    public FtsUser.FtsUserProto proto;

    public SvcNotification_onUserProtocol(FtsUser.FtsUserProto proto){
        this.proto = proto;
    }
}
