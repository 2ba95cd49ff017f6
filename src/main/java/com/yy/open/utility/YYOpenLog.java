/*
 * Sends SDK log lines to the IYYOpenLog sink when one is set, otherwise to Android logcat, both
 * under the tag "authsdk".
 */
package com.yy.open.utility;

import android.util.Log;

import com.yy.open.IYYOpenLog;

public class YYOpenLog {
	private static YYOpenLog instance = null;
	public IYYOpenLog openLog = null;
	
	public void log(String content) {
		if(openLog != null) {
			openLog.info("authsdk", content);
		} else {
			Log.i("authsdk", content);
		}
	}
}
