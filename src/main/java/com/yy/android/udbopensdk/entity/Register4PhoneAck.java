/*
 * Holds the response to a registration by phone number: resCode with reason, user ids, passport
 * and a timestamp string. getResCodeInfo turns resCode into a message.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

import com.yy.android.udbopensdk.callback.IUdbResult;

import java.util.HashMap;
import java.util.Map;

/**
* 
* @Description: 根据手机号码上行短信接口返回
*/
public class Register4PhoneAck implements IUdbResult {

	/**
	 * 标记正确返回
	 */
	public static final int SUCCESS = 0;

	/**
	 * 短信验证码错误
	 */
	public static final int RE_SMSCODEERROR = 11;
	/**
	 * 短信验证码重复提交次数过多
	 */
	public static final int RE_SMSREPEATTOOMUCH = 12;

	/**
	 * 手机短信验证码请求失败
	 */
	public static final int SMSCODE_FAIL = 7;
	/***
	 * 账户已经被注册
	 */
	public static final int RE_REGISTER= 14;

	/**
	 * An instance field filled by the instance initializer, so each object builds its own
	 * five-entry map. Lookups box resCode into an Integer key.
	 */
	private Map<Integer, String> resCodeInfos = new HashMap<Integer, String>();

	{
		resCodeInfos.put(SUCCESS, "成功");
		resCodeInfos.put(SMSCODE_FAIL, "下发短信验证码失败");
		resCodeInfos.put(RE_SMSCODEERROR, "短信验证码错误");
		resCodeInfos.put(RE_SMSREPEATTOOMUCH, "短信验证码重复提交次数过多");
		resCodeInfos.put(RE_REGISTER, "账户已经被注册");
		
	}

	/**
	 * 请求序列号。
	 */
	public String strSeq = "null";

	/**
	 * 错误原因。
	 */
	public String reason = "null";

	/**
	 * 回复的结果。 
	 * 短信验证码错误、短信验证码重复提交次数过多,账户已经被注册,
	 */
	public int resCode = 0;

	/**
	 * udb用户id
	 */
	public long yyuid;

	/**
	 * 渠道注册时用户输入的电话号码
	 */
	public String passport;

	/**
	 * 微秒时间戳字符串
	 */
	public String ms0;
	
	/**
	 * yy的唯一id
	 */
	public long yyid;
	
	
	/**
	 * HashMap.get returns null for a code without an entry, so, for example, resCode 13 gives
	 * "未知结果". resCode starts at 0, so an unfilled object reports "成功".
	 */
	public String getResCodeInfo() {
		String resCodeInfo = resCodeInfos.get(resCode);
		if (TextUtils.isEmpty(resCodeInfo)) {
			resCodeInfo = "未知结果";
		}
		return resCodeInfo;
	}
}
