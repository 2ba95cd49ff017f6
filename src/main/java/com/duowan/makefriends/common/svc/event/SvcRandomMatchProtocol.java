/*
 * Event wrapper holding one FtsMatch proto message from its constructor.
 */
package com.duowan.makefriends.common.svc.event;

import com.duowan.makefriends.common.protocol.nano.FtsMatch;

public class SvcRandomMatchProtocol {

    public FtsMatch.FtsMatchProto proto;

    public SvcRandomMatchProtocol(FtsMatch.FtsMatchProto proto){
        this.proto = proto;
    }
}
