/*
 * Receives broadcasts tagged by "PushBroadcastType" and forwards notification clicks and
 * app-receipt reports, by message id, to the PushService given through setPushService. Intents
 * with no type or an unknown type are dropped silently, and those with a missing "MsgID" are
 * logged and dropped.
 */
package com.yy.pushsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.pushsvc.util.PushLog;

public class PushServiceBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "PushServiceBroadcastReceiver";

	private PushService mPushService = null;

	/**
	 * Must be called before any broadcast with a valid id arrives, because onReceive dereferences
	 * mPushService without a null check.
	 */
	public void setPushService(PushService pushService) {
		mPushService = pushService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		PushLog.inst().log("PushServiceBroadcastReceiver  received msg");
		if (intent == null){
			return;
		}
		
		String type = intent.getStringExtra("PushBroadcastType");
		if(type==null){
			return;
		}

		PushLog.inst().log(
				"PushServiceBroadcastReceiver.onReceive intent type=" + type);

		 if (type.equals("ClickedNotificationMsgID")) {
				// -1 is the absent-extra sentinel, so a real id of -1 cannot be told apart from a
				// missing one and is dropped.
				long msgID = intent.getLongExtra("MsgID", -1);
				if (msgID != -1) {
					PushLog.inst().log(
							"PushServiceBroadcastReceiver.onReceive on clicked msgID=" + msgID);
					mPushService.onClickNotification(msgID);
				} else {
					PushLog.inst()
							.log("PushServiceBroadcastReceiver.onReceive on clicked failed");
				}
		} else if (type.equals("AppMsgReceived")) {
			long msgID = intent.getLongExtra("MsgID", -1);
			if (msgID != -1) {
				PushLog.inst()
						.log(
								"PushServiceBroadcastReceiver.onReceive on app received msgID="
										+ msgID);
				mPushService.onAppReceivedPushMsg(msgID);
			} else {
				PushLog.inst()
						.log("PushServiceBroadcastReceiver.onReceive on app received failed");
			}
		}

	}
}
