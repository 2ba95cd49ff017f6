/*
 * Registers app keys with the server, either as plain keys or as keys with a ticket;
 * StateConnected fills exactly one of the two per request.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RegCaredApp extends Marshallable {
	public List<Integer> appKeys = new LinkedList<Integer>();
	public Map<Integer, byte[]> appkeyTicket = new TreeMap<Integer, byte[]>();
	
	public RegCaredApp() {
		setType(11);
	}
	
	@Override
	public byte[] marshall()
	{
		// Plain keys are written as a count followed by each int, then the ticket map.
		pushInt(appKeys.size());
		for (int i = 0; i < appKeys.size(); ++i)
			pushInt(appKeys.get(i));
		pushMap(appkeyTicket, byte[].class);
		return super.marshall();
	}

	@Override
	public void unmarshall(byte[] data) {
	}
}
