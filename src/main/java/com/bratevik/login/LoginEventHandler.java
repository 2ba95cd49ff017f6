/*
 * Turns raw login-service messages, identified by a command number, into LoginEvent objects and
 * forwards them to LoginImpl.sendEvent. Four commands have dedicated handlers. All others are
 * looked up in a table that maps command numbers to event classes, which are instantiated
 * reflectively and unmarshalled from the payload. A login response with result code 200 also
 * reloads LoginData before its event is forwarded.
 */
package com.bratevik.login;

import android.util.SparseArray;

import com.bratevik.outlet.LoginEvent;
import com.bratevik.utils.YLog;

public class LoginEventHandler {
	private LoginImpl mLogin;
	//消息和类的映射表
	private SparseArray<Class<? extends LoginEvent.LoginBaseEvent>> mMapProtocol;
	
	public LoginEventHandler(LoginImpl login) {
		// Each mapped class is created with Class.newInstance, so it needs an accessible
		// no-argument constructor; a new command needs an entry here before it is dispatched.
		mMapProtocol = new SparseArray<Class<? extends LoginEvent.LoginBaseEvent>>();
		
		this.mLogin = login;
		mMapProtocol.put(2, LoginEvent.ETLogout.class);
		mMapProtocol.put(999, LoginEvent.ETWanIPInfoEvent.class);
		mMapProtocol.put(10004, LoginEvent.ETSpecApType.class);
		mMapProtocol.put(7, LoginEvent.LoginDCChanged.class);
		mMapProtocol.put(8, LoginEvent.LoginSvcData.class);
		mMapProtocol.put(11, LoginEvent.ETMyInfo.class);
		mMapProtocol.put(29, LoginEvent.ETMyInfoAnonym.class);
		mMapProtocol.put(12, LoginEvent.ETListKeyVal.class);
		mMapProtocol.put(1000, LoginEvent.ETDebugStatus.class);
		mMapProtocol.put(13, LoginEvent.ETUInfoLogo.class);
		mMapProtocol.put(15, LoginEvent.ETIMUInfoKeyVal.class);
		
		
		mMapProtocol.put(16,LoginEvent.ETUInfoModRes.class);
		mMapProtocol.put(17,LoginEvent.ETAddSListRes.class);
		mMapProtocol.put(18,LoginEvent.ETRemoveSListRes.class);
		mMapProtocol.put(19,LoginEvent.ETLoginKickoff.class);
		mMapProtocol.put(20,LoginEvent.ETLoginLinkConnErr.class);
		mMapProtocol.put(22,LoginEvent.ETMultiReqChannelInfoRes.class);
		mMapProtocol.put(23,LoginEvent.ETLeaveGuildRes.class);
		mMapProtocol.put(31, LoginEvent.ETMyChanList.class);
		mMapProtocol.put(10011, LoginEvent.ETGetChannelVpInfo.class);
		mMapProtocol.put(32,LoginEvent.ETLoginApplyGuild.class);
		mMapProtocol.put(80,LoginEvent.ETLoginApplyTempChannel.class);
		mMapProtocol.put(81,LoginEvent.ETLoginDestroyTempChannel.class);
		
	}
	
	/**
	 * The four special commands are not in the table, so without these cases they would reach the
	 * table lookup and be logged as invalid. nSrvService is passed to the handlers but not
	 * forwarded to the table path.
	 */
	public void onEvent(int nSrvService, int nSrvCmd, byte[] arrData) {
		// 需要特殊处理的消息单独分发，其余按映射表处理
		switch (nSrvCmd) {
		case 40:
			onLoginNgRes(nSrvService, nSrvCmd, arrData);
			break;
		case 10002:
			onTransmitData(nSrvService, nSrvCmd, arrData);
			break;
		case 10005:
			onPingSdkWithDataBinRes(nSrvService, nSrvCmd, arrData);
			break;
		case 10006:
			onReportApRtt(nSrvService, nSrvCmd, arrData);
			break;
		default:
			onEvent(nSrvCmd, arrData);
			break;
		}
	}
	
	/*
	 * 处理ET消息
	 */	
	private void onEvent(int nSrvCmd,byte[] arrData){
		try {
			Class<? extends LoginEvent.LoginBaseEvent> clazz = mMapProtocol.get(nSrvCmd);
			// An unmapped command is logged and dropped, and no event is sent.
			if (clazz == null) {
				YLog.info("YYSDK", "LoginEventHandler::onEvent, invalid type=" + nSrvCmd);
			} else {
				// Reflection failures are caught below and the event is dropped. Unchecked
				// exceptions thrown by unmarshall are not caught here and propagate to the caller.
				LoginEvent.LoginBaseEvent LEvent = (LoginEvent.LoginBaseEvent) clazz.newInstance();
				LEvent.unmarshall(arrData);
				
				mLogin.sendEvent(LEvent);
				
			}
		} catch (InstantiationException e) {
			YLog.info("YYSDK", "LoginEventHandler::onEvent, exception!!! type=" + nSrvCmd);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			YLog.info("YYSDK", "LoginEventHandler::onEvent, exception!!! type=" + nSrvCmd);
			e.printStackTrace();
		}
	}
	
	public void onLoginNgRes(int nSrvService, int nSrvCmd,byte[] arrdata)
	{
		LoginEvent.LoginResNGEvent loginevent = new LoginEvent.LoginResNGEvent();
		loginevent.unmarshall(arrdata);
		// Only code 200 refreshes LoginData; the event is forwarded whatever the result code.
		if (loginevent.uSrvResCode == 200)
		{	
			LoginData.getInstance().load();		
		}
		
		mLogin.sendEvent(loginevent);
		
	}	
	
	public void onTransmitData(int nSrvService, int nSrvCmd,byte[] arrData)
	{
		LoginEvent.ETLoginTransmitData tevent = new LoginEvent.ETLoginTransmitData();
		tevent.unmarshal(arrData);
		
		mLogin.sendEvent(tevent);
	}
	
    private void onPingSdkWithDataBinRes(int nSrvService, int nSrvCmd, byte[] arrData) {
		LoginEvent.ETLoginPingSdkWithDataBinRes tev = new LoginEvent.ETLoginPingSdkWithDataBinRes();
		tev.unmarshall(arrData);
		// resTime is stamped locally after decoding, so the log shows reqTime, cppRecvTime and
		// resTime side by side; a null binData is logged as length 0.
		tev.resTime = System.currentTimeMillis();
		YLog.info("YYSDK", "LoginEventHandler::onPingSdkWithDataBinRes: reqTime:" + tev.reqTime + ", cppRecvTime:" + tev.cppRecvTime + ", resTime:" + tev.resTime+", data len:"+(tev.binData==null ? 0 : tev.binData.length));
		mLogin.sendEvent(tev);
    }

    private void onReportApRtt(int nSrvService, int nSrvCmd, byte[] arrData) {
    	LoginEvent.ETLoginReportApRtt tev = new LoginEvent.ETLoginReportApRtt();
    	tev.unmarshall(arrData);
    	mLogin.sendEvent(tev);
    }

}
