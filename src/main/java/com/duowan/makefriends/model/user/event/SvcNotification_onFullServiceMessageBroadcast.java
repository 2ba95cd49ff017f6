/*
 * Event object that carries a full-service broadcast message. The constructor stores the message
 * as given, and the public field gives it to receivers.
 */
package com.duowan.makefriends.model.user.event;

import com.duowan.makefriends.common.protocol.nano.FtsBroadcast;

public class SvcNotification_onFullServiceMessageBroadcast {
    public FtsBroadcast.PFullServiceMessageBroadcast message;

    public SvcNotification_onFullServiceMessageBroadcast(FtsBroadcast.PFullServiceMessageBroadcast msg) {
        message = msg;
    }
}
