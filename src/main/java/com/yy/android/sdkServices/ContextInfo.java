/*
 * Keeps login acknowledgements and app info in one lazily created shared instance, stored in a
 * Hashtable under fixed keys. Each typed getter casts whatever setAttr stored under its key, so
 * storing another type there through setAttr makes that getter throw ClassCastException.
 */
package com.yy.android.sdkServices;

import com.yy.android.udbopensdk.entity.LoginAck;
import com.yy.android.udbopensdk.entity.LoginAck2;

import java.util.Hashtable;

@SuppressWarnings("all")
public class ContextInfo {
	private static final String LASTLOGACK_LEY = "0X000003";
	private static final String LASTLOGACK_KEY2 = "0X000004";
	private static final String APPINFO__KEY = "0x000002";
	/**
	 * Hashtable rejects null keys and values, so passing null to any setter throws
	 * NullPointerException.
	 */
	private Hashtable<String, Object> currinfo;
	private static ContextInfo context;

	private ContextInfo() {
		currinfo = new Hashtable<String, Object>(20);
	}
	
	public LoginAck getLastLogAck(){
		return (LoginAck) getAttr(LASTLOGACK_LEY);
	}
	
	public LoginAck2 getLastLogAck2(){
		return (LoginAck2) getAttr(LASTLOGACK_KEY2);
	}
	
	
	/**
	 * 保存登录信息
	 * @param lastLogAck
	 */
	public void setLastLogAck(LoginAck lastLogAck){
		setAttr(LASTLOGACK_LEY, lastLogAck);
	}
	
	public void setLastLogAck2(LoginAck2 lastLogAck){
		setAttr(LASTLOGACK_KEY2, lastLogAck);
	}

	public void setAppInfo(AppInfo appinfo) {
		setAttr(APPINFO__KEY, appinfo);
	}

	public AppInfo getCurrAppInfo() {
		return (AppInfo) getAttr(APPINFO__KEY);
	}

	public static ContextInfo getContext() {
		// The first call creates the instance, and later calls return that same object.
		if (context == null) {
			context = new ContextInfo();
		}
		return context;
	}

	public void setAttr(String key, Object value) {
		currinfo.put(key, value);
	}

	public Object getAttr(String key) {
		return currinfo.get(key);
	}

}
