/*
 * Force-out notice holding reason text as bytes and a reason code, encoded and decoded in that
 * order.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class ForceOut extends Marshallable {

	byte[] reasonMsg;
	int reasonCode;

	@Override
	public byte[] marshall() {
		pushBytes(reasonMsg);
		pushInt(reasonCode);
		return super.marshall();
	}

	@Override
	public void unmarshall(byte[] data) {
		super.unmarshall(data);
		this.reasonMsg = popBytes();
		this.reasonCode = popInt();
	}
}
