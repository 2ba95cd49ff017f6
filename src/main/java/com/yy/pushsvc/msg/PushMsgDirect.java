/*
 * Decodes a broadcast batch: a count-prefixed list of push messages, then the highest broadcast
 * id, which StateConnected stores after handling each message.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.LinkedList;
import java.util.List;

public class PushMsgDirect extends Marshallable{
	public List<PushMessage> msgList = new LinkedList<PushMessage>();
	public long maxBroadId;
	
	@Override
	public byte[] marshall()
	{
		return super.marshall();
	}
	
	@Override
	public void unmarshall(byte[] data)
	{
		super.unmarshall(data);
		// Clearing first stops a reused instance from keeping old messages, and a count of zero or
		// less leaves the list empty.
		msgList.clear();
		int count  = popInt();
		while (count-- > 0)
		{
			PushMessage msg = new PushMessage();
			msg.appKey = popInt();
			msg.uid = popInt64();
			msg.msgID = popInt64();
			msg.msgType = popInt();
			msg.msgBody = popBytes();
			msgList.add(msg);
		}
		maxBroadId = popInt64();
	}
}
