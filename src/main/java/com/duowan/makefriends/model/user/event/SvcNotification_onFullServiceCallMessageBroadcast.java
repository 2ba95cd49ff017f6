/*
 * Event object that carries a full-service call-card broadcast message. The constructor stores the
 * message as given, and the public field gives it to receivers.
 */
package com.duowan.makefriends.model.user.event;

import com.duowan.makefriends.common.protocol.nano.FtsBroadcast;

public class SvcNotification_onFullServiceCallMessageBroadcast {

    public FtsBroadcast.PFullServiceCallCardMessageBroadcast message;

    public SvcNotification_onFullServiceCallMessageBroadcast(FtsBroadcast.PFullServiceCallCardMessageBroadcast msg) {
        message = msg;
    }
}
