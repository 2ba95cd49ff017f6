/*
 * Event object that carries one FtsPKTemplateProto message in its public ack field for
 * subscribers.
 */
package com.duowan.makefriends.svc.event;

import com.duowan.makefriends.protocol.nano.FtsPkProto;

public class SvcNotification_onPKRoomProtocol {
    public FtsPkProto.FtsPKTemplateProto ack;

    public SvcNotification_onPKRoomProtocol(FtsPkProto.FtsPKTemplateProto p) {
        ack = p;
    }
}
