/*
 * Event object that carries one FtsUserProto message in its public ack field for subscribers.
 */
package com.duowan.makefriends.svc.event;

import com.duowan.makefriends.protocol.nano.FtsUser;

public class SvcNotification_onUserProtocol {
    public SvcNotification_onUserProtocol(FtsUser.FtsUserProto p) {
        ack = p;
    }
    public FtsUser.FtsUserProto ack;
}
