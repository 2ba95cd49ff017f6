/*
 * Starts the push stack once per process from any broadcast routed here. The first delivery marks
 * the shared helper as initialized, enables service auto-start and initializes the push manager
 * with the application context. Later deliveries are only logged.
 */
package com.yy.pushsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yy.pushsvc.util.PushLog;

public class WakeUpReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent is tolerated here and in both log lines below.
		if (null != intent) {
			Log.i("WakeUpReceiver", "WakeUpReceiver.onReceive intent action=" + intent.getAction());
		} else {
			Log.i("WakeUpReceiver", "WakeUpReceiver.onReceive intent=null");
		}

		if (!WakeUpHelper.instance().getInit()) {
			WakeUpHelper.instance().setInit();
			WakeUpHelper.instance().setServiceAutoStart();
			PushLog.inst().log(getClass().getSimpleName() + ".onReceive init intent action=" + (null == intent ? "null" : intent.getAction()));
			PushMgr.getInstace().init(context.getApplicationContext());
		} else {
			PushLog.inst().log(getClass().getSimpleName() + ".onReceive broadcast intent action=" + (null == intent ? "null" : intent.getAction()));
		}
	}

}
