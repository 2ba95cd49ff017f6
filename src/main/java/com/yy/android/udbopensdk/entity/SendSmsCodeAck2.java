/*
 * Holds the response to a second-generation SMS code request: resCode with context, reason,
 * description and extension text. getResCodeInfo maps codes through a twelve-entry map built for
 * each instance.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

import com.yy.android.udbopensdk.callback.IUdbResult;

import java.util.HashMap;
import java.util.Map;

/**
* 
* @Description: 二代短信验证码返回
*/
public class SendSmsCodeAck2 implements IUdbResult{
	/**
	 * This numbering differs from LoginAck2: here 1 is a password error and 2 a ticket error. 97,
	 * 99 and 100 mean the same in both classes.
	 */
	public static final int SUCCESS = 0;
	public static final int PWD_ERR = 1;
	public static final int TICKET_ERR = 2;
	public static final int ACCINFO_ERR = 3;
	public static final int OTP_ERR = 4;
	public static final int BIND_NO_MOBILE = 5;
	public static final int REJECT = 6;
	public static final int SMSCODE_FAIL = 7;
	public static final int SMSCODE_LIMIT = 8;
	public static final int USER_NOT_EXIST = 97;
	public static final int RETRY = 99;
	public static final int PARAM_ERR = 100;
	
	private Map<Integer, String> resCodeInfos = new HashMap<Integer, String>();
	{
		resCodeInfos.put(SUCCESS, "成功");
		resCodeInfos.put(PWD_ERR, "账号或密码错误");
		resCodeInfos.put(TICKET_ERR, "票据验证失败");
		resCodeInfos.put(ACCINFO_ERR, "Acctinfo验证失败");
		resCodeInfos.put(OTP_ERR, "otp验证失败");
		resCodeInfos.put(BIND_NO_MOBILE, "未绑定手机");
		resCodeInfos.put(REJECT, "非法操作拒绝处理");
		resCodeInfos.put(SMSCODE_FAIL, "下发短信验证码失败");
		resCodeInfos.put(SMSCODE_LIMIT, "下发短信验证码次数超出次数限制");
		resCodeInfos.put(RETRY, "客户端需重试");
		resCodeInfos.put(PARAM_ERR, "参数错误");
		resCodeInfos.put(USER_NOT_EXIST, "用户不存在");
		
	}
	
	/**
	 * 请求序列号。
	 */
	public String context = "null";
	
	/**
	 * 错误原因。
	 */
	public String reason = "null";
	
	/**
	 * 回复的结果。 
	 */
	public int resCode = RETRY;
	
	/**
	 * 错误的描述
	 */
	public String description = "null";
	
	/**
	 * 短信有效期的时间
	 */
	public String extension = "null";

	/**
	 * resCode defaults to RETRY, so an unfilled object returns "客户端需重试". A code without an entry,
	 * such as 9, gives "未知结果".
	 */
	public String getResCodeInfo(){
		String resCodeInfo = resCodeInfos.get(resCode);
		if(TextUtils.isEmpty(resCodeInfo)){
			resCodeInfo = "未知结果";
		}
		return resCodeInfo;
	}



}
