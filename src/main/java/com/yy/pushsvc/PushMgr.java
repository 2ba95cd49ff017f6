/*
 * Gives an app its client-side handle on PushService through a bound IPushSvc interface. init
 * reads the app key, push action and two ticket strings from the application's manifest meta-data
 * and sets up logging. It then either only binds the service or both starts and binds it,
 * depending on the process and destroyOnExit. When the connection arrives, the callback registers
 * the app, but only if setLoadLibrary was called first. Remote operations such as appBind, setTag
 * or getToken go through mRemoteService and are skipped while it is null. stopPush and resumePush
 * tear down and redo the binding, and all state lives in one lazily created shared instance.
 */
package com.yy.pushsvc;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.yy.pushsvc.util.AppInfo;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class PushMgr {
	@SuppressWarnings("unused")
	private static String TAG = "PushMgr";

	/**
	 * Created on the first getInstace call and shared afterwards.
	 */
	static PushMgr mIntance = null;

	/**
	 * Set when the service connects, cleared on disconnect and by stopPush; while null, every
	 * remote call below does nothing.
	 */
	private IPushSvc mRemoteService;

	/**
	 * Must be set through setLoadLibrary before the connection completes, or onServiceConnected
	 * skips appRegister.
	 */
	private boolean mLoadLibrary = false;
	private int mAppKey = 0;
	public long mMaxBroadId = 0;
	/**
	 * Device ticket derived from the PushRegUniTicket meta-data. It is sent with appRegister and
	 * as the AppTicket extra, and it becomes an empty array, not null, when the meta-data is
	 * missing.
	 */
	private byte[] mTicket = null;
	/**
	 * Account ticket derived from PushAuthUniTicket; it is the ticket sent by appBind, appUnbind,
	 * setTag and delTag.
	 */
	private byte[] mAccountTicket = null;
	/**
	 * Passed to the service as AppReceiverList when it is started; only receivers added before a
	 * doStartService call are included in it.
	 */
	private ArrayList<ComponentName> mAppReceiverList = new ArrayList<ComponentName>();
	/**
	 * Guards both init and start, so whichever runs first does its work and every later call to
	 * either one does nothing.
	 */
	private boolean bInit = false;
	/**
	 * When true, stopPush only unbinds; when false, stopPush also stops the service and resumePush
	 * starts it again before binding.
	 */
	private boolean mDestroyOnExit = true;
	/**
	 * Set by setPushLogDir; it must be set before init to reach the log config file and the
	 * service intents.
	 */
	private String mPushLogDir = null;

	private ServiceConnection mRemoteConnection = new ServiceConnection(){
		@Override
		public void onServiceConnected(
				ComponentName name, IBinder service) {
			// asInterface turns the raw binder into the IPushSvc proxy that every remote call
			// uses.
			mRemoteService = IPushSvc.Stub.asInterface(service);
			mbConnected = true;
			PushLog.inst().log("PushMgr ServiceConnection.onServiceConnected");					
			if (mLoadLibrary) {
				appRegister();
				PushLog.inst().log("PushMgr ServiceConnection.onServiceConnected register push service success");
			} else
				PushLog.inst().log("PushMgr ServiceConnection.onServiceConnected not register push service for not found library");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mRemoteService = null;
			mbConnected = false;			
			PushLog.inst().log("PushMgr ServiceConnection.onServiceDisconnected");
		}

	};

	public static PushMgr getInstace() {
		if (mIntance == null)
			mIntance = new PushMgr();
		return mIntance;
	}

	/**
	 * Returns true only if the process with this pid has exactly the package name as its process
	 * name, i.e. it is the app's main process; any other name, or no matching entry, gives false.
	 */
	private boolean shouldInit(Context context) {
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
			if(info.pid != myPid && mainProcessName.equals(info.processName)){
			}

		}

		return false;
	}

	public void setLoadLibrary() {
		mLoadLibrary = true;
	}

	public boolean getLoadLibrary() {
		return mLoadLibrary;
	}

	/**
	 * Only starts the service, without binding, reading tickets or setting up logging. Because it
	 * sets bInit, a later init does nothing; mTicket is still null here, so no AppTicket extra is
	 * sent.
	 */
	public void start (Context context) {
		if (!bInit) {
			mContext = context;		
			mAppKey = getAppKey();
			doStartService(mAppKey);
			bInit = true;
		}
	}

	public void setPushLogDir(String logDir) {
		if (logDir != null) {
			mPushLogDir = logDir;
			PushLog.inst().setupLogDir(logDir);
		}
	}

	/**
	 * Overwrites the push log config file with the path and writes an empty string for null; the
	 * path is also stored in AppInfo. Any I/O error is only logged.
	 */
	public void setLogPathToFile(String logPath) {
		try {
			String filePath = PushFileHelper.instance().getPushLogConfigFilePath();
			File logCfgFile = new File(filePath);
			if (logPath == null)
				logPath = "";
			FileWriter fw = new FileWriter(logCfgFile);
			fw.write(logPath);
			fw.close();
			AppInfo.instance().setLogPath(logPath);
		} catch (Exception e) {
			Log.e("PushLog", e.getMessage() + "");
		}
	}

	/**
	 * Defaults destroyOnExit to true and ticket to null.
	 */
	public void init(Context context) {
		init(context, true, null);
	}

	public void init(Context context, boolean destroyOnExit) {
		init(context, destroyOnExit, null);
	}

	public void init(Context context, boolean destroyOnExit, byte[] ticket)
	{
		if (!bInit) {
			PushFileHelper.instance().init(context);
			// Uses whatever directory setPushLogDir stored, which may still be null at this point.
			PushLog.inst().setupLogDir(mPushLogDir);
			PushLog.inst().init(context);
			PushLog.inst().setTag("App");
			setLogPathToFile(mPushLogDir);
			mDestroyOnExit = destroyOnExit;
			mContext = context;
			mAppKey = getAppKey();
			byte[] srcDeviceTicket = getRegisterTicket();
			// Values longer than 40 bytes are run through StringUtil.hexStringConvert, shorter
			// ones are used as they are: a 64-character value is converted, a 40-character one is
			// kept raw.
			if (srcDeviceTicket != null && srcDeviceTicket.length > 40)
				mTicket = StringUtil.hexStringConvert(srcDeviceTicket);
			else if (srcDeviceTicket == null)
				mTicket = ("").getBytes();
			else
				mTicket = srcDeviceTicket;

			byte[] srcAccountTicket = getAccountTicket();
			if (srcAccountTicket != null && srcAccountTicket.length > 40)
				mAccountTicket = StringUtil.hexStringConvert(srcAccountTicket);
			else if (srcAccountTicket == null)
				mAccountTicket = ("").getBytes();
			else
				mAccountTicket = srcAccountTicket;

			// In the main process with destroyOnExit true, the service is only bound, and
			// BIND_AUTO_CREATE creates it. Otherwise it is also started explicitly, so it keeps
			// running after the client unbinds.
			if (shouldInit(mContext) && destroyOnExit) {
				PushLog.inst().log("PushMgr.init bind service");
				doBindService();
			} else {
				PushLog.inst().log("PushMgr.init start and bindservice");
				doStartService(mAppKey);
				doBindService();
			}
			bInit = true;
		}
	}

	public void addBroadcastAction(BroadcastAction action) {
		PushAppMsgHandler.getInstance().addBroadcastAction(action);
	}

	public void removeBroadcastAction(BroadcastAction action) {
		PushAppMsgHandler.getInstance().removeBroadcastAction(action);
	}

	/**
	 * The action comes from the PushServiceAction meta-data, or the default name when that is
	 * absent. The intent targets PushService explicitly, and the method returns 0 whatever
	 * bindService reports.
	 */
	private int doBindService() {
		PushLog.inst().log("PushMgr.doBindService");

		String strPushAction = this.getPushAction();
		if (strPushAction == null)
			strPushAction = "com.yy.pushsvc.IPushSvc";
		Intent i = new Intent(mContext, PushService.class);
		i.setAction(strPushAction);
		if (mPushLogDir != null)
			i.putExtra("PushLogDir", mPushLogDir);
		mContext.bindService(i, mRemoteConnection, Context.BIND_AUTO_CREATE);
		return 0;
	}

	/**
	 * Extras are added only when present: AppID only if nonzero, AppTicket and PushLogDir only if
	 * non-null, AppReceiverList only if non-empty. TestFlag is always sent.
	 */
	private int doStartService(int appKey) {
		PushLog.inst().log("PushMgr.doStartService");
		Intent i = new Intent(mContext, PushService.class);
		if (appKey != 0)
			i.putExtra("AppID", appKey);
		if (mTicket != null)
			i.putExtra("AppTicket", mTicket);
		if (mPushLogDir != null)
			i.putExtra("PushLogDir", mPushLogDir);
		if (mAppReceiverList != null && mAppReceiverList.size() > 0)
			i.putExtra("AppReceiverList", mAppReceiverList);
		i.putExtra("TestFlag", CommonHelper.getTestFlag());
		mContext.startService(i);
		return 0;
	}

	/**
	 * With destroyOnExit, unbinding is skipped when no service is connected. Otherwise unbinding
	 * is always attempted, and the IllegalArgumentException thrown for a connection that is not
	 * registered is caught before the service is stopped. Both paths clear the connection state
	 * directly, because Android does not call onServiceDisconnected after a client-initiated
	 * unbind.
	 */
	public int stopPush() {
		PushLog.inst().log("PushMgr.stopPush in stop Push, destroyOnExit = " + mDestroyOnExit);
		if (this.mDestroyOnExit) {
			if (mRemoteService != null)
				mContext.unbindService(mRemoteConnection);
		} else {
			PushLog.inst().log("PushMgr.stopPush try to stop service.");
			try {
				mContext.unbindService(mRemoteConnection);
			} catch (IllegalArgumentException e) {
				PushLog.inst().log("PushMgr.stopPush unbind error: " + StringUtil.exception2String(e));
			}
			Intent i = new Intent(mContext, PushService.class);
			mContext.stopService(i);
		}
		mRemoteService = null;
		mbConnected = false;
		return 0;
	}

	/**
	 * Chooses between bind-only and start-and-bind from mDestroyOnExit alone, without the
	 * main-process check that init also applies.
	 */
	public int resumePush() {
		if (this.mDestroyOnExit) {
			PushLog.inst().log("PushMgr.resumePush bind service");
			doBindService();
		} else {
			doStartService(mAppKey);
			PushLog.inst().log("PushMgr.resumePush start and bind service");
			doBindService();
		}
		return 0;
	}

	public int getVersion() {

		if (mRemoteService != null) {
			try {
				mRemoteService.getVersion();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Re-reads the app key from meta-data rather than using mAppKey; does nothing while
	 * disconnected.
	 */
	public void appRegister() {
		PushLog.inst().log("PushMgr.appRegister app register check service:" + (mRemoteService != null));
		if (mRemoteService != null) {
			try {
				PushLog.inst().log("PushMgr.appRegister pushmgr app registed");
				mRemoteService.appRegister(getAppKey(), mTicket);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	public void appDeregister() {
		if (mRemoteService != null) {
			try {
				mRemoteService.appDeregister(getAppKey());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the account with mAccountTicket. When the service is not connected the call is logged
	 * and dropped, not queued, and any exception from the remote call is only logged.
	 */
	public void appBind(String account) {
		PushLog.inst().log("PushMgr.appBind");
		if (mRemoteService != null) {
			try {
				PushLog.inst().log("PushMgr.appBind ticket.length=" + ((mAccountTicket == null)? 0: mAccountTicket.length));
				mRemoteService.appBind(getAppKey(), account, mAccountTicket);
			} catch (Exception e) {
				PushLog.inst().log("PushMgr.appBind error: " + StringUtil.exception2String(e));
			}
		} else {
			PushLog.inst().log("PushMgr.appBind mRemoteService == null");
		}
	}

	public void appUnbind(String account) {
		PushLog.inst().log("PushMgr.appUnbind");
		if (mRemoteService != null) {
			try {
				mRemoteService.appUnbind(getAppKey(), account, mAccountTicket);
			} catch (Exception e) {
				PushLog.inst().log("PushMgr.appUnbind error: " + StringUtil.exception2String(e)); 
			}

		} else {
			PushLog.inst().log("PushMgr.appUnbind mRemoteService == null");
		}
	}

	/**
	 * Reports a message id to the service; it is dropped if the service is not connected.
	 */
	public void onMsgReceived(long msgID) {
		PushLog.inst().log("PushMgr.onMsgReceived msgID=" + msgID);
		if (mRemoteService != null) {
			try {
				mRemoteService.msgReceived(msgID);
			} catch (Exception e) {
				PushLog.inst().log("PushMgr.appBind onMsgReceived: " + StringUtil.exception2String(e)); 
			}
		}
	}

	public void onMsgOpened(long msgID) {
		if (mRemoteService != null) {
			try {
				mRemoteService.msgOpened(msgID);
			} catch (Exception e) {
				PushLog.inst().log("PushMgr.onMsgOpened error: " + StringUtil.exception2String(e)); 
			}
		}
	}

	/**
	 * Reads the integer meta-data "appKey". A missing key gives 0 through Bundle.getInt, and a
	 * missing bundle or lookup failure also gives 0, which doStartService treats as "send no
	 * AppID".
	 */
	private int getAppKey() {
		int appKey = 0;
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA); 
			appKey = info.metaData.getInt("appKey"); 
		} catch (Exception e) {
			PushLog.inst().log("PushMgr.getAppKey error: " + StringUtil.exception2String(e)); 
			appKey = 0;
		}
		return appKey;
	}

	/**
	 * Null for a missing key or any lookup error, which makes doBindService fall back to the
	 * default action.
	 */
	private String getPushAction() {
		String pushAction = null;
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA); 
			pushAction = info.metaData.getString("PushServiceAction");
		} catch (Exception e) {
			PushLog.inst().log("PushMgr.getPushAction error: " + StringUtil.exception2String(e)); 
			pushAction = null;
		}
		return pushAction;
	}

	/**
	 * Bytes of the PushRegUniTicket string in the platform default charset, or null when the key
	 * is absent or the lookup fails.
	 */
	private byte[] getRegisterTicket() {
		byte[] ticket = null;
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA); 
			String ticket_str = info.metaData.getString("PushRegUniTicket");
			if(ticket_str!=null){
				ticket = ticket_str.getBytes();
			}
		} catch (Exception e) {
			PushLog.inst().log("PushMgr.getRegisterTicket error: " + StringUtil.exception2String(e)); 
		}
		return ticket;
	}

	private byte[] getAccountTicket() {
		byte[] ticket = null;
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA); 
			String ticket_str = info.metaData.getString("PushAuthUniTicket");
			if(ticket_str!=null){
				ticket = ticket_str.getBytes();
			}
		} catch (Exception e) {
			PushLog.inst().log("PushMgr.getAccountTicket error: " + StringUtil.exception2String(e)); 
		}
		return ticket;
	}

	public void test() {
		Log.e("test", "test!!! PushMgr test");
		if (mRemoteService == null)
			Log.e("test", "test!!! PushMgr.test mRemoteService == null");
	}

	/**
	 * Passes the tags, the account ticket and the append flag to the service; the remote call is
	 * skipped when not connected.
	 */
	public void setTag(List<String> tags, boolean isAppend) {
		PushLog.inst().log("PushMgr.setTag PushDelTagReq , ticket=" + 
				((mTicket == null)? "0": mTicket.length) + ", tags.size=" + 
				((tags == null)? "0": tags.size()) + ", append=" + isAppend);

		if (mRemoteService != null) {
			try {
				mRemoteService.setTag(tags, mAccountTicket, isAppend);
			} catch (RemoteException e) {
				PushLog.inst().log("PushMgr.setTag " + StringUtil.exception2String(e));
			}
		} else {
			PushLog.inst().log("PushMgr.delTag mRemoteService == null");
		}
	}

	public void delTag(List<String> tags) {
		PushLog.inst().log("PushMgr.delTag PushDelTagReq , ticket=" + 
				((mTicket == null)? "0": mTicket.length) + ", tags.size=" + 
				((tags == null)? "0": tags.size()));

		if (mRemoteService != null) {
			try {
				mRemoteService.delTag(tags, mAccountTicket);
			} catch (RemoteException e) {
				PushLog.inst().log("PushMgr.delTag " + StringUtil.exception2String(e));
			}
		} else {
			PushLog.inst().log("PushMgr.delTag mRemoteService == null");
		}
	}

	/**
	 * Set by init or start; intent building and meta-data lookups need it, so they only work after
	 * one of those has run.
	 */
	private Context mContext = null;
	private boolean mbConnected = false;

	/**
	 * True only when this process's pid equals the pid AppPackageUtil reports for the PushService
	 * component.
	 */
	public static boolean inPushServiceProcess(Context context) {
		int curPid = android.os.Process.myPid();
		int svcPid = AppPackageUtil.getServicePID(context, "com.yy.pushsvc.PushService");
		return (curPid == svcPid);
	}	

	public void setTestFlag() {
		CommonHelper.setTestFlag();
	}	

	/**
	 * Blocking remote query; it returns null when not connected or when the remote call throws.
	 */
	public String getToken() {
		PushLog.inst().log("PushService.getToken");
		String token = null;
		if (mRemoteService != null) {
			try {
				token = mRemoteService.getToken();
			} catch (RemoteException e) {
				e.printStackTrace();
				PushLog.inst().log("PushService.getToken " + e.toString());
			}
		} else
			PushLog.inst().log("PushService.getToken return null");
		return token;
	}

	/**
	 * Reads the NotificationPayload byte-array extra; a null intent or a missing extra gives null.
	 */
	public static byte[] getPayloadFromIntent(Intent intent) {
		if (intent == null)
			return null;
		return intent.getByteArrayExtra("NotificationPayload");
	}	

	public boolean isInit() {
		return bInit;
	}
	
	/**
	 * Both values are set and cleared together by the connection callbacks and stopPush.
	 */
	public boolean isConnectedToService() {
		return mbConnected && (mRemoteService != null);
	}

	/**
	 * Duplicates are allowed; a receiver only reaches the service through a doStartService that
	 * runs after it is added.
	 */
	public void addAppReceiver(ComponentName receiver) {
		PushLog.inst().log("PushService.addAppReceiver enter");
		if (mAppReceiverList == null || receiver == null)
			return;
		PushLog.inst().log("PushService.addAppReceiver add " + receiver.toString());
		mAppReceiverList.add(receiver);
	}
}
