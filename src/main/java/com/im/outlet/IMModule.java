/*
 * Connects the IM protocol layer to an Android app through one lazily created instance. init
 * configures IIMProtoMgr once, sends a system-info request over the login channel and registers a
 * connectivity receiver. All shared flags (login, init, network and app state) and the stored
 * Context live in IMModuleInitData, so methods here read what init or other code wrote there. The
 * receiver turns connectivity broadcasts into IMSdkService.networkStatusChange codes, and module
 * registration forwards each module's handler to IMHandlerMgr. isNetworkUsable depends on the
 * Context stored by init.
 */
package com.im.outlet;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.im.base.IIMProtoMgr;
import com.im.base.IMModuleInitData;
import com.im.base.IMSdkService;
import com.im.mobile.IMHandlerMgr;
import com.im.mobile.YYHandler;
import com.im.protocol.login.IMLoginRequest;
import com.dalremex.utils.IMLog;

import java.util.List;

public class IMModule {
	private static IMModule mInstance = null;

	/**
	 * Reports network changes only while logged in. It sends 0 when Wi-Fi is connected, 1 when
	 * mobile is connected and 2 when no network is connected, and it also updates the shared net
	 * status flag.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!IMModuleInitData.getInstance().getLoginStatus()) {
				IMLog.info(this, "im already logout");
				return ;
			}

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				if (activeNetInfo != null) {
					if (activeNetInfo.getState() != null
							&& activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
						IMLog.info(this, "network type is %d", activeNetInfo.getType());

						IMModuleInitData.getInstance().setNetStatus(true);

						// When the stored last type equals the current type, the method returns
						// without reporting. The net status has already been set to true above, so
						// only the change report is skipped.
						if (IMModuleInitData.getInstance().getLastNetStatus() == activeNetInfo.getType()) {
							IMLog.info("ImModule", "network type not changed", activeNetInfo.getType());
							return ;
						}

						// Connected types other than Wi-Fi or mobile keep net status true and are
						// not reported as unavailable.
						if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							IMLog.info("ImModule", "network is TYPE_WIFI");

							IMSdkService.networkStatusChange(0);
							return;
						} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							IMLog.info("ImModule", "Network is TYPE_MOBILE");

							IMSdkService.networkStatusChange(1);
							return;
						}
						return;

					}
				}
			}

			// Reached when there is no manager, no active network or no CONNECTED state.
			IMModuleInitData.getInstance().setNetStatus(false);
			IMSdkService.networkStatusChange(2);
			IMLog.info(this,"network is not available");
		}
	};

	/**
	 * Synchronized so that two first calls racing from different threads still produce a single
	 * instance.
	 */
	public synchronized static IMModule getInstance() {
		if (mInstance == null) {
			mInstance = new IMModule();
		}

		return mInstance;
	}
	
	private IMModule() {

	}

	public String getLogFilePath() {
		return IMModuleInitData.getInstance().getLogFileDir();
	}

    /**
     * Besides returning the result, this writes it into the shared net status. It returns false
     * before init has stored a Context, and also when there is no manager, no active network or no
     * CONNECTED state.
     */
    public Boolean isNetworkUsable() {
		Boolean bRet = false;
		Context context = IMModuleInitData.getInstance().getContext();
		if (context == null) {
			return bRet;
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				if (activeNetInfo.getState() != null && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
					bRet = true;
					IMModuleInitData.getInstance().setNetStatus(bRet);
					return bRet;
				}
			}
		}

		IMModuleInitData.getInstance().setNetStatus(bRet);
		return bRet;
	}
	/**
	 * The init status flag is checked at the start and set only at the end, under the instance
	 * lock. Calls after a successful init do nothing. If any step throws first, the flag stays
	 * false and a later call runs the whole sequence again.
	 */
	public synchronized void init(Context context,byte[] appName, byte[] appVer,
            int verInt, String deviceID,
            int appKey,
						  int mMsgRecvMode) {
		if (!IMModuleInitData.getInstance().getInitStatus()) {
			IMLog.info("ImModule", "AppName=%s AppId=%d, ImModule.init enter", new String(appName), appKey);
			IMModuleInitData.getInstance().setAppKey(appKey);

			String dbFilePath = IMModuleInitData.getInstance().getDbFileDir();
			IMLog.info("ImModule", "ImModule.init app data db path =%s", dbFilePath);	
			// The database directory is handed to IIMProtoMgr before start is called.
			IIMProtoMgr.setDBPath(dbFilePath.getBytes());

			IMModuleInitData.getInstance().setSDKLogFlag(true);
			String appname = new String(appName);
			// The log directory is the external directory plus "/" plus the app name. For an app
			// name "chat" it becomes "<external>/chat". getLogFilePath returns this value.
			String fullLogPath =  IMModuleInitData.getInstance().getSysExternalDir() + "/" + appname;
			IMModuleInitData.getInstance().setLogFileDir(fullLogPath);

			IIMProtoMgr.instance().start(context);

			IIMProtoMgr.instance().setAppName(appName);
			IIMProtoMgr.instance().setAppVer(appVer);
			IIMProtoMgr.instance().setVerInt(verInt);


			IMHandlerMgr handlerMgr = IMHandlerMgr.instance();
			// The same handler manager watches the login, channel and report parts. Handlers added
			// through registModule therefore see events from all three.
			IIMProtoMgr.instance().getLogin().watch(handlerMgr);
			IIMProtoMgr.instance().getChannel().watch(handlerMgr);
			IIMProtoMgr.instance().getReport().watch(handlerMgr);

			// 初始化统计分析模块
			IIMProtoMgr.instance().createStatisticInstance(context, String.valueOf(appKey), "", "", new String(appVer));

			IMModuleInitData.getInstance().setDeviceID(deviceID);
			// This is the only place the Context is stored, and isNetworkUsable reads it later.
			IMModuleInitData.getInstance().setContext(context);

			

			IIMProtoMgr protMgr = IIMProtoMgr.instance();
			// The app context comes from IIMProtoMgr after start, not from the caller's context.
			TelephonyManager tm =(TelephonyManager)IIMProtoMgr.instance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
			IMLoginRequest.IMReqSetSystemInfo sysInfo = new IMLoginRequest.IMReqSetSystemInfo((byte)0, 
																								IMSdkService.getNetType(IIMProtoMgr.instance().getAppContext()), 
																								appKey);
			sysInfo.mcc = IIMProtoMgr.instance().getAppContext().getResources().getConfiguration().mcc;
			sysInfo.mnc= IIMProtoMgr.instance().getAppContext().getResources().getConfiguration().mnc;
			sysInfo.appname = protMgr .getAppName();
			sysInfo.appVer = protMgr .getAppVer();

			// If the device ID is null, sysInfo.imei keeps its constructor default. The model and
			// release fields below follow the same rule.
			String szImei = tm.getDeviceId();
			if (szImei != null) {
				sysInfo.imei = szImei;
			}

			String model = android.os.Build.MODEL;
			if (model != null) {
				sysInfo.mphoneModel = model;
			}

			String strVer = android.os.Build.VERSION.RELEASE;
			if (strVer != null) {
				sysInfo.mSystemVer = strVer;
			}
			sysInfo.mAppDataPath = dbFilePath;
			IMLog.info("ImModule","IMModule.init  DeviceId(IMEI)= "
					+ sysInfo.imei
					+ " IMSI MCC (Mobile Country Code)= "
					+ sysInfo.mcc
					+ " IMSI MNC (Mobile Network Code)= "
					+ sysInfo.mnc
					+ " phone model= "
					+ sysInfo.mphoneModel
					+ " phone system ver=" + sysInfo.mSystemVer);
			sysInfo.mMsgRecvMode = mMsgRecvMode;

			// The request is sent only after every sysInfo field, including the receive mode, has
			// been filled.
			IIMProtoMgr.instance().getLogin().sendRequest(sysInfo);

			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// The receiver is registered on the caller's context. Until this point, connectivity
			// changes are not reported.
			context.registerReceiver(mReceiver, filter);
			
			IMModuleInitData.getInstance().setInitStatus(true);
		}
	}

	/**
	 * Adds the module's handler to the shared IMHandlerMgr, which init attached to login, channel
	 * and report events.
	 */
	public void registModule(IManager module) {
		YYHandler handler = module.getHandler();
		addHandler(handler);
	}

	/**
	 * Removes the module's handler, obtained the same way registModule gets it.
	 */
	public void unregistModule(IManager module) {
		YYHandler handler = module.getHandler();
		removeHandler(handler);
	}


	/**
	 * Scans running processes for the first one whose name equals the package name. The result is
	 * true only if that process has IMPORTANCE_FOREGROUND. The loop stops at the first match, and
	 * the result is false when no process matches.
	 */
	public Boolean isForeGround(Context context) {
		Boolean bRet = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
		
		for (RunningAppProcessInfo appProcessInfo : appProcessInfos) {
			if (appProcessInfo.processName.equals(context.getPackageName())){
				if(appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
					bRet = true;
				}
				break;
			}
		}
		
		return bRet;
	}

	/**
	 * Sends a request only when the state differs from the stored one. Foreground maps to 0 and
	 * background maps to 1, so repeated calls with the same state send nothing.
	 */
	public void setAppState(Boolean isForegroud) {
		if (IMModuleInitData.getInstance().getAppState() != isForegroud) {
			IMModuleInitData.getInstance().setAppState(isForegroud);

			int appState = 1;
			if (isForegroud)
			{
				appState = 0;
			}

			IMLoginRequest.IMReqAppState reqObj = new IMLoginRequest.IMReqAppState(appState);
		    IIMProtoMgr.instance().getLogin().sendRequest(reqObj);
		}
	}

	private void addHandler(YYHandler handler) {
		IMLog.info("ImModule", "addHandler: %s", handler.getClass().getName());
		IMHandlerMgr.instance().add(handler);

		return ;
	}

	private void removeHandler(YYHandler handler) {
		IMLog.info("ImModule", "removeHandler: %s", handler.getClass().getName());
		IMHandlerMgr.instance().remove(handler);

		return ;
	}
}
