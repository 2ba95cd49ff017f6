package com.dalremex.chat.message;

/**
 * Holds a system message's type, id and raw body bytes, as listed in IMPullMsgCallback results;
 * the body array is stored and returned as the same reference.
 */
public class IMSystemMessage {
    protected int msgType;
    protected long msgId;
    protected byte[] msgLoadInfo;

    public IMSystemMessage(int sysMsgType, long sysMsgId, byte[] sysMsgBody) {
        this.msgType = sysMsgType;
        this.msgId = sysMsgId;
        this.msgLoadInfo = sysMsgBody;
    }

    public int getSysMsgType() {
        return msgType;
    }

    public long getSysMsgId() {
        return msgId;
    }

    public byte[] getSysMsgBody() {
        return msgLoadInfo;
    }

}
