/*
 * Event wrapper that holds one XhXunyou notice message given to its constructor.
 */
package com.duowan.makefriends.common.svc.event;

import com.duowan.makefriends.protocol.nano.XhXunyou;

public class SvcNotification_onXunYouProtocol {

    public XhXunyou.XHNoticeProto proto;

    public SvcNotification_onXunYouProtocol(XhXunyou.XHNoticeProto proto){
        this.proto = proto;
    }
}
