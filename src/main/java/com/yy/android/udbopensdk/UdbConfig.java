/*
 * Holds the SDK-wide settings in one enum instance: the Hiido reporting key, app id, source and
 * version strings, the debug endpoint and flags. Several setters store no field here and instead
 * write static fields of other classes (SocketConnect, SocketThread and the DST_MODULE of the
 * request classes). Those settings therefore apply to every connection or request made afterwards.
 * HiidoHelper.init reads appKey, appId, from and verStr once, so changes made after it runs are
 * not reported.
 */
package com.yy.android.udbopensdk;

import com.yy.android.udbopensdk.connect.SocketConnect;
import com.yy.android.udbopensdk.connect.SocketThread;
import com.yy.android.udbopensdk.connect.request.SMS2LoginReq;
import com.yy.android.udbopensdk.connect.request.UdbLoginReq2;
import com.yy.android.udbopensdk.connect.request.UdbRegister4PhoneReq;
import com.yy.android.udbopensdk.connect.request.UdbSendSmsReq4Reg;
import com.yy.android.udbopensdk.connect.request.sendSMS4LoginReq;

public enum UdbConfig {

	INSTANCE;

	private String appKey = "f0771ac87533515a6f0ada7830c5f6a3";			//上报hiido的日志集合的key
	private String appId = "";											// 上报hiido：该业务对应的APPID
	private String from = "official";								//上报hiido的日志集合：业务线
	private String verUDB = "4.3.2";
	/**
	 * Built once from verUDB when the instance is created, giving "mob_and_sdk_4.3.2"; neither
	 * value has a setter.
	 */
	private String verStr = "mob_and_sdk_"+verUDB;
	private int verInt = 1;
	private String verProto="V4.3.2";
	private String debugAddress;
	private int debugPort;
	private boolean isDebug = false;
	private boolean isreportms1log=false;

	public void setIsReportMS1log(boolean isreport) {
		this.isreportms1log = isreport;
	}

	/**
	 * 是否开启httpdns服务，默认情况下请设置为关闭状态
	 *
	 */
	@Deprecated
	public void setHttpDNS(boolean opendns){
		SocketConnect.INSTANCE.openhttpsdns=opendns;
	}

	/**
	 * 设置连接超时时间
	 *
	 */
	public void setConnetTimeout(int time){
		// Negative values are ignored and the previous timeout is kept; zero is accepted.
		if(time>=0){
			SocketConnect.INSTANCE.connnettimeout=time;
		}
	}



	@Deprecated
	public void setRealIPaddress(String[] iplist) {
		if (iplist != null && iplist.length > 0) {
		}
	}

	public String getDebugAddress() {
		return debugAddress;
	}

	public void setDebugAddress(String debugAddress) {
		this.debugAddress = debugAddress;
	}

	public int getDebugPort() {
		return debugPort;
	}

	public void setDebugPort(int debugPort) {
		this.debugPort = debugPort;
	}

	public boolean isDebug() {
		return isDebug;
	}
	public boolean isReport() {
		return isreportms1log;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public String getVerStr() {
		return verStr;
	}

	public int getVerInt() {
		return verInt;
	}

	public String getVerProto() {
		return verProto;
	}

	public String getVerUDB() {
		return verUDB;
	}

	/**
	 * 设置登录的微元素域名
	 * @param serverName
	 */
	public void setServerName(String serverName){
		// A null name is ignored, so the module keeps its previous value.
		if(serverName!=null){
			UdbLoginReq2.DST_MODULE=serverName;
		}
	}

	/**
	 * 设置注册的微元素域名
	 * @param serverName
	 */
	public void setRegServerName(String serverName){
		if(serverName!=null){
			UdbSendSmsReq4Reg.DST_MODULE=serverName;
			// Registration SMS and phone registration always go to the same module.
			UdbRegister4PhoneReq.DST_MODULE=serverName;
		}
	}

	/**
	 * 设置短信登录微元素域名
	 * @param serverName
	 */
	public void setSMSLoginName(String serverName){
		if(serverName!=null){
			SMS2LoginReq.DST_MODULE=serverName;
			// The send-SMS request copies the SMS-login module, so both always target one server.
			sendSMS4LoginReq.DST_MODULE= SMS2LoginReq.DST_MODULE;
		}
	}
	/**
	 * 设置读包超时时间
	 * @param timeout
	 */
	public void setRcvTimeOut(long timeout){
		// Same rule as the connect timeout: a negative value is ignored.
		if(timeout>=0){
			SocketThread.MAX_INTERVAL=timeout;
		}
	}

	/**
	 * Key and source are protected, so only classes in this package, such as HiidoHelper, can read
	 * or change them.
	 */
	protected String getAppKey() {
		return appKey;
	}

	protected void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	protected String getFrom() {
		return from;
	}

	protected void setFrom(String from) {
		this.from = from;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * 设置上报hiido的数据选项appid
	 * @param appId
	 */
	public void setAppId(String appId) {
		this.appId = appId;
	}


}
