/*
 * Reports login, SMS and identity-refresh outcomes to the Hiido statistics API through one shared
 * enum instance. init must run first: it builds a StatisOption from UdbConfig values and creates
 * the StatisAPI, and until then the null check in the two private report methods drops every
 * report without output. Each protected event method picks a main id (STATICLOGIN, DYNAMICLOGIN,
 * SENDSMS or REFRESHIDENTIFY) and a milestone, takes the yyUid from a LoginAck when one is
 * present, and forwards to HiidoSuccessReport or HiidoFailureReport.
 */
package com.yy.android.udbopensdk;

import android.content.Context;
import android.util.Log;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.entity.LoginAck;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;

/**
 * The single constant makes every caller share one statisAPI, so an init done once is seen by all
 * later reports.
 */
public enum  HiidoHelper {
	
	INSTANCE;
	
	/**
	 * These login-style values arrive as loginStyle and become the milestone of a STATICLOGIN
	 * report.
	 */
	public static final String STATICLOGIN_NOPICSTATICLOGIN="NOPICSTATICLOGIN";			//不带图片的静态登录
	public static final String STATICLOGIN_PICSTATICLOGIN="PICSTATICLOGIN";				//带图片的静态登录
	public static final String STATICLOGIN_TOKENSTATICLOGIN="TOKENSTATICLOGIN";			//通过accesstoken进行验证的静态登录
	public static final String ERRORCODE_EXCEPTION="EXCEPTION";
	private static final String STATICLOGIN="STATICLOGIN";								//静态登录
	private static final String DYNAMICLOGIN="DYNAMICLOGIN";							//动态登录
	private StatisAPI statisAPI=null;
	
	protected void StaticLoginSuccess(IUdbResult result ,  long tiemcost , String loginStyle){
		// The uid stays 0 when there is no result or no loginData, so a login that fails before
		// any data arrives is still reported.
		Long yyUid = Long.valueOf(0);
		if(result!=null){
			LoginAck loginAck = (LoginAck)result;
			if(loginAck!=null && loginAck.loginData!=null){
				yyUid = loginAck.loginData.yyUid;
			}
		}
		HiidoSuccessReport(yyUid, STATICLOGIN, loginStyle , tiemcost);
	}
	
	protected void StaticLoginFailure(IUdbResult result  ,  long tiemcost , String failureCode, String failureMsg , String loginStyle){
		Long yyUid = Long.valueOf(0);
		if(result!=null){
			LoginAck loginAck = (LoginAck)result;
			if(loginAck!=null && loginAck.loginData!=null){
				yyUid = loginAck.loginData.yyUid;
			}
		}
		HiidoFailureReport(yyUid, STATICLOGIN, loginStyle , failureCode , failureMsg);
	}
	
	protected void sendSMSSuccess(IUdbResult result   ,  long tiemcost ,String type){
		Long yyUid = Long.valueOf(0);
		// SMS and refresh events never read the result, so their uid is always 0.
		HiidoSuccessReport(yyUid, "SENDSMS", type, tiemcost);
	}
	
	protected void SendSMSFailure(IUdbResult result  , long tiemcost , String failureCode, String failureMsg,String type){
		Long yyUid = Long.valueOf(0);
		HiidoFailureReport(yyUid, "SENDSMS", type, failureCode, failureMsg);
	}
	protected void refreshIdentifySuccess(IUdbResult result   ,  long tiemcost){
		Long yyUid = Long.valueOf(0);
		HiidoSuccessReport(yyUid, "REFRESHIDENTIFY", "REFRESHIDENTIFY", tiemcost);
	}
	
	protected void refreshIdentifyFailure(IUdbResult result  , long tiemcost , String failureCode, String failureMsg){
		Long yyUid = Long.valueOf(0);
		HiidoFailureReport(yyUid, "REFRESHIDENTIFY", "REFRESHIDENTIFY",  failureCode, failureMsg);
	}
	
	/**
	 * Success carries the main id, the milestone and the elapsed time; the Long uid the callers
	 * build is unboxed into the long parameter.
	 */
	private void HiidoSuccessReport(long yyUid , String mainAppId , String milestone ,Long cost){
		if(statisAPI!=null){
			Log.i("hiido helper", "success>>aid:"+mainAppId+",type:"+milestone+",time:"+cost);
			statisAPI.reportSuccess(yyUid, mainAppId, milestone, cost, null);
		}
	}
	
	/**
	 * Failures carry the code and message but no elapsed time.
	 */
	private void HiidoFailureReport(long yyUid , String mainAppId , String milestone , String failureReason  , String failureMsg){
		if(statisAPI!=null){
			Log.i("hiido helper", "Failure>>aid:"+mainAppId+",type:"+milestone+",failCode:" +failureReason +",failMsg :" + failureMsg);
			statisAPI.reportFailure(yyUid, mainAppId, milestone, failureReason, failureMsg, null);
		}
		
	}
	
	protected void DynamicLoginSuccess(IUdbResult result , long tiemcost , String loginStyle){
		Long yyUid = Long.valueOf(0);
		if(result!=null){
			LoginAck loginAck = (LoginAck)result;
			if(loginAck!=null && loginAck.loginData!=null){
				yyUid = loginAck.loginData.yyUid;
			}
		}
		HiidoSuccessReport(yyUid, DYNAMICLOGIN, loginStyle , tiemcost);
	}
	
	protected void DynamicLoginFailure(IUdbResult result , long tiemcost , String failureCode, String failureMsg , String loginStyle){
		Long yyUid = Long.valueOf(0);
		if(result!=null){
			LoginAck loginAck = (LoginAck)result;
			if(loginAck!=null && loginAck.loginData!=null){
				yyUid = loginAck.loginData.yyUid;
			}
		}
		HiidoFailureReport(yyUid, DYNAMICLOGIN, loginStyle , failureCode , failureMsg);
	}

	protected void init(Context context){
		// The option is read from UdbConfig at this moment, so setters such as setAppId only reach
		// Hiido if they are called before init.
		StatisOption option = new StatisOption();
		option.setAppkey(UdbConfig.INSTANCE.getAppKey());
		option.setAppId(UdbConfig.INSTANCE.getAppId());
		option.setFrom(UdbConfig.INSTANCE.getFrom());
		option.setVer(UdbConfig.INSTANCE.getVerStr()+"");
		// Each call creates a new StatisAPI and replaces the previous one.
		statisAPI = HiidoSDK.instance().createNewStatisApi();
		statisAPI.init(context, option);
		
	}
}
