/*
 * Request to fetch pending push messages. marshall and unmarshall use the same field order, so the
 * message round-trips.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class FetchPushMsg extends Marshallable {

	public FetchPushMsg() {
		super.setType(EventType.EVENT_FETCH_PUSH_MSG);
	}

      public static int FETCH_PUSH_MSG_LIMIT_BUFFER = 20;
	public int maxMsgLimit;
	public long maxBroadId;
	public int mGroupID;
	/**
	 * Opaque server context, passed through unchanged; written last and read last.
	 */
	public byte[] mServContext; //服务器上下文签名需要透传

	@Override
	public byte[] marshall() {
		pushInt(maxMsgLimit);
		pushInt64(maxBroadId);
		pushInt(mGroupID);
		pushBytes(mServContext);
        return super.marshall();
    }
	
	@Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
		this.maxMsgLimit = popInt();
		this.maxBroadId = popInt64();
		this.mGroupID = popInt();
        this.mServContext = popBytes(); //服务上下文
    }
}
