/*
 * Login response read in order as device, token, verify and context bytes, a result code, a
 * failure code and a failure message.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class PushLoginRes extends Marshallable {

	public static int RES_CODE_SUCCESS = 0; // success
	public static int RES_CODE_FAILURE = 1; // failure

	@Override
	public byte[] marshall() {
		pushBytes(deviceID);
		pushBytes(tokenID);
		pushBytes(verify);
		pushBytes(context);
		pushInt(resCode);
		pushInt(failCode);
		pushBytes(failMsg);

		return super.marshall();
	}

	@Override
	public void unmarshall(byte[] data) {
		super.unmarshall(data);
		this.deviceID = popBytes();
		this.tokenID = popBytes();
		this.verify = popBytes();
		this.context = popBytes();
		// The result code follows the four byte fields; RES_CODE_SUCCESS is 0 and RES_CODE_FAILURE
		// is 1.
		this.resCode = popInt();
		this.failCode = popInt();
		this.failMsg = popBytes();

	}

	public byte[] deviceID;
	public byte[] tokenID;
	public byte[] verify;
	public byte[] context;
	public int resCode;
	public int failCode;
	public byte[] failMsg;
}
