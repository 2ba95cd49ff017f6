/*
 * Process-wide singleton for push settings: the highest broadcast ID is persisted in the default
 * SharedPreferences, while token and device ID live only in memory and are lost with the process.
 * setContext must be called before getMaxBroadId or setMaxBroadId, since both read mContext.
 */
package com.yy.pushsvc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PushConfig {
	private static final String PUSH_MAXBROAD = "maxbroad";
	private static final String PUSH_CONFIG = "pushconfig";
	private static PushConfig pushConfig;
	private Context mContext;
	
	private byte[] mToken = null;
	private byte[] mDeviceID = null;
	
	public static PushConfig getPushConfig() {
		if(pushConfig == null)
			pushConfig = new PushConfig();
		return pushConfig;
	}
	
	public static SharedPreferences getSharedPreferences(Context context){
		
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public void setContext(Context context){
		mContext = context;
	}
	
	public long getMaxBroadId(){
		SharedPreferences sp = getSharedPreferences(mContext);
		// Returns 0 when nothing has been stored yet.
		return sp.getLong(PUSH_MAXBROAD, 0);
	}
	
	public void setMaxBroadId(long maxBroadId){
		// The stored value only grows: with 50 stored, 40 is ignored and 60 is written. commit
		// writes synchronously.
		if(maxBroadId > getMaxBroadId()){
			SharedPreferences sp = getSharedPreferences(mContext);
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(PUSH_MAXBROAD, maxBroadId);
			editor.commit();
		}
	}
	
	public void setToken(byte[] token)
	{
		// Keeps the caller's array reference, so later changes to that array show through
		// getToken.
		mToken = token;
	}
	
	public byte[] getToken()
	{
		return mToken;
	}
	
	public void setDeviceID(byte[] deviceID)
	{
		mDeviceID = deviceID;
	}
	
	public byte[] getDeviceID()
	{
		return mDeviceID;
	}
}
