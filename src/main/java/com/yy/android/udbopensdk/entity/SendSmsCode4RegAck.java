/*
 * Holds the response to a request for a registration SMS code. getResCodeInfo maps resCode through
 * a three-entry map built for each instance.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

import com.yy.android.udbopensdk.callback.IUdbResult;

import java.util.HashMap;
import java.util.Map;

/**
* 
* @Description: 获取短信验证码返回类
*/
public class SendSmsCode4RegAck implements IUdbResult{
	/**
	 * 标记正确返回
	 */
	public static final int SUCCESS = 0;
	
	/**
	 * 手机短信验证码请求失败
	 */
	public static final int SMSCODE_FAIL = 7;
	/***
	 * 账户已经被注册
	 */
	public static final int RE_REGISTER= 14;
	
	/**
	 * Rebuilt for every object by the instance initializer below. resCode defaults to 0, so an
	 * unfilled object reports "成功", and codes such as 11 or 12 fall back to "未知结果".
	 */
	private Map<Integer, String> resCodeInfos = new HashMap<Integer, String>();
	{
		resCodeInfos.put(SUCCESS, "成功");
		resCodeInfos.put(SMSCODE_FAIL, "下发短信验证码失败");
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
	 * 7表示下发短信验证码失败
	 */
	public int resCode = 0;

	/**
	 * 回传给客户端的字符串。
	 */
	public String strCallBack = "null";
	
	public String getResCodeInfo(){
		String resCodeInfo = resCodeInfos.get(resCode);
		if(TextUtils.isEmpty(resCodeInfo)){
			resCodeInfo = "未知结果";
		}
		return resCodeInfo;
	}
	
	
}
