/*
 * Builds the delivery report that StateConnected sends after a heartbeat response: the token, then
 * each unreported key/value pair taken from the local database.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushMsgStat extends Marshallable {
	public Map<Long, Long> msgStat = new HashMap<Long, Long>();
	public byte[] token;

	public PushMsgStat() {
		setType(17);
	}
	
	@Override
	public byte[] marshall()
	{
		pushBytes(token);
		pushInt(msgStat.size());
		// HashMap order is unspecified, so the pair order can vary, but each key is always written
		// right before its value, after the size count.
		Iterator<Map.Entry<Long, Long>> it = msgStat.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<Long, Long> e = it.next();
			pushInt64(e.getKey());
			pushInt64(e.getValue());
		}
		
		return super.marshall();
	}
	
	@Override
	public void unmarshall(byte[] data) {
		super.unmarshall(data);
	}
}
