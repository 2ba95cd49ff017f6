/*
 * Event wrapper carrying one FtsPkProto template message, set once by its constructor.
 */
package com.duowan.makefriends.common.svc.event;

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;

public class SvcNotification_onPKRoomProtocol {

    public FtsPkProto.FtsPKTemplateProto proto;

    public SvcNotification_onPKRoomProtocol(FtsPkProto.FtsPKTemplateProto proto){
        this.proto = proto;
    }
}
