/*
 * Request binding an account to an app on this device with a ticket; its layout matches the
 * unregister request, and only the type differs.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class RegPushAppV2Req extends Marshallable
{
	public byte[] mDeviceID;
	public int mAppID;
	public String mAccount;
	public byte[] mTicket;

	public RegPushAppV2Req()
	{
		setType(19);
	}
	
	@Override
	public byte[] marshall()
	{
		pushBytes(mDeviceID);
		pushInt(mAppID);
		pushString16(mAccount);
		pushBytes(mTicket);
		return super.marshall();
	}
}
