// Stand-in for the IM cloud SDK's media chat events (the maker's IM SDK, not available): the
// channel event types 400-402, which nothing in the app reads beyond their type.
package com.im.protocol.channel;

public class IMP2PMediaChatEvent extends IMChannelEvent {

    public static class IMEvtMediaLoginDataRes extends IMEvtChannelBase {
        public IMEvtMediaLoginDataRes() {
            mEvtType = 400;
        }
    }

    public static class IMEvtMediaLoginDataFailed extends IMEvtChannelBase {
        public IMEvtMediaLoginDataFailed() {
            mEvtType = 401;
        }
    }

    public static class IMEvtMediaPeerNotify extends IMEvtChannelBase {
        public IMEvtMediaPeerNotify() {
            mEvtType = 402;
        }
    }
}
