/*
 * Ping message with no body; only its event type is set.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

public class APPing extends Marshallable {
	public APPing() {
		super.setType(EventType.EVENT_PING);
	}
}
