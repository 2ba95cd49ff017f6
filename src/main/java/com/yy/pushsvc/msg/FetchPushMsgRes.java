/*
 * Decodes a fetch response. It reads a count, then that many messages as app key, uid, message ID,
 * type and body, then a remaining flag, maxBroadId and group ID.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.LinkedList;
import java.util.List;

public class FetchPushMsgRes extends Marshallable {

    @Override
    public byte[] marshall() {
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        // Clearing keeps repeated decodes from piling up messages.
        this.extInfo.clear();

        int size = popInt();

        // A count of zero or less reads no messages.
        while (size-- > 0) {
            PushMessage p = new PushMessage();
            p.appKey = popInt();
            p.uid = popInt64();
            p.msgID = popInt64();
            p.msgType = popInt();
            p.msgBody = popBytes();
            extInfo.add(p);
        }

        this.mRemainer = popBool();
        this.maxBroadId = popInt64();
        this.mGroupID = popInt();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<PushMessage> getMsgs() {
        return extInfo;
    }

    private List<PushMessage> extInfo = new LinkedList<PushMessage>();


    public boolean mRemainer;
    public long maxBroadId;
    public int mGroupID;
}
