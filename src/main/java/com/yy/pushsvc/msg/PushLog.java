/*
 * Native log event whose body is one byte array; eventType exposes the type set on the message.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class PushLog extends Marshallable {
	public int eventType(){
		return getType();
	}
	
	public byte[] log;

	@Override
	public byte[] marshall() {
		pushBytes(log);
		return super.marshall();
	}

	@Override
	public void unmarshall(byte[] data) {
		super.unmarshall(data);
		this.log = popBytes();
	}

}
