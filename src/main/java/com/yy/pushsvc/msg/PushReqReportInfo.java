/*
 * Request reporting one-time client events, keyed by name with their happen time as text, along
 * with the app id, version and token.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

import java.util.Map;
import java.util.TreeMap;

public class PushReqReportInfo extends Marshallable {
	public final static String PI_KEY_DB_ERROR = "DBFailed";
	public final static String PI_KEY_FILE_ERROR = "FileIOFailed";
	public final static String PI_KEY_RECEIVER_DISABLE = "ReceiverDisable";
	
	public int mAppID;
	public int mVersion;
	public byte[] mToken;
	/**
	 * TreeMap keeps keys sorted, so entries are written in key order whatever order they were
	 * added in.
	 */
	public Map<String, String> mReportInfos = new TreeMap<String, String>();
	
	public PushReqReportInfo() {
		super.setType(25);
	}

	@Override
	public byte[] marshall()
	{
		pushInt(mAppID);
		pushInt(mVersion);
		pushBytes(mToken);
		pushMap(mReportInfos, String.class);
		return super.marshall();
	}
}
