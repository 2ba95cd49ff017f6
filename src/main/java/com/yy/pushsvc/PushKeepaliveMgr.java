/*
 * Drives a periodic heartbeat for PushService. onStartCommand schedules a repeating wake-up alarm
 * that broadcasts the alarm action and registers a receiver for that action. Each time the
 * receiver fires, it posts event 2 to the service's main thread. onDestroy unregisters the
 * receiver but leaves the alarm in place.
 */
package com.yy.pushsvc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class PushKeepaliveMgr {
	private PushService mPushSvc = null;
	/**
	 * 270 s gives a first alarm 270000 ms after scheduling and the same interval after that.
	 */
	private static int PUSH_HEART_BEAT_IN_SECONDS = 270;

	public PushKeepaliveMgr(PushService svc) {
		mPushSvc = svc;
	}

	private BroadcastReceiver mAlarmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("KeepAliveMgr", "sending heartbeat");
			mPushSvc.sendEventToServiceOnMainThread(2, null);
		}

	};

	public void onStartCommand() {
		Intent alarmIntent = new Intent();
		alarmIntent.setAction(CommonHelper.getAlarmFilterStr());
		// With request code 0 and FLAG_UPDATE_CURRENT the same pending broadcast is reused, so
		// scheduling again replaces the earlier repeating alarm instead of adding a second.
		PendingIntent pendingAlarm = PendingIntent.getBroadcast(mPushSvc, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager)mPushSvc.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PUSH_HEART_BEAT_IN_SECONDS * 1000, PUSH_HEART_BEAT_IN_SECONDS * 1000, pendingAlarm);
		mPushSvc.registerReceiver(mAlarmReceiver, new IntentFilter(CommonHelper.getAlarmFilterStr()));
	}

	public void onDestroy() {
		mPushSvc.unregisterReceiver(mAlarmReceiver);
	}
}
