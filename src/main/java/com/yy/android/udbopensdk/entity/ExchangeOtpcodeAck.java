/*
 * Reply to exchanging an otpcode for a long-lived AccessToken, carrying the token, jump tokens, a
 * context for later steps and a result code where 0 means success.
 */
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

import java.util.List;

/**
 * otpcode兑换时长AccessToken应答
 * 
 *
 */
public class ExchangeOtpcodeAck implements IUdbResult {
	/**
	 * otpcode兑换之后时长AccessToken
	 */
	public String accessToken; 

	/**
	 * jump token列表
	 */
	public List<LoginAck.JumpTokenAck> jump_tokens; 

	/*** 上下文，客户端请做好保存以便做下一步操作（如：图片掩码，验证码，动态口令等） **/
	public String context;
    /**
     * 0是成功，其他为失败
     */
	public Integer result;

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("context = %s ,");
		sb.append(" accessToken = %s ,");
		sb.append(" jump_tokens = %s, result = %s");
		// Logs only the jump token count, or "" when the list is null.
		return String.format(sb.toString(), this.context,this.accessToken ,jump_tokens == null ? "": jump_tokens.size(), result);
	}

}
