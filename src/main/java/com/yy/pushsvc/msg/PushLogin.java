/*
 * Login request built from device, token, verify and context strings plus client type and version.
 * It is written as a flag, two strings as bytes, two ints, then two more strings as bytes.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class PushLogin extends Marshallable {

	public PushLogin() {
		super.setType(EventType.EVENT_LOGIN);
	}

	public PushLogin(boolean _relogin, String deviceId, String token, int _clientType, int _clientVer, String _verify, String _context) {
		this();
		this.relogin = _relogin;
		this.deviceID = deviceId;
		this.tokenID = token;
		this.cliType = _clientType;
		this.cliVer = _clientVer;
		this.verify = _verify;
		this.context = _context;
	}

	@Override
	public byte[] marshall() {
		super.pushBool(relogin);
		// getBytes uses the platform default charset. A null string field throws here, so all four
		// strings must be set before marshall.
		super.pushBytes(deviceID.getBytes());
		super.pushBytes(tokenID.getBytes());
		super.pushInt(cliType);
		super.pushInt(cliVer);
		super.pushBytes(verify.getBytes());
		super.pushBytes(context.getBytes());
		return super.marshall();
	}

	@Override
	public void unmarshall(byte[] data) {
	}

	public boolean relogin;
	public String deviceID;
	public String tokenID;
	public int cliType;
	public int cliVer;
	public String verify;
	public String context;

}
