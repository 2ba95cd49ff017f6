/*
 * Holds the response to an SMS code request: resCode, reason, context and extension. Codes map to
 * text through a map built for each instance, and toString prints the four fields.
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
public class SendSmsCodeAck implements IUdbResult{

   /**
    * 标记正确返回
    */
   public static final int SUC = 0;

   /**
    * 下发短信验证失败
    */
   public static final int SEND_MESSAGE_AUTH_FAIL = 1;

   /**
    * 账户或密码错误
    */
   public static final int ACCOUNT_PWD_ERROR = 2;

   /**
    * 票据验证失败
    */
   public static final int TOKEN_AUTH_FAIL = 3;

   /**
    * 非法操作
    */
   public static final int ILLEGAL_OPERA = 4;

   /**
    * 系统错误
    */
   public static final int SYSTEM_ERROR = 99;

   /**
    * 参数错误
    */
   public static final int PARAMS_ERROR = 100;
   
   /**
    * Built for each instance by the initializer below. Codes 5 to 98, and any code above 100, have
    * no entry.
    */
   private Map<Integer, String> resCodeInfos = new HashMap<Integer, String>();
   {
       resCodeInfos.put(SUC, "成功");
       resCodeInfos.put(SEND_MESSAGE_AUTH_FAIL, "下发短信验证失败");
       resCodeInfos.put(ACCOUNT_PWD_ERROR, "账号或密码错误");
       resCodeInfos.put(TOKEN_AUTH_FAIL, "票据验证失败");
       resCodeInfos.put(ILLEGAL_OPERA, "非法操作拒绝处理");
       resCodeInfos.put(PARAMS_ERROR, "参数错误");
       resCodeInfos.put(SYSTEM_ERROR, "系统暂时错误，需重试");
   }

   /**
    * 回复的结果。
    */
   public int resCode;

   /**
    * 错误原因。
    */
   public String reason;

   public String context;

   public String extension;

   /**
    * The fallback text here is "未知结果返回", not "未知结果". resCode is a plain int that defaults to 0, so
    * an unfilled object reports "成功".
    */
   public String getResCodeInfo(){
       String resCodeInfo = resCodeInfos.get(resCode);
       if(TextUtils.isEmpty(resCodeInfo)){
           resCodeInfo = "未知结果返回";
       }
       return resCodeInfo;
   }

   @Override
   public String toString() {
       // %s formats a null String as "null" and the int resCode as its decimal digits. An unfilled
       // object therefore prints "context = null,extension = null,reason= null,resCode = 0".
       String param_format = "context = %s,extension = %s,reason= %s,resCode = %s";
       return String.format(param_format, context,extension,reason,resCode);
   }
}
