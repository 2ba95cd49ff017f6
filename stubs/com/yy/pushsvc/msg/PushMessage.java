// Stand-in for the push SDK's missing PushMessage: one message fetched from the push channel, as
// FetchPushMsgRes and PushMsgDirect unpack it.
package com.yy.pushsvc.msg;

public class PushMessage {
    public int appKey;
    public long uid;
    public long msgID;
    public int msgType;
    public byte[] msgBody;
}
