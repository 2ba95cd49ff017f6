/*
 * Holds the logged-in user's uid, token, cookie and network details (WAN IP, area, ISP) in a
 * lazily created singleton. load pulls a serialized record from the native YYSdk.queryInfo call,
 * decodes it with QueryLoginData and stores all six values. The getters return the stored arrays
 * themselves, so callers see and share the same byte arrays.
 */
package com.bratevik.login;

import com.bratevik.db.ProtoTable;
import com.bratevik.jni.YYSdk;
import com.bratevik.outlet.LoginQuery;
import com.bratevik.utils.YLog;

import java.util.Arrays;

public class LoginData {
	
	private long mUid;
	private byte[] mCookie;
	private byte[] mToken;
	private int mCookieVer;
	
	private int mWanip;
	private int mArea;
	private int mIsp;
	
	private final static int mKey = 1;
	private final static int mTableId = ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal();
	
	private static LoginData instance = null;

	private LoginData() {
		mUid = 0;
		mCookie = null;
		mToken = null;
		// Starts at -1, and no method here changes it, so getCookieVer returns -1.
		mCookieVer = -1;
		
		mWanip = 0;
		mArea = 0;
		mIsp = 0;
	}
	
	public static LoginData getInstance(){
		if(null != instance) return instance;
		instance = new LoginData();
		return instance;
	}
	
	/**
	 * Returns null, not an empty string, for null or empty input. Each byte is masked with 0xFF so
	 * negatives become 0–255, then padded to two lowercase hex digits; for example, {0x0A,
	 * (byte)0xFF} gives "0aff".
	 */
	public static String bytesToHexString(byte[] src)
	{
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0)
		{
			return null;
		}
		for (int i = 0; i < src.length; i++)
		{
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2)
			{
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	
	public void load()
	{
		synchronized(this)
		{	
			// Runs under the instance lock, so two concurrent loads cannot interleave their
			// writes.
			byte[] bytes = YYSdk.queryInfo(0, 1, 0L);
			LoginQuery.QueryLoginData data = new LoginQuery.QueryLoginData();
			data.unmarshall(bytes);
			set(data.mUid, data.mToken, data.mCookies, data.mWanip, data.mArea, data.mIsp);
			
			YLog.info("YYSDK", "set mcookie="+Arrays.toString(mCookie));
			YLog.info("YYSDK", "mcookie size="+mCookie.length);				
			YLog.info("YYSDK", "mwanip="+mWanip+", area="+mArea+", isp="+mIsp);
		}		
	}

	/**
	 * Leaves the WAN IP, area and ISP from the previous set or load unchanged.
	 */
	public void set(long uid, byte[] token, byte[] cookies) {
		mUid = uid;
		mToken = token;
		mCookie = cookies;

	}

	public void set(long uid, byte[] token, byte[] cookies, int wanip, int area, int isp) {
		mUid = uid;
		mToken = token;
		mCookie = cookies;
		
		mWanip = wanip;
		mArea = area;
		mIsp = isp;
	}

	public long getUid() {
		return mUid;
	}

	public byte[] getCookie() {
		return mCookie;
	}

	public byte[] getToken() {
		return mToken;
	}

	public int getCookieVer() {
		return mCookieVer;
	}
	
	public int getWanIp() {
		return mWanip;
	}
	
	public int getArea() {
		return mArea;
	}
	
	public int getIsp() {
		return mIsp;
	}
}
