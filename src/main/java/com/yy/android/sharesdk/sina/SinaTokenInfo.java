/*
 * Holds a Sina Weibo access token, its lifetime in seconds and the user id, and converts them to
 * and from a JSON string for storage. zipInfo writes only a still-valid token and unzipInfo
 * reports validity after loading, so both rely on isTokenValid and on authTime being kept in
 * seconds.
 */
package com.yy.android.sharesdk.sina;

import android.text.TextUtils;

import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaTokenInfo implements TokenInfo{
	private String expiresIn;//过期时间  以秒为单位
	private String accessToken;
	private String uid;
	private long authTime;//授权成功的时间
	private String code;

	public String getExpiresIn() {
		return expiresIn;
	}
	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setAuthTime(long time) {
		authTime = time;
	}
	public long getAuthTime() {
		return authTime;
	}



	@Override
	public String zipInfo() {
		String ret = null;
		// Returns null rather than a partial record when a field is empty or the token has
		// expired, so a stale token is never serialized.
		if( isSessionValid() && !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(uid)){
			JSONObject json = new JSONObject();
			try {
				json.put("key_token", accessToken);
				json.put("key_expires_in", expiresIn);
				json.put("key_uid", uid);
				json.put("key_auth_time", authTime);
				ret = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	@Override
	public boolean unzipInfo(String needLoad) {
		// Missing keys come back from optString as empty strings, which makes the validity check
		// fail; authTime is replaced only by an all-digit value, so a bad value keeps the previous
		// one.
		if(!TextUtils.isEmpty(needLoad)){
			try {
				JSONObject json = new JSONObject(needLoad);
				String token = json.optString("key_token");
				setAccessToken(token);
				String expires_in = json.optString("key_expires_in");
				setExpiresIn(expires_in);
				String  uid = json.optString("key_uid");
				setUid(uid);
				String  auth_time = json.optString("key_auth_time");
				if (auth_time.matches("[0-9]+")) {
					long authTime = Long.parseLong(auth_time);
					setAuthTime(authTime);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A malformed string throws in the JSONObject constructor before any field is set, so
			// the result then reflects the previous contents.
			return isTokenValid();
		}
		return false;
	}


	/** 判断token是否有效，有效返回  true */
	@Override
	public boolean isTokenValid()
	{
		boolean bRet = false;
		if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) ){
			long nowSec = System.currentTimeMillis()/1000;
			long expiresInTime = 0;
			if (expiresIn.matches("[0-9]+")) {
				expiresInTime = Long.parseLong(expiresIn);
			}
			LogUtil.debug("SinaTokenInfo","expiresInTime = %s ,nowSec = %s,authTime = %s ",expiresInTime,nowSec,authTime);
			// Treats the token as expired 60 seconds early: with expiresIn 7200 and authTime T it
			// is valid only while now is before T + 7140. A non-numeric expiresIn leaves the limit
			// at 0, which fails unless authTime is over 60 seconds in the future.
			if ( (nowSec - authTime + 60) < expiresInTime)
			{
				bRet = true;
			}
		}else{
			bRet = false;
		}
		return bRet;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String getAccess() {
		return accessToken;
	}

	@Override
	public String getSnsUid() {
		return uid;
	}

	@Override
	public String getCode() {
		return null;
	}

	public boolean isSessionValid() {
		return accessToken != null && expiresIn != null && uid != null && isTokenValid();
	}
}
