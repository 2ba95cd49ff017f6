/*
 * Carries a server notice that messages are waiting; StateConnected copies its count, group id and
 * context into a fetch request.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class PushNotification extends Marshallable {
	public int msgCount;
	public int mStatus;
	public int mGroupID;
	public byte[] mServContext;
	
	@Override
	public byte[] marshall()
	{
		pushInt(msgCount);
		pushInt(mStatus);
		pushInt(mGroupID);
		pushBytes(mServContext);
		return super.marshall();
	}
	
	@Override
	public void unmarshall(byte[] data)
	{
		// Pops the fields in exactly the order marshall pushes them.
		super.unmarshall(data);
		msgCount = popInt();
		mStatus = popInt();
		mGroupID = popInt();
		mServContext = popBytes();
	}
}
