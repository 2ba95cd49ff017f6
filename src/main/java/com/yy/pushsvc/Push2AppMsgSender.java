/*
 * Delivers push service output to the host app: status-bar notifications through
 * NotificationManager, and intents whose action is the per-app key from
 * CommonHelper.getAppKeyStringByAppID, carrying a token, a custom payload or register, unregister
 * and tag results. Most intents go through sendAppBroadcast, which confines delivery to the app's
 * own package. Custom messages are sent as an ordered broadcast, or, after setMsgSavely, by
 * starting RemoteService with a broadcast fallback. Before each custom message, any registered app
 * receiver found disabled in PackageManager is reset to its default state.
 */
package com.yy.pushsvc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class Push2AppMsgSender
{
    private PushService mPushSvc = null;
    private NotificationManager mMsgNotifyMgr = null;
    /**
     * Incremented after each notification so every notification gets its own ID and earlier ones
     * are not replaced.
     */
    private int messageNotificationID = 1;
    private PendingIntent messagePendingIntent = null;
    
    private boolean mSendMsgSavely = false;
    /**
     * TreeSet orders ComponentName values and drops duplicates; adding a list that contains a null
     * throws.
     */
    private Set<ComponentName> mAppReceiverList = new TreeSet<ComponentName>();
    
    public Push2AppMsgSender(PushService pushSvc)
    {
        mPushSvc = pushSvc;
        mMsgNotifyMgr = (NotificationManager) mPushSvc.getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications share this PendingIntent, which broadcasts the getBroadcastFilterStr
        // action; FLAG_CANCEL_CURRENT cancels any matching pending intent when the sender is
        // built.
        messagePendingIntent = PendingIntent.getBroadcast(mPushSvc,
                0, new Intent(CommonHelper.getBroadcastFilterStr()), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * A null or empty list is ignored; otherwise receivers accumulate and are never removed here.
     */
    public void addAppReceivers(ArrayList<ComponentName> appReceivers) {
        if (appReceivers != null && appReceivers.size() > 0) {
            mAppReceiverList.addAll(appReceivers);
        }
    }
    
    public void setMsgSavely()
    {
        mSendMsgSavely = true;
    }
    
    public void sendNotification(byte[] title, byte[] text)
    {
        try
        {
            String strTitle = "";
            String strText = "";
            if (title != null)
            {
                // The bytes are decoded as UTF-8, which PushService encodes them in (getBytes()
                // uses UTF-8 on Android).
                strTitle = new String(title, "UTF-8");
            }
            if (text != null)
            {
                strText = new String(text, "UTF-8");
            }
            
            Notification n = new Notification();
            // The title serves as both ticker and title; a null title or text shows as an empty
            // string.
            n.tickerText = strTitle;
            n.icon = R.drawable.yy_bear_logo;
            n.defaults = Notification.DEFAULT_SOUND;
            n.setLatestEventInfo(mPushSvc, strTitle, strText, messagePendingIntent);
    
            mMsgNotifyMgr.notify(messageNotificationID, n);
            messageNotificationID++;
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    public void sendToken(int _appID, byte[] token)
	{
        // The token is dropped, not queued, when the service's own package is not reported as
        // running.
        if(!AppPackageUtil.isPackageRunning(mPushSvc, mPushSvc.getPackageName()))
        {
            PushLog.inst().log("Push2AppMsgSender.sendToken app not running");
            return;
        }
        
        PushLog.inst().log("Push2AppMsgSender.sendToken");
	    String appKey = CommonHelper.getAppKeyStringByAppID(_appID);
	    Intent intent = new Intent(appKey);
	    intent.putExtra(CommonHelper.YY_PUSH_KEY_TOKEN, token);
	    sendAppBroadcast(intent);
	}

	private void sendAppBroadcast(Intent it)
	{
	    // Uses the application context's package when available, else the service's own, so the
	    // broadcast never targets another package.
	    Context appContext = mPushSvc.getApplicationContext();
	    if (appContext != null && appContext.getPackageName() != null) {
	        it.setPackage(appContext.getPackageName());
	    } else {
	        it.setPackage(mPushSvc.getPackageName());
	    }
	    mPushSvc.sendBroadcast(it);
	}

	public void sendCustomMsg(int _appID, long uid, long msgid, byte[] payload)
	{
		String strAppKey = CommonHelper.getAppKeyStringByAppID(_appID);
		Intent it = new Intent(strAppKey);
		it.putExtra(CommonHelper.YY_PUSH_KEY_PAYLOAD, payload);
		it.putExtra(CommonHelper.YY_PUSH_KEY_UID, uid);
		it.putExtra(CommonHelper.YY_PUSH_KEY_MSGID, msgid);
		
		// Runs before sending so that receivers disabled earlier can receive this message.
		tryEnableAppReceivers();
		
		if (!mSendMsgSavely) {
            PushLog.inst().log("Push2AppMsgSender.sendCustomMsg sendOrderedBroadcast to " + strAppKey);
		    // Set receivers
            if (mPushSvc.getApplicationContext() != null && mPushSvc.getApplicationContext().getPackageName() != null) {
                it.setPackage(mPushSvc.getApplicationContext().getPackageName());
            }
		    mPushSvc.sendOrderedBroadcast(it, null);
		} else {
		    try
	        {
	            PushLog.inst().log("Push2AppMsgSender.sendCustomMsg send msg savely to " + strAppKey);
	            // Marks the intent as a custom message so its receiver can tell it apart from
	            // other intents on the same action.
	            it.putExtra(CommonHelper.PUSH_MSG_TYPE, CommonHelper.PUSH_CUSTOM_MSG);
                // An explicit component in the app's own package turns the intent into a service
                // start.
                it.setComponent(new ComponentName(mPushSvc.getApplicationContext().getPackageName(), RemoteService.class.getName()));
	            mPushSvc.startService(it);
	        }
	        catch (Exception e)
	        {
                // Fallback when starting the service fails: the RemoteService component is cleared
                // so the app's receivers get it, and it still carries the PUSH_MSG_TYPE extra.
                PushLog.inst().log("Push2AppMsgSender.sendCustomMsg send msg savely to " + strAppKey + " failed, used normal broadcast");
	            it.setComponent(null);
	            sendAppBroadcast(it);
	        }
		}
	}

	/**
	 * The account string is echoed back with the result code so the app can match the reply.
	 */
	public void sendRegPushAppRes(int _appID, String _account, int _res) {
	    PushLog.inst().log("Push2AppMsgSender.sendRegPushAppRes res="+_res);
        String strAppKey = CommonHelper.getAppKeyStringByAppID(_appID);
        Intent it = new Intent(strAppKey);
        it.putExtra(CommonHelper.YY_PUSH_KEY_REG_PUSH_APP_RES, _res);
        it.putExtra(CommonHelper.YY_PUSH_KEY_ACCOUNT, _account);
        
        sendAppBroadcast(it);
	}
	
	public void sendUnregPushAppRes(int _appID, String _account, int _res) {
        PushLog.inst().log("Push2AppMsgSender.sendUnregPushAppRes res="+_res);
	    String strAppKey = CommonHelper.getAppKeyStringByAppID(_appID);
        Intent it = new Intent(strAppKey);
        it.putExtra(CommonHelper.YY_PUSH_KEY_UNREG_PUSH_APP_RES, _res);
        it.putExtra(CommonHelper.YY_PUSH_KEY_ACCOUNT, _account);
        
        sendAppBroadcast(it);
	}
	
    public void sendSetTagRes(int _appID, int _res) {
        PushLog.inst().log("Push2AppMsgSender.sendSetTagRes appid=" + _appID + ", res=" + _res);
        String strAppKey = CommonHelper.getAppKeyStringByAppID(_appID);
        Intent it = new Intent(strAppKey);
        it.putExtra(CommonHelper.YY_PUSH_KEY_SET_TAG_RES, _res);
        
        sendAppBroadcast(it);
    }
    
    public void sendDelTagRes(int _appID, int _res) {
        PushLog.inst().log("Push2AppMsgSender.sendDelTagRes appid=" + _appID + ", res=" + _res);
        String strAppKey = CommonHelper.getAppKeyStringByAppID(_appID);
        Intent it = new Intent(strAppKey);
        it.putExtra(CommonHelper.YY_PUSH_KEY_DEL_TAG_RES, _res);
        
        sendAppBroadcast(it);
    }
	
	// returns 0 if disabled, 1 if default or enabled, -1 otherwise
	private int checkAppReceiverIsDisable(ComponentName cmpName) {
	    if (mPushSvc == null || cmpName == null) {
	        PushLog.inst().log("Push2AppMsgSender.checkAppReceiverIsDisable invalid");
	        return -1;
	    }
	    
	    final int setting = mPushSvc.getApplicationContext().getPackageManager()
	            .getComponentEnabledSetting(cmpName);
	    if (setting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            PushLog.inst().log("Push2AppMsgSender.checkAppReceiverIsDisable " + cmpName.toString() + " is disabled");
            // Each disabled receiver found is also reported to PushInfoCollector.
            PushInfoCollector.instance().receiverBeDisabled();
            
            // disabled
	        return 0;
	    } else if (setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
	            || setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            PushLog.inst().log("Push2AppMsgSender.checkAppReceiverIsDisable " + cmpName.toString() + " is default or enabled");
	        // default or enabled
	        return 1;
	    }
	    
	    PushLog.inst().log("Push2AppMsgSender.checkAppReceiverIsDisable setting unknown");
	    // unknown
	    return -1;
	}
	
	private void tryEnableAppReceiver(ComponentName cmpName) {
	    try {
	        // Components outside the app's own package are skipped; any exception, including from
	        // a null application context, is only logged.
	        if (cmpName == null || mPushSvc == null
	                || !mPushSvc.getApplicationContext().getPackageName().equals(cmpName.getPackageName())) {
	            PushLog.inst().log("Push2AppMsgSender.tryEnableAppReceiver invalid");
	            return;
	        }

            PushLog.inst().log("Push2AppMsgSender.tryEnableAppReceiver try to do");
	        // Resets to DEFAULT, the state declared in the manifest, instead of forcing ENABLED;
	        // DONT_KILL_APP keeps the app process running through the change.
	        mPushSvc.getApplicationContext().getPackageManager().setComponentEnabledSetting(
	                cmpName, 
	                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
	                PackageManager.DONT_KILL_APP);
	    } catch (Exception e) {
            PushLog.inst().log("Push2AppMsgSender.tryEnableAppReceiver error: " + (e != null ? e.toString() : ""));
	    }
	}
	
	private void tryEnableAppReceivers() {
        PushLog.inst().log("Push2AppMsgSender.tryEnableAppReceivers enter");
	    if (mAppReceiverList == null || mAppReceiverList.size() <= 0) {
	        return;
	    }
	    
	    for (ComponentName cmpName : mAppReceiverList) {
	        // Only receivers reported as disabled (0) are reset; enabled (1) and unknown (-1) ones
	        // are left alone.
	        if (cmpName != null && checkAppReceiverIsDisable(cmpName) == 0) {
                tryEnableAppReceiver(cmpName);
	        }
	    }
	}
}
