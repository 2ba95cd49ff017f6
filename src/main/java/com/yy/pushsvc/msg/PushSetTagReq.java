/*
 * Request to set tags for an app; StateConnected forwards it unchanged to the network layer.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.Collection;

public class PushSetTagReq extends Marshallable {
	public int mAppID;
	/**
	 * May be null; StateConnected logs a null collection as size 0.
	 */
	public Collection<String> mTags;
	public byte[] mTicket;
	public boolean mAppend;
	
	public PushSetTagReq() {
		super.setType(27);
	}

	@Override
	public byte[] marshall()
	{
		pushInt(mAppID);
		pushCollection(mTags, String.class);
		pushBytes(mTicket);
		pushBool(mAppend);
		return super.marshall();
	}
}
