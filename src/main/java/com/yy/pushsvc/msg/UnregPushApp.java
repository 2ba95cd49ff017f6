/*
 * Request to unregister an app for a token, device and user id; marshall writes the four fields in
 * that order, and unmarshall reads nothing.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class UnregPushApp extends Marshallable {
	public byte[] tokenID;
	public byte[] deviceID;
	public int appID;
	public long uID;

	public UnregPushApp() {
		setType(15);
	}

	@Override
	public byte[] marshall() {
		pushBytes(tokenID);
		pushBytes(deviceID);
		pushInt(appID);
		pushInt64(uID);
		return super.marshall();
	}

	@Override
	public void unmarshall(byte[] data) {
	}

}
