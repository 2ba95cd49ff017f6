/*
 * Runs a long-lived background service that holds a native push connection, logs in to the push
 * servers with a device token, and hands received push messages, tokens and command results to
 * client apps. Apps reach it through the IPushSvc binder, through start intents and through a
 * broadcast receiver. Every command is posted to the main-thread EvtHandler, which funnels into
 * sendEventToService and then into the current State object. onCreate loads the native library and
 * guards against restart loops. The first onStartCommand does one-time setup (keepalive, sender,
 * network receiver, login request, watcher, initial state), and every call registers the app named
 * in the intent. PushDBHelper keeps the token, device info, receivers, message states and start
 * counters across process restarts.
 */
package com.yy.pushsvc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.yy.pushsvc.jni.PushNativeEventHandler;
import com.yy.pushsvc.jni.nativeHelper;
import com.yy.pushsvc.msg.InternalRegCaredAppKey;
import com.yy.pushsvc.msg.InternalServiceBroadcastMsg;
import com.yy.pushsvc.msg.PushDelTagReq;
import com.yy.pushsvc.msg.PushMessage;
import com.yy.pushsvc.msg.PushSetTagReq;
import com.yy.pushsvc.msg.PushSvcInfo;
import com.yy.pushsvc.msg.RegPushAppV2Req;
import com.yy.pushsvc.msg.UnRegPushAppV2Req;
import com.yy.pushsvc.sm.State;
import com.yy.pushsvc.sm.StateConnecting;
import com.yy.pushsvc.sm.StateInit;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.CrashReport.CrashCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class PushService extends Service {
	private static final String TAG = "PushService";

	/**
	 * Set only at the very end of a successful onCreate, so it stays null when the library fails
	 * to load or the restart-loop check stops the service; static callers must null-check it.
	 */
	private static PushService mInstance = null;

	public static PushService instance() {
		return mInstance;
	}

	/**
	 * Passed with mCrashTimes and the crash info file path to nativeHelper.setCrashInfo; native
	 * code alone interprets them.
	 */
	private static final int mCrashTimeLag = 300;
	private static final int mCrashTimes = 2;
	/**
	 * Seconds: checkShouldExist counts a start as part of a burst when it comes within this many
	 * seconds of the previous recorded start.
	 */
	private static final long mStartTimeLag = 60;
	/**
	 * Number of starts in one burst at which checkShouldExist tells the service to stop and exit
	 * the process.
	 */
	private static final int mStartTimes = 5;
	/**
	 * Seconds between repeating wake-up alarms; setWakeUpBroadcastReceiver multiplies it by 1000
	 * because AlarmManager takes milliseconds.
	 */
	private static final int mWakeUpTimeLag = 300;

    /**
     * Static entry for code in the same process: it records state 2 for the message, the same
     * value msgReceived and onAppReceivedPushMsg write, but only once the service and its DB
     * helper exist; earlier calls are logged and dropped.
     */
    public static void onAppReceiveMsg(long msgID) {
        PushLog.inst().log("PushService.onAppReceiveMsg try msgID=" + msgID);
        if (mInstance != null && mInstance.mDbHelper != null) {
            PushLog.inst().log("PushService.onAppReceiveMsg do save to db");
            mInstance.mDbHelper.addMsgState(msgID, 2L);
        }
    }

	/**
	 * Built by the no-argument Handler constructor during field initialization, so it binds to the
	 * looper of the thread that constructs the service, the main thread. Every posted command
	 * therefore runs there one at a time, in FIFO order.
	 */
	private static class EvtHandler extends Handler {
		PushService context;
		
		EvtHandler(PushService c) {
			context = c;
		}
		
		@Override
        public void handleMessage(Message msg) {
			// msg.what carries the command code and msg.obj the payload, exactly as packed by
			// sendEventToServiceOnMainThread.
			context.sendEventToService(msg.what, msg.obj);
        }
	};
	private PushServiceBroadcastReceiver mSvcBroadcastReceiver;
	/**
	 * Created in the first onStartCommand; it is null before that, which is why onDestroy checks
	 * it.
	 */
	private PushKeepaliveMgr mKeepaliveMgr = null;
	/**
	 * Created in the first onStartCommand through setPush2AppSender. setTokenID, onAppRegister and
	 * the *Res forwarders call it without a null check, so they depend on that setup having run.
	 */
	private Push2AppMsgSender mPush2AppSender = null;
	private EvtHandler mEventHandler = new EvtHandler(this);

	/**
	 * Wraps a nativeHelper bound to a PushNativeEventHandler for this service; created once during
	 * first-time setup and exposed to the states through getNetworkTransceiver.
	 */
	private NetworkTransceiver networkTransceiver = null;
	/**
	 * Current state-machine node. It is null until the first onStartCommand picks StateConnecting
	 * or StateInit, and sendEventToService drops most commands while it is null. States replace it
	 * through setState.
	 */
	private State state;
	/**
	 * Registered only in the first onStartCommand; onDestroy unregisters it only when mLoadLibrary
	 * is true, which matches the only path that creates it.
	 */
	private PushNetworkChangeReceiver networkReceiver;

	/**
	 * App key to ticket for every registered app; a repeated key replaces its ticket. As a TreeMap
	 * it makes setTokenID send tokens in ascending app-key order.
	 */
	private Map<Integer, byte[]> mRegisteredAppToTicketList = new TreeMap<Integer, byte[]>();
	
	/**
	 * -1 until the native watcher starts. A positive pid is also saved to the DB so the next
	 * process can stop the old watcher before starting its own.
	 */
	private int mJNIWatcherPid = -1;
	/**
	 * In-memory token, null while none is known. getTokenID lazily fills it from the DB, and
	 * setTokenID changes it only after a successful save.
	 */
	private String tokenID;
	
    /**
     * Handed as the last argument to nativeHelper.startJNIWatcher; nothing else reads it.
     */
    private int mRestartTimelag = 1;

	/**
	 * Chosen during first-time setup, either from stored device info or from
	 * getDeviceIDFromMobile, and then also published through PushConfig.
	 */
	private byte[] mDeviceID = null;
	private byte[] mMac = null;

	/**
	 * onStartCommand runs for every startService call; this flag limits the heavy setup to the
	 * first of them.
	 */
	private boolean mServiceStarted = false;
	private PushDBHelper mDbHelper = null;
	/**
	 * True only after System.loadLibrary succeeded. onDestroy gates its native calls on it, and
	 * onStartCommand exits the process when it is false.
	 */
	private boolean mLoadLibrary = false;
	/**
	 * Set when checkShouldExist detects a restart burst. It makes onStartCommand return at once
	 * and makes onDestroy end the process.
	 */
	private boolean mShouldExist = false;
	/**
	 * Holds this service after onCreate finishes; setTag and delTag use it to look up this
	 * package's app key.
	 */
	private PushService mPushService = null;
		
	/**
	 * Binder methods run on binder threads. Calls that change service state post to the main
	 * handler, while msgReceived, msgOpened and the account DB writes in appBind and appUnbind run
	 * directly on the calling thread.
	 */
	private final IPushSvc.Stub mBinder = new IPushSvc.Stub() {
		@Override
		public int getVersion() {
			return serviceGetVersion();
		}
		@Override
		public void appRegister(int appKey, byte[] ticket) {
            PushLog.inst().log("PushService IPushSvc.Stub.appRegister appkey=" + appKey);
			InternalRegCaredAppKey regAppn = new InternalRegCaredAppKey();
			regAppn.mAppKey = appKey;
			regAppn.mTicket = ticket;
			// Command 200 is unpacked by sendEventToService into onAppRegister, and the same event
			// then also goes to the state.
			sendEventToServiceOnMainThread(200, regAppn);
			return;
		}
		@Override
		public void appDeregister(int appKey) {
            PushLog.inst().log("PushService IPushSvc.Stub.appDeregister appkey=" + appKey);
			// Command 201 reaches onAppDeregister through sendEventToService and then also goes to
			// the state.
			sendEventToServiceOnMainThread(201, new Integer(appKey));
			return;
		}
		@Override
		public void msgReceived(long msgID) {
            PushLog.inst().log("PushService IPushSvc.Stub.msgReceived msgID=" + msgID);
			// State 2 is the same value onAppReceivedPushMsg records, and 4 below matches
			// onClickNotification.
			mDbHelper.addMsgState(msgID, 2L);
		}
		@Override
		public void msgOpened(long msgID) {
            PushLog.inst().log("PushService IPushSvc.Stub.msgOpened msgID=" + msgID);
			mDbHelper.addMsgState(msgID, 4L);
		}
		@Override
		public void appBind(int appID, String account, byte[]ticket) {
			PushLog.inst().log("PushService appBind");
			RegPushAppV2Req req = new RegPushAppV2Req();
			req.mAppID = appID;
			// The device ID comes from PushConfig, which onStartCommand fills. Before that point
			// the request carries whatever PushConfig returns by default.
			req.mDeviceID = PushConfig.getPushConfig().getDeviceID();
			req.mAccount = account;
			req.mTicket = ticket;
			
			sendEventToServiceOnMainThread(req.getType(), req);
			// The account is stored as soon as the request is queued, not after the server
			// answers, so autoBindApp can replay it after a restart.
			mDbHelper.savePushAccountInfoToDB(appID, account, ticket);
		}
		@Override
		public void appUnbind(int appID, String account, byte[]ticket) {
			PushLog.inst().log("PushService appUnbind");
			UnRegPushAppV2Req req = new UnRegPushAppV2Req();
			req.mAppID = appID;
			req.mDeviceID = PushConfig.getPushConfig().getDeviceID();
			req.mAccount = account;
			req.mTicket = ticket;
			
			sendEventToServiceOnMainThread(req.getType(), req);
			// Clears the single stored account without regard to appID, so autoBindApp has nothing
			// to replay afterwards.
			mDbHelper.removePushAccountInfoFromDB();
		}
		@Override
		public void test() {
			Log.e("test", "test!!! PushService test");
			// Stops the service; onDestroy then runs its normal shutdown.
			stopSelf();
		}
        @Override
        public String getToken() {
            // Returns only the in-memory token, which may be null; unlike getTokenID it never
            // reads the DB.
            return tokenID;
        }

		@Override
		public void setTag(List<String> tags,byte[]ticket, boolean append) {
			PushLog.inst().log("PushService setTag");
		     if(tags==null||tags.size()==0||tags.size()>10){
                PushLog.inst().log("PushService setTag invalid tags: "+
                       ((tags==null)?"tags == null":
                               ((tags.size()==0)?"no tag in tags":"tags.size is "+tags.size()+", it should not be more than 10")));
		      return;
		      }
		      // The app key belongs to this service's own package, not to the binder caller, so
		      // the tags always apply to that app.
		      int appId = AppPackageUtil.getAppKey(mPushService);
		      if(appId<=0){
              	PushLog.inst().log("PushService setTag invalid appID"+appId);
		          return;
		      }

              for (String tag : tags) {
                  if (tag != null) {
                      if(tag.length()>50){
                          PushLog.inst().log("PushService setTag tag.length="+tag.length());
                          return;
                      }

                      // getBytes uses the platform default charset; byte 32 is the ASCII space, so
                      // the check rejects ordinary spaces only.
                      byte[] arr = tag.getBytes();
                      if (arr != null) {
                          for (byte b : arr) {
                              if (b == 32) {
                                  PushLog.inst().log("PushService setTag space in tag");
                                  return;
                              }
                          }
                      }
                  }
              }
		      PushSetTagReq req = new PushSetTagReq();
		      req.mAppID = appId;
		      // Copies the list so later changes by the caller cannot alter the queued request.
		      req.mTags = new ArrayList<String>(tags);
		      req.mAppend = append;
		      req.mTicket=ticket;
		      sendEventToServiceOnMainThread(req.getType(), req);
		}
		@Override
		public void delTag(List<String> tags, byte[] ticket) {
			PushLog.inst().log("PushService delTag");
            if(tags==null||tags.size()==0||tags.size()>10){
                PushLog.inst().log("PushService delTag invalid tags: "+
                        ((tags==null)?"tags == null":
                                ((tags.size()==0)?"no tag in tags":"tags.size is "+tags.size()+", it should not be more than 10")));
                return;
            }
            int appId = AppPackageUtil.getAppKey(mPushService);
            if(appId<=0){
            	PushLog.inst().log("PushService delTag invalid appID"+appId);
                return;
            }
            for (String tag : tags) {
                if (tag != null) {
                    if(tag.length()>50){
                        PushLog.inst().log("PushService delTag tag.length="+tag.length());
                        return;
                    }

                    byte[] arr = tag.getBytes();
                    if (arr != null) {
                        for (byte b : arr) {
                            if (b == 32) {
                                PushLog.inst().log("PushService delTag space in tag");
                                return;
                            }
                        }
                    }
                }
            }

	        PushDelTagReq req = new PushDelTagReq();
	        req.mAppID = appId;
	        req.mTags = new ArrayList<String>(tags);
	        req.mTicket = ticket;
	        sendEventToServiceOnMainThread(req.getType(), req);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
        PushLog.inst().log("PushService.onBind onBinder");
        return mBinder;
    }

	@Override
	public boolean onUnbind(Intent intent) {
		if ( intent != null && intent.hasExtra("AppID") ){
			sendEventToServiceOnMainThread(201, intent.getIntExtra("AppID", 0) );			
		}
		
		PushLog.inst().log("PushService.onUnbind");
		return true;
	}
	
	@Override
	public final void onCreate() {
		PushLog.inst().log("PushService.onCreate enter");

        // Manifest meta-data YYPushTest set to true turns crash reporting off.
        if (!getTestFlagFromMainfest()) {
            Log.i(TAG, "PushService.onCreate use crash report");
            CrashReport.init(getApplicationContext(), CommonHelper.getPushIdentification(),
                    "official");
            CrashReport.setAppVersion(String.valueOf(CommonHelper.getVersion()));
            CrashReport.setCrashCallback(new CrashCallback() {
                @Override
                public void crashCallback(String crashId, boolean isNativeCrash, String dumpFile) {
                    Log.i("pushservice", getClass().getSimpleName() + ".onCreate error");
                    // Records whether the crash was native or Java in the crash info file kept by
                    // PushFileHelper.
                    PushFileHelper.instance().setCrashTimeToCrashInfo(
                            isNativeCrash ? "native" : "java");
                }
            });
        } else {
            Log.i(TAG, "PushService.onCreate do not use crash report");
        }

		PushConfig.getPushConfig().setContext(this.getApplicationContext());
		PushFileHelper.instance().init(this);
		// The start time is written before the library load and the other risky steps, so the
		// crash info file has a start entry even when those fail.
		PushFileHelper.instance().setPushStartTimeToCrashInfo();
		initLog();
		CommonHelper.setRestartFlag(getRestartFlagFromMainfest());
		printAppListToLog();
		// Tries the load three times. After the third failure (i == 2) onCreate returns before
		// anything native or any receiver is set up.
		for (int i = 0; i < 3; i++) {
            try {
                System.loadLibrary("yypushsvc");
                mLoadLibrary = true;
                break;
            } catch (UnsatisfiedLinkError e) {
                PushLog.inst().log("load lib error at create:" + e.getMessage());
                if (2 == i) {
                    return;
                }
            }
		}
		nativeHelper.nativeStart();
		try {
		    // Diagnostic only: it logs the static receivers that answer the app-key action, and
		    // any failure is swallowed.
		    Intent intent = new Intent(CommonHelper.getAppKeyStringByAppID(AppPackageUtil
		            .getAppKey(getApplicationContext())));
		    List<ResolveInfo> localArrayList = getPackageManager().queryBroadcastReceivers(
                    intent, 0);
		    if (localArrayList != null && localArrayList.size() > 0) {
		        for (ResolveInfo resolveInfo : localArrayList) {
		            ComponentName component = new ComponentName(
		                    resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
		            PushLog.inst().log("PushService.onCreate get static receiver: "
		                    + (component != null ? component.toString() : "null"));
		        }
		    } else {
		        PushLog.inst().log("PushService.onCreate get no static receiver");
		    }
		} catch (Exception e) {
		    PushLog.inst().log("PushService.onCreate get static receiver has error");
		}

		mDbHelper = new PushDBHelper(this);
		// Runs after mDbHelper exists, since the check reads and writes start counters there.
		// stopSelf leads to onDestroy, which then ends the process because mShouldExist is set.
		if (checkShouldExist()) {
			mShouldExist = true;
			stopSelf();
			return;
		}
		
		// Native logs go to the Java log directory when both a name and a path are known.
		// Otherwise they go to a log folder under external storage named from the push
		// identification and this package.
		if ( CommonHelper.getJNILogName() != null && PushLog.inst().getLogPath() != null ){
			PushLog.inst().log("PushService.onCreate get jni log path normally");
			nativeHelper.setJNILogInfo(CommonHelper.getJNILogName().getBytes(), 
					PushLog.inst().getLogPath().getBytes());
		}
		else{
			PushLog.inst().log("PushService.onCreate get jni log path failed, used other");
			nativeHelper.setJNILogInfo("push_jni_log".getBytes(), (Environment.getExternalStorageDirectory()
					.getAbsolutePath()+ File.separator + CommonHelper.getPushIdentification()  
					+"/log/" + getApplicationContext().getPackageName()).getBytes() );			
		}
		nativeHelper.setCrashInfo(mCrashTimeLag, mCrashTimes, PushFileHelper.instance()
				.getCrashInfoFilePath().getBytes());
		
		// Register a broadcast receiver to process service events from outside
		mSvcBroadcastReceiver = new PushServiceBroadcastReceiver();
		mSvcBroadcastReceiver.setPushService(this);
		IntentFilter filterPublicMsg = new IntentFilter();
		filterPublicMsg.addAction(CommonHelper.getPushServiceAction(AppPackageUtil.getAppKey(this)));
		registerReceiver(mSvcBroadcastReceiver, filterPublicMsg);

		// Published last, so static callers see either null or a service whose onCreate has
		// finished.
		mInstance = this;
        mPushService = this;
	}

	@Override
	public final void onDestroy() {
		PushLog.inst().log("PushService.onDestroy service on destroy");

		if (mLoadLibrary) {
			nativeHelper.stopJNIWatcher(mJNIWatcherPid);
		}

		PushFileHelper.instance().setNormalExitTimeToCrashInfo();

		if (mLoadLibrary && getKeepaliveMgr() != null) {
			PushLog.inst().log("PushService.onDestroy begin destroy keepalive manager");
			getKeepaliveMgr().onDestroy();
			PushLog.inst().log("PushService.onDestroy end destroy keepalive manager");
		}

		try{
			PushLog.inst().log("PushService.onDestroy begin stop service");
			// Wrapped because the native method throws UnsatisfiedLinkError when the library is
			// not loaded.
			nativeHelper.stopService();
			PushLog.inst().log("PushService.onDestroy end stop service");
		}
        catch(UnsatisfiedLinkError e){
            PushLog.inst().log("PushService.onDestroy nativeHelper lib error at destory");
        }

		if (mLoadLibrary && networkReceiver != null) {
			PushLog.inst().log("PushService.onDestroy begin unregister receiver");
			unregisterReceiver(networkReceiver);
			PushLog.inst().log("PushService.onDestroy end unregister receiver");
		}

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the exception is logged rather than allowed to abort shutdown.
		try {
            if (mSvcBroadcastReceiver != null) {
                unregisterReceiver(mSvcBroadcastReceiver);
            }
		} catch (Exception e) {
		    PushLog.inst().log("PushService.onDestroy unregisterReceiver mSvcBroadcastReceiver error: " + e);
		}

		super.onDestroy();

		PushLog.inst().log("PushService.onDestroy service destroy ok");

		// Ends the process only on the restart-burst path set in onCreate.
		if (mShouldExist) {
			System.exit(0);
		}
	}
	
	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		PushLog.inst().log("PushService.onStartCommand package name " + getApplicationContext().getPackageName());

        // A service already stopping for a restart burst does nothing, and START_NOT_STICKY keeps
        // the system from recreating it.
        if (mShouldExist) {
            return START_NOT_STICKY;
        }
				
		if (!mServiceStarted) {
			mServiceStarted = true;
				
			// Set wake up flag
			WakeUpHelper.instance().setInit();
			setWakeUpBroadcastReceiver();

			if (!mLoadLibrary) {
				PushLog.inst().log("PushService.onStartCommand load library failed");
				System.exit(0);
			}			
		
			// Read IP info from config file
			String strIP = ConfigLoader.readConfig();
			boolean bHasConfigIP = false;
			if (strIP != null && StringUtil.isIp(strIP)) {
				bHasConfigIP = true;
			}
			
			// Check test flag
			if ( ( intent != null && intent.hasExtra("TestFlag") && intent.getBooleanExtra("TestFlag", false) ) 
					|| bHasConfigIP ){
				PushLog.inst().log("PushService.onStartCommand bHasConfigIP="+bHasConfigIP+", test");
				CommonHelper.setTestFlag();
			}
			
			networkTransceiver = new NetworkTransceiver(new nativeHelper(new PushNativeEventHandler(this)));
			
			// The keepalive manager is created and started before the sender and the network
			// receiver exist.
			setKeepaliveMgr(new PushKeepaliveMgr(this));
			getKeepaliveMgr().onStartCommand();

			// setPush2AppSender also applies the SendMsgSavely manifest flag to the new sender.
			setPush2AppSender(new Push2AppMsgSender(this));
			// Receiver list rules: a non-empty list from the intent replaces the DB copy; an empty
			// list falls back to the DB; a missing extra also falls back to the DB. If the extra
			// is present but reads as null, neither happens.
			if (intent != null && intent.hasExtra("AppReceiverList") && mPush2AppSender != null) {
				PushLog.inst().log("PushService.onStartCommand get app receiver list");
				ArrayList<ComponentName> receiverList = intent.getParcelableArrayListExtra("AppReceiverList");
				if (receiverList != null) {
					PushLog.inst().log("PushService.onStartCommand get app receiver list successfully");

					mPush2AppSender.addAppReceivers(receiverList);
					if (receiverList.size() > 0) {
						mDbHelper.clearAllReceivers();
						for (ComponentName cn : receiverList) {
							mDbHelper.addReceiver(cn.getPackageName(), cn.getClassName());
						}
					} else {
						PushLog.inst().log("PushService.onStartCommand get app receiver list.size=0");
						getAppReceiversFromDB();
					}					
				}
			} else {
				PushLog.inst().log("PushService.onStartCommand get app receivers failed, try get receivers from db");
				getAppReceiversFromDB();
			}
		
			// Register a broadcast receiver to process network change event
			networkReceiver = new PushNetworkChangeReceiver(this);
			// Connectivity-change broadcasts are delivered to networkReceiver from now on.
			IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(networkReceiver, filter);

			// Read device token info from db or send login request to push servers
			PushDBHelper.PushDeviceInfo info = mDbHelper.getPushDeviceInfo();
			PushSvcInfo loginReq = new PushSvcInfo();
			loginReq.mPlatformID = PLATFORM_ID_ANDROID;
			loginReq.mDeviceModel = getModel().getBytes();
			loginReq.mCliVer = serviceGetVersion();
			loginReq.mLocalmaxbroadid = PushConfig.getPushConfig().getMaxBroadId();

            loginReq.mBrand = Build.BRAND;
            loginReq.mModel = Build.MODEL;
            loginReq.mAndroidSDKVersion = Build.VERSION.SDK;
            loginReq.mSystemVersion = Build.VERSION.RELEASE;
            
			if (info != null && info.isValid()) {
				PushLog.inst().log("PushService.onStartCommand get push device info from app");
				tokenID = info.mToken;
				loginReq.mTokenID = info.mToken.getBytes();
				mDeviceID = info.mDeviceID;
				loginReq.mDeviceID = info.mDeviceID;
				mMac = info.mMac;
				loginReq.mMac = info.mMac;
			} else if (info != null && info.mToken != null && info.mMac == null 
					&& info.mDeviceID == null) {
				PushLog.inst().log("PushService.onStartCommand get push token from server");
				tokenID = info.mToken;
				loginReq.mTokenID = info.mToken.getBytes();
				mDeviceID = getDeviceIDFromMobile().getBytes();
				loginReq.mDeviceID = mDeviceID;
				mMac = getMac();
				loginReq.mMac = mMac;
			} else {
				PushLog.inst().log("PushService.onStartCommand get token from server");
				// An empty byte array stands for "no token" in the login request.
				byte []tmp = "".getBytes();
				loginReq.mTokenID = tmp;
				mDeviceID = getDeviceIDFromMobile().getBytes();
				loginReq.mDeviceID = mDeviceID;
				mMac = getMac();
				loginReq.mMac = mMac;
			}

			PushLog.inst().log("PushService.onStartCommand mDeviceID=" + new String(mDeviceID) 
					+ ", mMac=" + new String(mMac));
			
			// Stored in PushConfig because appBind, appUnbind and autoBindApp read the device ID
			// from there.
			PushConfig.getPushConfig().setDeviceID(mDeviceID);
			int appkey = AppPackageUtil.getAppKey(this);
			// Only this package's app key goes into the login request.
			loginReq.mAppKeys.add(appkey);

			// The login request is handed to native code before a state is chosen and before the
			// native service is started.
			nativeHelper.sendRequest(loginReq.getType(), loginReq.marshall());
			PushLog.inst().log("PushService.onStartCommand my deviceid is " + mDeviceID);
			PushLog.inst().log("PushService.onStartCommand my maxbroad is " + 
					PushConfig.getPushConfig().getMaxBroadId());
			PushLog.inst().log("PushService.onStartCommand my token is " + tokenID);
			
			// The restart flag comes from manifest meta-data YYPushRestart, which counts as true
			// when absent.
			if (CommonHelper.getRestartFlag()) {
				PushLog.inst().log("PushService.onStartCommand set service restart");
				// start jni watcher
				int oldJNIWatcherPid = mDbHelper.getJNIWatcherPidFromDB();
				PushLog.inst().log("PushService.onStartCommand JNIWatcher get pid from db, old jniwatcher pid=" 
						+ oldJNIWatcherPid);
				if (oldJNIWatcherPid > 0) {
					nativeHelper.stopJNIWatcher(oldJNIWatcherPid);
				}
				try {
	                if (getApplicationContext() == null || getApplicationContext().getPackageName() == null 
                            || getApplicationContext().getPackageName().getBytes() == null) {
	                    PushLog.inst().log("PushService.onStartCommand getApplicationContext().getPackageName().getBytes() failed");
	                } else {
	                    // A positive return is the new watcher pid and is saved for the next
	                    // start. Any other value is reported with the native error text as crash
	                    // feedback.
	                    mJNIWatcherPid = nativeHelper.startJNIWatcher(
	                            getApplicationContext().getPackageName().getBytes(),
	                            getClass().getName().getBytes(),
	                            AppPackageUtil.getCurrentProcessName(this).getBytes(),
	                            CommonHelper.getJNIWatcherName().getBytes(), mRestartTimelag);
	                    if (mJNIWatcherPid > 0) {
	                        mDbHelper.saveJNIWatcherPidToDB(mJNIWatcherPid);
	                    } else {
	                        String errorMsg = new String(nativeHelper.getPushNativeErrorMsg());
	                        PushLog.inst().log("PushService.onStartCommand start jni watcher error: " + errorMsg);
	                        CrashReport
	                                .submitFeedback("JNI Watcher start error: " + errorMsg);
	                    }
	                }
				} catch (Exception e) {
					PushLog.inst().log("PushService.onStartCommand start jni watcher failed");
					CrashReport.submitFeedback("JNI Watcher start error: " + StringUtil.exception2String(e));
				}
			} else {
				PushLog.inst().log("PushService.onStartCommand set service not restart");
			}
			PushLog.inst().log("PushService.onStartCommand push service class name=" 
					+ this.getClass().getName() + ", process name=" 
					+ AppPackageUtil.getCurrentProcessName(this));
				
			// A config-file IP takes priority: it is sent to native code, and the test flag is
			// also set. Otherwise a test flag from the manifest path or the intent switches native
			// code to test mode.
			if (bHasConfigIP) {
				PushLog.inst().log("PushService.onStartCommand onStartCommand use config ip");
				nativeHelper.setAPIP(strIP.getBytes());
				// Set test flag
				CommonHelper.setTestFlag();
			} else if (CommonHelper.getTestFlag()) {
				PushLog.inst().log("PushService.onStartCommand onStartCommand use test flag");
				nativeHelper.setTestFlag();
			}			
			// Compares this run's test flag with the one saved last time and then saves the new
			// value. Example: saved false, now true gives bSameTestFlag false, so the stored
			// device info and token are wiped and the state starts from StateInit even if a token
			// exists.
			boolean bSameTestFlag = (CommonHelper.getTestFlag() == mDbHelper.getTestFlagFromDB());
			mDbHelper.saveTestFlagToDB(CommonHelper.getTestFlag());
			
	        if ( getTokenID() != null && bSameTestFlag ) {
				// Start service of job
				state = new StateConnecting();
	        } else {
				// Initial service status
				mDbHelper.removePushDeviceInfo();
				mDbHelper.removeTokenIDFromDB();
				tokenID = null;
		        state = new StateInit();
	        }

			// Check whether network is available or not
			if (networkReceiver.isNetworkAvailable()) {
				nativeHelper.startService();			
			}
		}
		
		// Repeats the library check for later calls, which skip the first-time block.
		if (!mLoadLibrary) {
			PushLog.inst().log("PushService.onStartCommand load library failed 2");
			System.exit(0);
		}		
		
		// wakeup check
		if (intent == null) {
			PushLog.inst().log("PushService.onStartCommand intent == null");
			WakeUpHelper.instance().setServiceAutoStart();
		}
		
		// Register app
		if (intent != null && intent.hasExtra("AppID")) {
			if (intent.hasExtra("AppTicket")) {
				byte[] ticket = intent.getByteArrayExtra("AppTicket");
				if (ticket != null) {
					PushLog.inst().log("PushServiceon.StartCommand ticket.size=" + ticket.length);
				} else {
					PushLog.inst().log("PushService.onStartCommand ticket=null");
				}		
				onAppRegister(intent.getIntExtra("AppID", 0), ticket);
			} else {
				onAppRegister(intent.getIntExtra("AppID", 0), null);
			}
		}
		
		return START_STICKY;
	}
	
	public PushKeepaliveMgr getKeepaliveMgr() {
		return mKeepaliveMgr;
	}

	public void setKeepaliveMgr(PushKeepaliveMgr mgr) {
		mKeepaliveMgr = mgr;
	}

	public Push2AppMsgSender getPush2AppSender(){
		return mPush2AppSender;
	}

	/**
	 * The sender switches to its SendMsgSavely mode only when the manifest meta-data enables it.
	 */
	public void setPush2AppSender(Push2AppMsgSender p2a){
		mPush2AppSender = p2a;
        if (mPush2AppSender != null && getSendMsgSavely()) {
            PushLog.inst().log("PushService.setPush2AppSender true");
            mPush2AppSender.setMsgSavely();
        } else {
            PushLog.inst().log("PushService.setPush2AppSender false");
        }
	}
	
	/**
	 * Platform ID placed in every login request built by this service.
	 */
	private static byte PLATFORM_ID_ANDROID = 0;
    /**
     * Bit 0 of msgType marks a simple broadcast notification; bit 1 (below) marks one that opens a
     * URL. handlePushMessage checks bit 0 first, so a message with both bits set is treated as
     * simple.
     */
    private static int BROADCAST_MSG_SIMPLE_MSG_CMD_MASK = 1 << 0;
    private static int BROADCAST_MSG_OPEN_URL_CMD_MASK = 1 << 1;

    /**
     * Lazily loads the token from stored device info the first time it is needed; the result can
     * still be null, which onStartCommand treats as "start from StateInit".
     */
    public String getTokenID() {
        if (tokenID == null) {
            PushDBHelper.PushDeviceInfo info = mDbHelper.getPushDeviceInfo();
            if (info != null) {
                tokenID = info.mToken;
            }
        }
        PushLog.inst().log(
                "PushService.getTokenID retrieved token = "
                        + tokenID
                        + ". if it is null then we will try to acquire one from push server.");
        return tokenID;
    }

    /**
     * A null token or one equal to the current token is ignored. A new token is saved with the
     * current device ID and MAC, and only when that save succeeds is the field updated and the
     * token sent to every registered app. If the save fails, nothing changes and no app is told.
     */
    public void setTokenID(String strTokenID) {
        PushLog.inst().log("PushService.setTokenID in set token");
        if (strTokenID == null) {
            return;
        }
        PushLog.inst().log(
                "PushService.setTokenID in set token check new token " + (strTokenID != null));
        if (strTokenID != null && strTokenID.equals(tokenID)) {
            return;
        }
        PushLog.inst().log("PushService.setTokenID in set token save token");
        PushDBHelper.PushDeviceInfo info = new PushDBHelper.PushDeviceInfo(strTokenID,
                getDeviceIDFromMobile().getBytes(), getMac());
        boolean ok = mDbHelper.savePushDeviceInfo(info);
        if (ok) {
            tokenID = strTokenID;
            Iterator<Entry<Integer, byte[]>> iter = mRegisteredAppToTicketList.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Entry<Integer, byte[]> entry = iter.next();
                PushLog.inst().log(
                        "PushService.setTokenID in set token dispatch token to app:"
                                + entry.getKey());
                mPush2AppSender.sendToken(entry.getKey(), tokenID.getBytes());
            }
        }
    }

	/**
	 * These forwarders pass server result codes for bind, unbind and tag requests straight to the
	 * apps through the sender.
	 */
	public void regPushAppRes(int appId, String account, int errCode) {
		mPush2AppSender.sendRegPushAppRes(appId, account, errCode);
	}

	public void unregPushAppRes(int appId, String account, int errCode) {
		mPush2AppSender.sendUnregPushAppRes(appId, account, errCode);
	}
	
	public void setTagRes(int appId, int errCode){
		mPush2AppSender.sendSetTagRes(appId, errCode);
	}
	
	public void delTagRes(int appId, int errCode){
		mPush2AppSender.sendDelTagRes(appId, errCode);
	}
	
	/**
	 * Replays the saved account binding as a fresh RegPushAppV2Req. It reads the device ID from
	 * PushConfig, so it relies on onStartCommand having set it.
	 */
	public void autoBindApp() {
		PushDBHelper.PushAccountInfo info = mDbHelper.getPushAccountInfoFromDB();
		if (info != null && info.mAccount != null) {
			PushLog.inst().log("PushService.autoBindApp account=" + info.mAccount 
					+ ", appID=" + info.mAppID);
			RegPushAppV2Req req = new RegPushAppV2Req();
			req.mAppID = info.mAppID;
			req.mDeviceID = PushConfig.getPushConfig().getDeviceID();
			req.mAccount = info.mAccount;
			req.mTicket = info.mTicket;			
			sendEventToServiceOnMainThread(req.getType(), req);
		} else {
			PushLog.inst().log("PushService.autoBindApp can not get account info");
		}
	}
	
	/**
	 * The first line of the log config file names the log directory. The logger is set up only
	 * when that file exists, and every exception is swallowed so a logging problem never stops
	 * onCreate.
	 */
	private void initLog() {
		try {
			String logConfigPath = PushFileHelper.instance().getPushLogConfigFilePath();
			Log.i(TAG, "log path="+logConfigPath);
			File file = new File(logConfigPath);
			if ( file.exists() ) {
				BufferedReader br = new BufferedReader(new FileReader(file));
				String logDirPath = br.readLine();
				
				if ( logDirPath != null ) {
					PushLog.inst().setupLogDir( logDirPath );
				}
				PushLog.inst().init(this);
				PushLog.inst().setTag("PushSvc");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Processing order: messages the DB rejects by ID are dropped, then messages with no body;
	 * special types are handled and not recorded; all others are recorded, decoded and routed. App
	 * key 0 means a broadcast for this service to show, while any other key sends the payload to
	 * that app.
	 */
	public void handlePushMessage(PushMessage msg) {
        PushLog.inst().log(
                "PushService.handlePushMessage received msg, id = " + msg.msgID + ","
                        + "appKey = " + msg.appKey + ",msgType = " + msg.msgType + ",uid = "
                        + msg.uid);

		// Check message valid or not
        if (!mDbHelper.checkMsgValidity(msg.msgID)) {
            PushLog.inst().log("PushService.handlePushMessage pushservice " + msg.msgID + " is not valid");
            return;
        }

        if (msg.msgBody == null) {
            PushLog.inst().log("PushService.handlePushMessage pushservice msgbody is null");
            return;
        }

        // handle special push message first
        if (handleSpecialPushMsg(msg)) {
            return;
        }

        mDbHelper.recordMsg(msg);		
		InternalServiceBroadcastMsg broadcastMsg = new InternalServiceBroadcastMsg();
		broadcastMsg.unmarshall(msg.msgBody);
		if (msg.appKey == 0) {
            PushLog.inst().log("PushService.handlePushMessage this is a broadcast msg");
            // process broadcast msg
            if ((msg.msgType & BROADCAST_MSG_SIMPLE_MSG_CMD_MASK) != 0) {
                PushLog.inst().log("PushService.handlePushMessage this is a simple push msg");
                mPush2AppSender.sendNotification(broadcastMsg.title.getBytes(),
                        broadcastMsg.description.getBytes());
            } else if ((msg.msgType & BROADCAST_MSG_OPEN_URL_CMD_MASK) != 0) {
                PushLog.inst().log("PushService.handlePushMessage this is a push msg with an url");
            }
        } else {
            mPush2AppSender.sendCustomMsg(msg.appKey, msg.uid, msg.msgID, broadcastMsg.payload);
        }
	}

    /**
     * Returns true when exMsgs is present and neither suppression rule applies. For example, a
     * message flagged notifyWhenAppNotRunning is suppressed while the package is running, and one
     * flagged notifyWhenAppInBackGround is suppressed while the app is in the foreground.
     */
    private boolean shouldShowNotification(InternalServiceBroadcastMsg msg) {
        return msg != null
                && msg.exMsgs != null
                && !(msg.notifyWhenAppNotRunning() && AppPackageUtil.isPackageRunning(this,
                        getPackageName()))
                && !(msg.notifyWhenAppInBackGround() && AppPackageUtil.isAppInFrontground(this,
                        getPackageName()));
    }

    /**
     * Types 100 to 103 turn the message into a notification command for RemoteService. Each needs
     * a title, a ticker in exMsgs and a pass from shouldShowNotification, and 103 also needs an
     * existing activity named in exMsgs. These types return true even when the checks fail, so the
     * message is consumed and not recorded. Type 10000 is queued for HttpTaskMgr; any other type
     * returns false.
     */
    private boolean handleSpecialPushMsg(PushMessage msg) {
        PushLog.inst().log(
                "PushService.handleSpecialPushMsg appid=" + msg.appKey + ", uid=" + msg.uid
                        + ", msgID=" + msg.msgID);

        switch (msg.msgType) {
        case 100: {
            PushLog.inst().log(
                    "PushService.handleSpecialPushMsg Notification test push service to "
                            + "send notificaion only");
            InternalServiceBroadcastMsg broadcastMsg = new InternalServiceBroadcastMsg();
            broadcastMsg.unmarshall(msg.msgBody);
            if (broadcastMsg.exMsgs != null && broadcastMsg.title != null
                    && broadcastMsg.exMsgs != null
                    && broadcastMsg.exMsgs.containsKey("ticker")
                    && shouldShowNotification(broadcastMsg)) 
			{
				Intent intent = new Intent();
				// Targets RemoteService inside this same package by explicit component, so no
				// other app receives the command.
				intent.setComponent(new ComponentName(getPackageName(), RemoteService.class.getName()));
				
				intent.putExtra("PushNotificationCmdType", "PushNotificationCmdOnly");
				intent.putExtra("PushNotificationArgTicker", broadcastMsg.exMsgs.get("ticker"));
				intent.putExtra("PushNotificationArgTitle", broadcastMsg.title);
				intent.putExtra("PushNotificationArgText", broadcastMsg.description);

                // The nested intent carries the message ID, the app key and the service package
                // name, and goes along with the command as PushNotificationExtraIntent.
                Intent extraIntent = new Intent();
                extraIntent.putExtra("PushNotificationMsgID", msg.msgID);
                extraIntent.putExtra("AppKey",
                        AppPackageUtil.getAppKey(getApplicationContext()));
                extraIntent.putExtra("PushNotificationPushSvcPkgName", getApplicationContext()
                        .getPackageName());
                intent.putExtra("PushNotificationExtraIntent", extraIntent);

				startService(intent);
			} else {
                PushLog.inst().log("PushService.handleSpecialPushMsg Notification test invalid"
                        + " args to notify only");
            }
			return true;
		}

        case 101: {
            PushLog.inst().log(
                    "PushService.handleSpecialPushMsg Notification test push service to "
                            + "send notificaion to open url");
            InternalServiceBroadcastMsg broadcastMsg = new InternalServiceBroadcastMsg();
            broadcastMsg.unmarshall(msg.msgBody);
            if (broadcastMsg.exMsgs != null && broadcastMsg.title != null
                    && broadcastMsg.exMsgs != null
                    && broadcastMsg.exMsgs.containsKey("ticker")
                    && shouldShowNotification(broadcastMsg)) 
            {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(getPackageName(), RemoteService.class.getName()));
				
				intent.putExtra("PushNotificationCmdType", "PushNotificationCmdOpenURL");
				intent.putExtra("PushNotificationArgTicker", broadcastMsg.exMsgs.get("ticker"));
				intent.putExtra("PushNotificationArgTitle", broadcastMsg.title);
				intent.putExtra("PushNotificationArgText", broadcastMsg.description);
				intent.putExtra("PushNotificationArgURL", broadcastMsg.url);

                Intent extraIntent = new Intent();
                extraIntent.putExtra("PushNotificationMsgID", msg.msgID);
                extraIntent.putExtra("AppKey",
                        AppPackageUtil.getAppKey(getApplicationContext()));
                extraIntent.putExtra("PushNotificationPushSvcPkgName", getApplicationContext()
                        .getPackageName());
                intent.putExtra("PushNotificationExtraIntent", extraIntent);

				startService(intent);
			} else {
                PushLog.inst().log("PushService.handleSpecialPushMsg Notification test invalid"
                        + " args to open url");
            }
			return true;
		}

        case 102: {
            PushLog.inst().log("PushService.handleSpecialPushMsg Notification test push service to "
                    + "send notificaion to open app");
            InternalServiceBroadcastMsg broadcastMsg = new InternalServiceBroadcastMsg();
            broadcastMsg.unmarshall(msg.msgBody);
            if (broadcastMsg.exMsgs != null && broadcastMsg.title != null
                    && broadcastMsg.exMsgs != null
                    && broadcastMsg.exMsgs.containsKey("ticker")
                    && shouldShowNotification(broadcastMsg)) 
            {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(
						getPackageName(), RemoteService.class.getName()));
				intent.putExtra("PushNotificationCmdType", "PushNotificationCmdStartApp" );
				intent.putExtra("PushNotificationArgTicker", broadcastMsg.exMsgs.get("ticker") );
				intent.putExtra("PushNotificationArgTitle", broadcastMsg.title);
				intent.putExtra("PushNotificationArgText", broadcastMsg.description);
				
				// Open-app commands also carry this package name and the raw payload so
				// RemoteService can start the app with it.
				intent.putExtra("PushNotificationArgPkgName", getPackageName());
				intent.putExtra("PushNotificationArgPayload", broadcastMsg.payload);

                Intent extraIntent = new Intent();
                extraIntent.putExtra("PushNotificationMsgID", msg.msgID);
                extraIntent.putExtra("AppKey",
                        AppPackageUtil.getAppKey(getApplicationContext()));
                extraIntent.putExtra("PushNotificationPushSvcPkgName", getApplicationContext()
                        .getPackageName());
                intent.putExtra("PushNotificationExtraIntent", extraIntent);

				startService(intent);
			} else {
                PushLog.inst().log("PushService.handleSpecialPushMsg Notification test invalid"
                        + " args to open app");
            }
			return true;
		}

		case 103: {
            PushLog.inst().log("PushService.handleSpecialPushMsg Notification test push service to "
                    + "send notificaion to open activity");
            InternalServiceBroadcastMsg broadcastMsg = new InternalServiceBroadcastMsg();
            broadcastMsg.unmarshall(msg.msgBody);
            if (broadcastMsg.exMsgs != null && broadcastMsg.title != null
                    && broadcastMsg.exMsgs != null
                    && broadcastMsg.exMsgs.containsKey("ticker")
                    && broadcastMsg.exMsgs.containsKey("activity")
                    && shouldShowNotification(broadcastMsg)
                    && AppPackageUtil.isActivityExist(this, getPackageName(),
                            broadcastMsg.exMsgs.get("activity"))) 
            {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(
						getPackageName(), RemoteService.class.getName()));
				intent.putExtra("PushNotificationCmdType", "PushNotificationCmdStartActivity" );
				intent.putExtra("PushNotificationArgTicker", broadcastMsg.exMsgs.get("ticker") );
				intent.putExtra("PushNotificationArgTitle", broadcastMsg.title);
				intent.putExtra("PushNotificationArgText", broadcastMsg.description);
				
				intent.putExtra("PushNotificationArgPkgName", getPackageName());
				// The activity name has already been checked with isActivityExist before it is
				// placed in the command.
				intent.putExtra("PushNotificationArgActivity", broadcastMsg.exMsgs.get("activity") );				
				intent.putExtra("PushNotificationArgPayload", broadcastMsg.payload);

                Intent extraIntent = new Intent();
                extraIntent.putExtra("PushNotificationMsgID", msg.msgID);
                extraIntent.putExtra("AppKey",
                        AppPackageUtil.getAppKey(getApplicationContext()));
                extraIntent.putExtra("PushNotificationPushSvcPkgName", getApplicationContext()
                        .getPackageName());
                intent.putExtra("PushNotificationExtraIntent", extraIntent);

				startService(intent);
			} else {
                PushLog.inst().log("PushService.handleSpecialPushMsg Notification test invalid"
                        + " args to open activity");
            }
			return true;			
		}

		case 10000: {
			// The task is always queued, but it is run at once only when the current network is
			// Wi-Fi.
			HttpTaskMgr.instance().addTask(msg);
			if (networkReceiver.isWifi() ) {
				HttpTaskMgr.instance().handleTasks();
			}
			return true;
		}

		default:
			return false;
		}
	}


	/**
	 * Fallback chain: the telephony device ID, then Settings.Secure.ANDROID_ID, then a fixed
	 * placeholder string, so the result is never null and callers can call getBytes on it
	 * directly.
	 */
	private String getDeviceIDFromMobile() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		String devId = tm.getDeviceId();
        if(devId==null){
        	PushLog.inst().log("PushService.getDeviceIDFromMobile dev id returns null.");
            devId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            if(devId==null){
            	PushLog.inst().log("PushService.getDeviceIDFromMobile android id returns null.");
                devId="YY_FAKE_DEV_ID";
            }
        }
		return devId;
	}
	
	public byte[] getCurrentDeviceID(){
		return mDeviceID;
	}

	/**
	 * Returns the Wi-Fi MAC address URL-encoded as UTF-8, so colons become %3A (for example 01:02
	 * becomes 01%3A02). When the Wi-Fi manager, the connection info or the address is missing, it
	 * returns fixed placeholder bytes.
	 */
	private byte[] getMac() {
		String encodingMac = null;
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);  
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
			if (wifiInfo != null) {
				String mac = wifiInfo.getMacAddress();  
				if (mac != null) {
					try {
						encodingMac = URLEncoder.encode(mac, "UTF-8");
						if (encodingMac != null) {
							return encodingMac.getBytes();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return "YY_FAKE_MAC".getBytes();
	}
	
	public byte[] getCurrentMac(){
		return mMac;
	}
	
	public String getModel(){
		return android.os.Build.MODEL;
	}
	
	private int serviceGetVersion() {
		return CommonHelper.getVersion();
	}
		
	/**
	 * Safe to call from any thread: it only packs the command and payload into a Message for the
	 * main-thread EvtHandler.
	 */
	public void sendEventToServiceOnMainThread(int cmd, Object arg) {
		if ( this != null && mEventHandler != null ){
			Message msg = mEventHandler.obtainMessage();
			msg.what = cmd;
			msg.obj = arg;
			mEventHandler.sendMessage(msg);	
		}		
	}

	/**
	 * Command 100 carries native log text and is handled before the state check, so it works
	 * before a state exists. All other commands, including 200 and 201, are ignored until
	 * onStartCommand has chosen a state.
	 */
	private void sendEventToService(int cmd, Object arg) {
		// native log message
		if ( cmd == 100 ) {
            com.yy.pushsvc.msg.PushLog pushLog = (com.yy.pushsvc.msg.PushLog) arg;
            if (pushLog.log != null) {
                PushLog.inst().log(new String(pushLog.log));
            }
            return;
        }

		if (state == null) {
			return;
		}

		if ( cmd == 201 ) {
		    PushLog.inst().log("PushService.sendEventToService deregister");
			onAppDeregister( (Integer)arg );
		} else if ( cmd == 200 ) {
		    PushLog.inst().log("PushService.sendEventToService register");
			InternalRegCaredAppKey regAppn = (InternalRegCaredAppKey)arg;
			onAppRegister(regAppn.mAppKey, regAppn.mTicket);
		}
		
		// After the local handling of 200 and 201, the state still receives the same event.
		if (state != null) {
			state.handleEvent(this, cmd, arg);
		}
	}

	/**
	 * Catches Throwable so a missing native library only produces a log line and is never thrown
	 * to the network callback.
	 */
	private void enableConnectivity() {
		try{
            PushLog.inst().log("PushService.enableConnectivity connectivity is enabled.");
            nativeHelper.startService();
		}
        catch(Throwable e){
            PushLog.inst().log("PushService.enableConnectivity nativeHelper lib error");
        }
	}

	private void disableConnectivity() {
        PushLog.inst().log("PushService.disableConnectivity connectivity is disabled.");
        try{
		    nativeHelper.stopService();
		}
        catch(Throwable e){
            PushLog.inst().log("PushService.disableConnectivity nativeHelper lib error");
        }
	}
	
	/**
	 * Starts the native service when the network is available and stops it otherwise.
	 */
	public void resumeConnectivity(boolean isAvailable) {
		if (isAvailable) {
			enableConnectivity();
		} else {
			disableConnectivity();
		}
	}
	
	private boolean isTestToken(byte[] ticket) {
		boolean ret = false;
		if (ticket[0] == '8') {
			ret = true;
		}
		return ret;
	}

	/**
	 * Sends the in-memory token at once if one is known (it does not read the DB), then records or
	 * replaces the app's ticket so later token changes reach this app.
	 */
	public void onAppRegister(int appKey, byte[] ticket){
	    PushLog.inst().log("PushService.onAppRegister");
		if (tokenID != null) {
			mPush2AppSender.sendToken(appKey, tokenID.getBytes());
		}
		mRegisteredAppToTicketList.put(appKey, ticket);
	}
	
	public void onAppDeregister(Integer appKey){
		mRegisteredAppToTicketList.remove(appKey);
	}
	
	/**
	 * Returns the live map itself, so changes made by callers affect registration directly.
	 */
	public Map<Integer, byte[]> getAllRegisterAppKeysToTickets() {
		return mRegisteredAppToTicketList;
	}

	public void setState(State state){
		this.state = state;
	}

	public NetworkTransceiver getNetworkTransceiver() {
		return networkTransceiver;
	}

	/**
	 * Schedules a repeating RTC_WAKEUP alarm that broadcasts the wake-up action every 300 s, first
	 * firing 300 s from now. Because the PendingIntent reuses request code 0, a repeated call
	 * replaces the earlier alarm instead of adding another.
	 */
	private void setWakeUpBroadcastReceiver() {
        PushLog.inst().log("PushService.setWakeUpBroadcastReceiver enter");
		Intent intent = new Intent();
		intent.setAction(CommonHelper.getWakeUpBroadcastAction());

		PendingIntent intent2 = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// 300 * 1000 = 300000 ms, which fits easily in int arithmetic before it widens to long.
		long time = System.currentTimeMillis() + mWakeUpTimeLag * 1000;
		am.setRepeating( AlarmManager.RTC_WAKEUP, time, mWakeUpTimeLag * 1000, intent2 );
	}
	
	/**
	 * Uses the in-memory token, falling back to the persisted one; when neither exists, nothing is
	 * sent.
	 */
	public void sendToken2App(int appkey){
        String token = tokenID;
        if (token == null) {
            token = mDbHelper.getTokenIDFromPersistence();
        }
		if (token != null) {
			mPush2AppSender.sendToken(appkey, token.getBytes());
		}
	}

	/**
	 * Also attaches the token to crash reports, then sends it to this package's own app key; a
	 * failure to attach it is logged and does not block the send.
	 */
	public void sendToken2App() {
	    String token = tokenID;
	    if (token == null) {
	        token = mDbHelper.getTokenIDFromPersistence();
	    }
		if (token != null) {
		    try {
                Map<String, String> info = new TreeMap<String, String>();
                info.put("token", token);
                CrashReport.setExtInfo(info);
		    } catch (Exception e) {
                PushLog.inst().log(
                        "PushService.sendToken2App CrashReport.setExtInfo failed: " + (e != null ? e
                                .toString() : "null"));
		    }
		    mPush2AppSender.sendToken(AppPackageUtil.getAppKey(this), token.getBytes());
		}		
	}
	
	public PushDBHelper getDB() {
		return mDbHelper;
	}
	
    public void onClickNotification(long msgID) {
        PushLog.inst().log("PushService.onClickNotification msgID=" + msgID);
        mDbHelper.addMsgState(msgID, 4L);
    }

    public void onAppReceivedPushMsg(long msgID) {
        PushLog.inst().log("PushService.onAppReceivedMsg msgID=" + msgID);
        mDbHelper.addMsgState(msgID, 2L);
    }

	/**
	 * Reads the SendMsgSavely manifest meta-data, which counts as false when missing or
	 * unreadable.
	 */
	private boolean getSendMsgSavely() {
		boolean bSendMsgSavely = false;
		ApplicationInfo appInfo;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			bSendMsgSavely = appInfo.metaData != null && appInfo.metaData.getBoolean("SendMsgSavely", false);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return bSendMsgSavely;
	}

	/**
	 * Reads the YYPushTest manifest meta-data, which counts as false when missing or unreadable.
	 */
	private boolean getTestFlagFromMainfest() {
		boolean bFlag = false;
		ApplicationInfo appInfo;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			bFlag = appInfo.metaData != null && appInfo.metaData.getBoolean("YYPushTest", false);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return bFlag;
	}

	/**
	 * YYPushRestart counts as true when the key or the whole meta-data bundle is missing; only a
	 * NameNotFoundException yields false.
	 */
	private boolean getRestartFlagFromMainfest() {
		boolean bFlag = false;
		ApplicationInfo appInfo;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			bFlag = appInfo.metaData == null || appInfo.metaData.getBoolean("YYPushRestart", true);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return bFlag;
	}

	/**
	 * All times are in seconds. Example: stored (1000, 3) and now 1030 gives a lag of 30, not over
	 * 60, so the count becomes 4 and (1030, 4) is saved. A start at 1050 makes the count 5, which
	 * clears the info and returns true. A lag over 60 resets the info to (now, 1), as do negative
	 * stored values.
	 */
	private boolean checkShouldExist() {
		boolean bExist = false;
		if (mDbHelper == null) {
			return bExist;
		}
		long nLastStartTime = mDbHelper.getLastStartTime();
		int nRestartTimes = mDbHelper.getStartTimes();
		long nCurrentTime = System.currentTimeMillis() / 1000;
		PushLog.inst().log("PushService.checkShouldExist enter lastStartTime=" + nLastStartTime + ", restartTimes="
			 + nRestartTimes + ", currentTime=" + nCurrentTime);
		if ( nLastStartTime >= 0 && nRestartTimes >= 0 ) {
			long timeLag = nCurrentTime - nLastStartTime;
			if ( timeLag > mStartTimeLag ) {
				PushLog.inst().log("PushService.checkShouldExist time lag is long enough");
				mDbHelper.setStartTimeInfo(nCurrentTime, 1);
			} else {
				nRestartTimes = nRestartTimes + 1;
				if ( nRestartTimes >= mStartTimes ) {
					PushLog.inst().log("PushService.checkShouldExist restartTimes=" + nRestartTimes + ", should exist");
					mDbHelper.clearStartTimeInfo();
					bExist = true;
				} else {
					PushLog.inst().log("PushService.checkShouldExist restartTimes=" + nRestartTimes + ", no need to exist");
					mDbHelper.setStartTimeInfo(nCurrentTime, nRestartTimes);
				}
			}
		} else {
			PushLog.inst().log("PushService.checkShouldExist first time");
			mDbHelper.setStartTimeInfo(nCurrentTime, 1);
		}
		
		return bExist;
	}

    /**
     * Diagnostic only: it logs the non-system installed packages as one semicolon-separated line
     * and logs any failure instead of throwing.
     */
    void printAppListToLog() {
        try {
            PushLog.inst().log("PushService.printAppListToLog enter");
            Context context = getApplicationContext();
            List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
            if (packageInfo != null && packageInfo.size() > 0) {
                String strAppList = "";
                for (PackageInfo pi : packageInfo) {

                    if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        strAppList += pi.packageName + "; ";
                    }
                }
                PushLog.inst().log("PushService.printAppListToLog app list = " + strAppList);
            }
        } catch (Exception e) {
            PushLog.inst().log("PushService.printAppListToLog failed: " + StringUtil.exception2String(e));
        }
    }
    
    /**
     * Restores the receiver list saved by an earlier start; an empty or null list leaves the
     * sender unchanged.
     */
    private void getAppReceiversFromDB() {
        ArrayList<ComponentName> receiverList = mDbHelper.getAppReceivers();
        if (receiverList != null && receiverList.size() > 0) {
            PushLog.inst().log("PushService.getAppReceiversFromDB get receivers from db");
            mPush2AppSender.addAppReceivers(receiverList);
        } else {
            PushLog.inst().log("PushService.getAppReceiversFromDB no receivers in db");
        }
    }

    /**
     * Acts only when the server's version equals the local version and the map is not empty. The
     * presence of StopProc, NotRestart or NoCrashreport sets the matching flag whatever its value,
     * and the record is then saved through the DB helper.
     */
    public void onReceivedCtlMsg(int ver, Map<String, String> info) {
        PushLog.inst().log(
                "PushService.onReceivedCtlMsg ver=" + ver
                        + ", info size=" + (info == null ? "0" : info.size()) 
                        + ", local ver=" + CommonHelper.getVersion());
        
        if (ver != CommonHelper.getVersion() || info == null || info.size() == 0) {
            return;
        }

        PushDBHelper.PushCtlMsgFromServer serverInfo = new PushDBHelper.PushCtlMsgFromServer();
        serverInfo.mVersion = CommonHelper.getVersion();
        
        Iterator<Entry<String,String>> iter = info.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<String,String> entry = iter.next();
            PushLog.inst().log("PushService.onReceivedCtlMsg ctl info: key=" 
                    + entry.getKey() + ", value=" + entry.getValue());
        }
        
        if (info.containsKey("StopProc")) {
            PushLog.inst().log("PushService.onReceivedCtlMsg stop push");
            serverInfo.mStopService = true;
        }

        if (info.containsKey("NotRestart")) {
            PushLog.inst().log("PushService.onReceivedCtlMsg stop restart");
            serverInfo.mNotRestart = true;
        }

        if (info.containsKey("NoCrashreport")) {
            PushLog.inst().log("PushService.onReceivedCtlMsg no crashreport");
            serverInfo.mNoCrashreport = true;
        }
        
        if (mDbHelper != null) {
            mDbHelper.savePushCtlInfoFromServer(serverInfo);
        }
    }
}
