/*
 * Turns native events into decoded messages. The event ID picks a message class, the body is
 * unmarshalled into it, and the service delivers it on the main thread. Unknown IDs are logged and
 * dropped.
 */
package com.yy.pushsvc.jni;

import com.yy.pushsvc.PushService;
import com.yy.pushsvc.msg.EventType;
import com.yy.pushsvc.util.PushLog;

public class PushNativeEventHandler implements INativeEventHandler {
	public PushService mContext;

	public PushNativeEventHandler(PushService serv) {
		this.mContext = serv;
	}

	public void onEvent(int msgid, byte[] body) {
		com.yy.pushsvc.Marshallable msg = EventType.newMessage(msgid);
		if (null != msg) {
			msg.unmarshall(body);
			mContext.sendEventToServiceOnMainThread(msgid, msg);
		} else {
			// log error
			PushLog.inst().log("PushNativeEventHandler.onEvent error invalid msg type=" + msgid);
		}
	}
}
