/*
 * Holds the string keys and action names shared between the push service and the apps it serves:
 * intent extra keys, broadcast actions built from fixed prefixes plus an app ID, and a packed
 * version number. It also keeps two process-wide flags, test and restart, in plain static fields
 * that any caller can read or set without locking.
 */
package com.yy.pushsvc;

public class CommonHelper
{
	// 广播事件类型
	public static final String PUSH_BROADCAST_TYPE = "PushBroadcastType";
	public static final String PUSH_BROADCAST_CLICKED_NOTIFICATION_MSG_ID = "ClickedNotificationMsgID";
	public static final String PUSH_BROADCAST_ON_APP_MSG_RECEIVED = "AppMsgReceived";
	
	// 透传消息类型
	public static final String PUSH_MSG_TYPE = "PushMessageType";
	public static final String PUSH_CUSTOM_MSG = "PushCustomMessage";

	// 系统消息 payload格式定义
	public static final String PUSH_NOTIFICAION_CMD_TYPE = "PushNotificationCmdType";
	public static final String PUSH_NOTIFICAION_CMD_ONLY = "PushNotificationCmdOnly";
	public static final String PUSH_NOTIFICAION_CMD_START_ACTIVITY = "PushNotificationCmdStartActivity";
	public static final String PUSH_NOTIFICAION_CMD_START_APP = "PushNotificationCmdStartApp";
	public static final String PUSH_NOTIFICAION_CMD_OPEN_URL = "PushNotificationCmdOpenURL";
	
	// 点击通知后启动Activity Intent格式定义
	public static final String PUSH_NOTIFICAION_EXTRA_INTENT = "PushNotificationExtraIntent";
	public static final String PUSH_NOTIFICAION_ARG_ACTIVITY = "PushNotificationArgActivity";
	public static final String PUSH_NOTIFICAION_ARG_PAYLOAD = "PushNotificationArgPayload";
	public static final String PUSH_NOTIFICAION_ARG_PKGNAME = "PushNotificationArgPkgName";
	public static final String PUSH_NOTIFICAION_ARG_URL = "PushNotificationArgURL";
	public static final String PUSH_NOTIFICAION_ARG_TICKER = "PushNotificationArgTicker";
	public static final String PUSH_NOTIFICAION_ARG_TITLE = "PushNotificationArgTitle";
	public static final String PUSH_NOTIFICAION_ARG_TEXT = "PushNotificationArgText";
	public static final String PUSH_NOTIFICAION_MSG_ID = "PushNotificationMsgID";
	
	//跳转页配置真实Intent格式定义
	public static final String PUSH_NOTIFICAION_REAL_INTENT = "PushNotificationRealIntent";
	
	//SDK测试定义
	public static final String YY_PUSH_TEST_NOTIFICATION_PAYLOAD = "NotificationPayload";
	public static final String PUSH_NOTIFICAION_PUSH_SVC_PKG_NAME = "PushNotificationPushSvcPkgName";
	
	// for YY_PushService
	public static final String YY_PUSH_INTENT_TYPE = "IntentType";
	
	public static final String YY_PUSH_KEY_ACCOUNT = "account";
	public static final String YY_PUSH_KEY_TOKEN = "token";
    public static final String YY_PUSH_KEY_UID = "uid";
	public static final String YY_PUSH_KEY_MSGID = "MsgID";
    public static final String YY_PUSH_KEY_PAYLOAD = "payload";
    public static final String YY_PUSH_KEY_TICKET = "AppTicket";
    public static final String YY_PUSH_KEY_APPID = "AppID";
    public static final String YY_PUSH_KEY_APPKEY = "AppKey";
    public static final String YY_PUSH_KEY_LOG_DIR = "PushLogDir";
    
    // for push request result
    public static final String YY_PUSH_KEY_REG_PUSH_APP_RES = "RegPushAppRes";
    public static final String YY_PUSH_KEY_UNREG_PUSH_APP_RES = "UnregPushAppRes";
    public static final String YY_PUSH_KEY_SET_TAG_RES = "SetTagRes";
    public static final String YY_PUSH_KEY_DEL_TAG_RES = "DelTagRes";

    // for receiver list
    public static final String YY_PUSH_APP_RECEIVER_LIST = "AppReceiverList";
    
    // test flag
    public static final String YY_PUSH_TEST_FLAG = "TestFlag";
    
    
	/**
	 * Spelled "pushsrv", unlike the "com.yy.pushsvc." used by getWakeUpBroadcastAction, so senders
	 * and receivers must match each string exactly.
	 */
	private static final String pushServiceActionPrefix = "com.yy.pushsrv.PushService.";
	/**
	 * Shared prefix of the per-app key, the broadcast filter and the alarm filter, so changing it
	 * changes all three actions at once.
	 */
	private static String pushAppKeyPrefix = "com.yy.pushsrv.";
	private static final String JNIWatcherProcName = "JNIWatcher";
	private static boolean mTestFlag = false;
	/**
	 * Starts true, so a freshly loaded process reports a restart until setRestartFlag(false) is
	 * called.
	 */
	private static boolean mRestartFlag = true; // 标识pushservice重启
	private static int mMainVer = 213;
	private static int mSubVer = 0;
	private static int mSubVer2 = 74;
	
	/**
	 * App ID 5 gives "com.yy.pushsrv.5"; Push2AppMsgSender uses this string as the intent action
	 * for every message addressed to that app.
	 */
	public static String getAppKeyStringByAppID(int _iAppID)
	{
		return pushAppKeyPrefix+_iAppID;
	}
	
	public static String getBroadcastFilterStr()
	{
		return pushAppKeyPrefix+"PUSH_MSG.BROADCAST_MSG";
	}
	
	public static String getAlarmFilterStr()
	{
		return pushAppKeyPrefix+"PUSH_ALARM";
	}
	
	/**
	 * App ID 5 gives "com.yy.pushsrv.PushService.5", which differs from the app key for the same
	 * ID.
	 */
	public static String getPushServiceAction(int _iAppID)
	{
		return pushServiceActionPrefix+_iAppID;
	}
	
	public static String getWakeUpBroadcastAction()
	{
		return "com.yy.pushsvc."+"WakeUpBroadcast";
	}
	
	public static String getJNIWatcherName()
	{
		return JNIWatcherProcName;
	}
	
	public static void setTestFlag()
	{
		mTestFlag = true;
	}
	
	public static boolean getTestFlag()
	{
		return mTestFlag;
	}

	// 用于标识push服务信息
	public static String getPushIdentification()
	{
	    return "YYPushService";
	}
	
	/**
	 * Packs three parts into one int at 1000 per step: 74 + 0*1000 + 213*1000000 = 213000074. Each
	 * sub part must stay below 1000 or it spills into the part above, and a main part above 2147
	 * overflows int.
	 */
	public static int getVersion()
	{
	    return mSubVer2 + mSubVer * 1000 + mMainVer * 1000 * 1000;
	}

	/**
	 * Base name only; HttpTaskMgr appends ".txt" to find the native log file in the app's log
	 * directory.
	 */
	public static String getJNILogName() {
	    
	    return "push_jni_log";
	}

    public static void setRestartFlag(boolean restartFlag) {
        mRestartFlag = restartFlag;
    }

    public static boolean getRestartFlag() {
        return mRestartFlag;
    }
}
