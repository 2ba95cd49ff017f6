/*
 * Keeps one shared PushConfig that stores the highest broadcast id in the default
 * SharedPreferences and holds a token and a device ID in memory only. setContext must run before
 * any max-broadcast-id call, because each of those calls reads preferences through mContext.
 */
package com.yy.pushsvc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PushConfig {
	private static PushConfig 		pushConfig = null;
	private Context mContext;
	
	public static PushConfig getPushConfig(){
		if(pushConfig == null){
			pushConfig = new PushConfig();
		}
		return pushConfig;
	}
	
	private static final String PUSH_CONFIG="pushconfig";
	public static SharedPreferences getSharedPreferences(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public void setContext(Context ctx){
		this.mContext = ctx;
	}

	private static final String	PUSH_MAXBROAD = "maxbroad";
	
	public long getMaxBroadId() {
		return getSharedPreferences(mContext).getLong(PUSH_MAXBROAD, 0);
	}


	/**
	 * Only raises the stored value. With 10 stored, 7 writes nothing and 12 writes 12. An absent
	 * key reads as 0, so a zero or negative id is never written.
	 */
	public void setMaxBroadId(long broadId) {
		if (broadId  > getMaxBroadId()){
			SharedPreferences.Editor	 editor = getSharedPreferences(mContext).edit();
			editor.putLong(PUSH_MAXBROAD,broadId );
			editor.commit();
		}
	}
	
	public void resetMaxBroadId(){
		SharedPreferences.Editor	 editor = getSharedPreferences(mContext).edit();
		editor.putLong(PUSH_MAXBROAD,0 );
		editor.commit();
	}


	private byte[] mToken = null;
	private byte[] mDeviceID = null;
	
	public void setToken(byte[] token){
		this.mToken = token;
	}
	
	public byte[] getToken(){
		return this.mToken;
	}
	

	public void setDeviceID(byte[] deviceId){
		this.mDeviceID = deviceId;
	}
	
	public byte[] getDeviceID(){
		return this.mDeviceID;
	}
}
