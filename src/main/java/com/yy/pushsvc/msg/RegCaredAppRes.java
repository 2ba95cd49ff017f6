/*
 * Decodes the server's answer to app-key registration: the keys, a result code and, when present,
 * a per-key auth result map; StateConnected only logs these.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RegCaredAppRes extends Marshallable {
	public List<Integer> appKeys = new LinkedList<Integer>();
	public int resCode;
	//auth result per app key
	public Map<Integer, Integer> mAppkeyResauthRes = new TreeMap<Integer, Integer>();
	
	@Override
	public byte[] marshall()
	{
		pushInt(appKeys.size());
		for (int key : appKeys)
			pushInt(key);
		pushInt(resCode);
		return super.marshall();
	}
	
	@Override
	public void unmarshall(byte[] data)
	{
		super.unmarshall(data);
		// Decoded keys are appended to the list without clearing it first.
		int count = popInt();
		while (count-- > 0)
			appKeys.add(popInt());
		
		resCode = popInt();
		
		//the auth result map is optional
		if (hasRemainingBuffer()) {
			mAppkeyResauthRes = popMap(Integer.class, Integer.class);
		}
	}
}
