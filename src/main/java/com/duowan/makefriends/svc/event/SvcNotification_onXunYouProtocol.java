/*
 * Event object that carries one XHNoticeProto message in its public ack field for subscribers.
 */
package com.duowan.makefriends.svc.event;

import com.duowan.makefriends.protocol.nano.XhXunyou;

public class SvcNotification_onXunYouProtocol {
    public SvcNotification_onXunYouProtocol(XhXunyou.XHNoticeProto p) {
        ack = p;
    }

    public XhXunyou.XHNoticeProto ack;
}
