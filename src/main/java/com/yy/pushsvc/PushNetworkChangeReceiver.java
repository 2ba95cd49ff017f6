/*
 * Handles connectivity broadcasts on behalf of PushService. Every broadcast first forwards an
 * availability flag to the service's main thread as event 203. When the active network is
 * connected, its type is logged. A connected Wi-Fi network also makes HttpTaskMgr handle its
 * tasks.
 */
package com.yy.pushsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.pushsvc.util.PushLog;

/**
 * 监听网络变化
 * 
 */

public class PushNetworkChangeReceiver extends BroadcastReceiver {
	private static final String TAG = "PushNetworkChangeReceiver";
	private int mLastNetworkStatus = -100;
	private PushService context;

	public PushNetworkChangeReceiver(PushService serv){
		context = serv;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {

		// Sent before any state check, so a lost connection is reported too, as false.
		boolean isAvailable = isNetworkAvailable();

		context.sendEventToServiceOnMainThread(203,isAvailable);	

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// getActiveNetworkInfo is null when no network is active, hence the null checks before
			// reading its state.
			if(ni != null && ni.getState() != null && ni.getState() == NetworkInfo.State.CONNECTED) {

				PushLog.inst().log("Network type is " + ni.getType());

				if(mLastNetworkStatus == ni.getType()){
					PushLog.inst().log("Network type not changed " + mLastNetworkStatus);
				}
				else if(ni.getType() == ConnectivityManager.TYPE_WIFI) { // wifi网络

					PushLog.inst().log("Network is TYPE_WIFI");

					// Runs only for a connected Wi-Fi network whose type differs from
					// mLastNetworkStatus.
					HttpTaskMgr.instance().handleTasks();

				} else if(ni.getType() == ConnectivityManager.TYPE_MOBILE) { // mobile network

					PushLog.inst().log("Network is TYPE_MOBILE");
				}
			}
		}
	}

	/**
	 * 检测网络是否可用<BR>
	 * 
	 * @return boolean
	 */
	public boolean isNetworkAvailable() {
		// True only when a network is active and the mobile or the Wi-Fi network is connected; any
		// other active type, such as Ethernet, gives false.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() == null) {
			return false;
		}
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected());
	}

	/**
	 * Same active-network guard, then true only if the Wi-Fi network itself is connected.
	 */
	public boolean isWifi() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() == null) {
			return false;
		}
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiInfo != null && wifiInfo.isConnected();
	}

}
