/*
 * Reply to a login call: a result code with a reason, plus whatever the next step needs. That can
 * be the user's ids and token, a picture captcha with a context to continue, or jump tokens for
 * other apps. Each part is a nested static class that formats itself for logs. A static
 * SparseArray maps result codes to readable messages; every constructor call fills it, and both
 * getResCodeInfo methods read it, falling back to a fixed unknown-result text.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.android.udbopensdk.callback.IUdbResult;

import java.util.List;

/**
 * 第三方调用login 的返回信息
 * 
 *
 */
public class LoginAck implements IUdbResult {

	/**
	 * The values resCode can take. They run 0 to 14, then jump to 21, 99 and 100, and only these
	 * codes get messages in resCodeInfos.
	 */
	public static final int  SUC = 0;//登录成功
	public static final int  NEED_VERIFY = 1;	//1	需要进一步验证
	public static final int  NEED_DYNAMIC_VERIFY = 2;//2	需要动态表单验证
	public static final int  ACCOUNT_OR_PWD_ERROR = 3;//3	账密不一致
	public static final int  TOKEN_ERROR = 4;//4	token非法
	public static final int  ACCOUNT_LOCK = 5;//5	帐号被锁定
	public static final int  ACCOUNT_FREEING = 6;//6	帐号被临时冻结
	public static final int  ILLEGAL_OPERA = 7;//7	非法操作拒绝处理
	public static final int  PHONE_TOKEN_ERROR = 8;//8	手机令牌错误
	public static final int  HARDWARE_TOKEN_ERROR = 9;//9	硬件令牌错误
	public static final int  IMAGE_VERIFICATION_CODE_ERROR = 10;	//	图片验证码错误
	public static final int  PASSWORD_VERIFICATION_ERROR = 11;//11	密保问题验证错误
	public static final int  MESSAGE_AUTH_ERROR = 12;//12	系统短信验证码错误
	public static final int  YID_LOGIN_REJECT = 13;// 13 拒绝YYID登录
    public static final int USER_NO_LOGIN_AUTH = 14;
    public static final int  USER_NO_WEB_LOGIN_AUTH = 21;// 21 该帐号禁止web端登录
	public static final int  SERVER_SYSTEM_ERROR = 99;//99	系统暂时错误 需重试
	public static final int  PARAMS_ERROR = 100;//100	参数错误


	/**
	 * Set when the login succeeds and carries the user's ids, passport, token and masked phone.
	 */
	public LoginDataAck loginData;
	public static class LoginDataAck{
		/**
		 * 用户唯一标示
		 */
		public long yyUid; 

		/**
		 * 用yyid
		 */
		public long yyId; 
		/** udb uid */
		public long udbUid;
		/** udb passport */
		public String passport;

		/**
		 * 登录成功后的accessToken
		 */
		public String accessToken; 

		/**
		 * 用户账号信息
		 */
		public String accountInfo; 

		/**
		 * 账号关联的手机号码（已经打码的）
		 */
		public String mobileMask; 

		@Override
		public String toString(){
			StringBuilder sb = new StringBuilder();
			sb.append(" yyUid = %s ,");
			sb.append(" yyId = %s, udbUid = %s , passport = %s") ;
			sb.append(", accessToken = %s,accountInfo = %s,mobileMask = %s");
			return String.format(sb.toString(), yyUid,yyId,udbUid, passport,
					accessToken ,accountInfo,mobileMask);
		}

	}

	/**
	 * Set when the next step needs a picture captcha; picCode holds the image bytes.
	 */
	public PicCodeLoadAck nextNeedPicCode;
	public static class PicCodeLoadAck{
		/**
		 * 动态表单图片ID
		 */
		public String picId; 
		/**
		 * 动态表单图片二进制
		 */
		public byte[] picCode; 

		/** 理由 **/
		public String reason;

		@Override
		public String toString(){
			StringBuilder sb = new StringBuilder();
			sb.append(" picId = %s ,");
			sb.append(" picCode.length = %s, reason = %s ");
			// Logs the image length instead of the bytes, and 0 when there is no image.
			return String.format(sb.toString(), picId,picCode == null ? 0:picCode.length ,reason);
		}
	}

	/**
	 * 下一步需要调用的上下文
	 */
	public String nextNeedContext; 

    /**
     * One per-app token entry; its result and reason describe that entry alone, apart from the
     * reply's resCode.
     */
    public static class JumpTokenAck{
		public String appId;
		public String token;
		public int result;
		public String reason;

		@Override
		public String toString(){
			StringBuilder sb = new StringBuilder();
			sb.append(" appId = %s ,");
			sb.append("token = %s, result = %s ");
			sb.append(",reason = %s");
			return String.format(sb.toString(), appId,token ,result,reason);
		}
	}


	public List<JumpTokenAck> jumpTokens;
	/**
	 * 上下文，客户端请做好保存以便做下一步操作（如：图片掩码，验证码，动态口令等）
	 */
	public String context; 
	/**
	 * 返回结果码
	 */
	public int resCode; 

	/**
	 * 扩展信息
	 */
	public String extension;


	/**
	 * 返回结果说明
	 */
	public String reason; 


	/**
	 * 动态验证方式
	 */
	public int dynamicStra;

	/**
	 * Static, so all instances share one map, and it stays empty until the first LoginAck is
	 * constructed.
	 */
	private static SparseArray<String> resCodeInfos = new SparseArray<String>();
	public LoginAck(){
		// Every construction writes the same fixed entries again, so repeated calls leave the map
		// unchanged.
		initResCodeInfo();
	}

	private void initResCodeInfo() {
		resCodeInfos.put(SUC,"成功");
		resCodeInfos.put(NEED_VERIFY,"需要进一步验证，（下发类图片验证码）");
		resCodeInfos.put(NEED_DYNAMIC_VERIFY,"需要进行动态验证");
		resCodeInfos.put(ACCOUNT_OR_PWD_ERROR,"账号或者密码错误");
		resCodeInfos.put(TOKEN_ERROR,"票据验证失败");
		resCodeInfos.put(ACCOUNT_LOCK,"账号被锁定");
		resCodeInfos.put(ACCOUNT_FREEING,"账号被临时冻结");
		resCodeInfos.put(ILLEGAL_OPERA,"非法操作拒绝处理");
		resCodeInfos.put(PHONE_TOKEN_ERROR,"手机令牌错误");
		resCodeInfos.put(HARDWARE_TOKEN_ERROR,"硬件令牌错误");
		resCodeInfos.put(IMAGE_VERIFICATION_CODE_ERROR,"图片验证码错误");
		resCodeInfos.put(PASSWORD_VERIFICATION_ERROR,"密保问题验证错误");
		resCodeInfos.put(MESSAGE_AUTH_ERROR,"系统短信验证码错误");
        resCodeInfos.put(YID_LOGIN_REJECT,"无YY号登录权限");
        resCodeInfos.put(USER_NO_LOGIN_AUTH,"无登录权限");
		resCodeInfos.put(USER_NO_WEB_LOGIN_AUTH,"web封禁");
		resCodeInfos.put(SERVER_SYSTEM_ERROR,"系统暂时错误，需重试");
		resCodeInfos.put(PARAMS_ERROR,"参数错误");
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append(" context = %s ,");
		sb.append("resCode = %s, reason = %s , dynamicStra = %s, loginData = %s,nextNeedPicCode = %s, nextNeedPicCode = %s,jumpTokens = %s, extension = %s");
		// Nested parts print as "" when null; jumpTokens prints through the list's own toString.
		return String.format(sb.toString(),
				context,resCode, reason,dynamicStra,loginData == null ? "" :loginData.toString()
				,nextNeedPicCode== null ? "" :nextNeedPicCode.toString(),
				nextNeedPicCode==null?"":nextNeedPicCode.toString(),jumpTokens == null ? "":jumpTokens.toString(),extension);
	}
	
	/**
	 * SparseArray.get returns null for an unmapped code, and isEmpty turns that into the
	 * unknown-result text. Example: code 3 gives the wrong account or password message once any
	 * LoginAck exists, while code 15 always gives the fallback. Before any construction, every
	 * code gives the fallback.
	 */
	public static String getResCodeInfo(int resCode){
    	String resCodeInfo =  resCodeInfos.get(resCode);
    	resCodeInfo = TextUtils.isEmpty(resCodeInfo) ? "未知结果返回" : resCodeInfo;
    	return resCodeInfo;
    }
    /**
     * Same lookup for this instance's resCode; the constructor has already filled the map.
     */
    public String getResCodeInfo(){
		String resCodeInfo =  resCodeInfos.get(resCode);
		resCodeInfo = TextUtils.isEmpty(resCodeInfo) ? "未知结果返回" : resCodeInfo;
		return resCodeInfo;
	}
}
