/*
 * Carries a one-time password string and the sessionId that ties it to one protocol exchange. Both
 * start null and are read and written only through plain setters and getters.
 */
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

/**
* 
* @Description: 动态密码
*/
public class OtpCode implements IUdbResult{
	/**
	 * 随机串
	 */
	private String otp;
	
	/**
	 * 协议交互唯一标志
	 */
	private String sessionId;

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public String getOtp() {
		return otp;
	}
	
	
}
