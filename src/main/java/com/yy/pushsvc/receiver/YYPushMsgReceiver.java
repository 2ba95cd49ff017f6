/*
 * Broadcast receiver that decodes push-service intents and turns each recognised extra into a call
 * to an overridable hook. onReceive first sets up the file helper and logging from the application
 * context. It then checks a fixed series of extras: message payload, token, app bind/unbind
 * result, tag set/delete result, and notification broadcast type. A single intent can fire several
 * hooks in that order. The hooks are empty here, so subclasses supply the behaviour, while the
 * final onReceive keeps the decoding order fixed.
 */
package com.yy.pushsvc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yy.pushsvc.PushFileHelper;
import com.yy.pushsvc.util.PushLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class YYPushMsgReceiver extends BroadcastReceiver{
	private static final String TAG = "YYPushMsgReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushLog.inst().log("YYPushMsgReceiver.onReceive received broadcast, intent action=" + (intent==null?"null":intent.getAction()));
        // PushFileHelper must be initialised before initLog, because initLog asks it for the log
        // config file path.
        PushFileHelper.instance().init(context.getApplicationContext());
        initLog(context.getApplicationContext());
        
        // Both extras must be present. A missing MsgID defaults to 0 here, while the notification
        // branch below defaults it to -1.
        if(intent.hasExtra("payload") && intent.hasExtra("ChannelType")) {
            PushLog.inst().log("YYPushMsgReceiver.onReceive intent contens payload.");
    		long msgid = intent.getLongExtra("MsgID", 0);
    		byte[] msgcontent = intent.getByteArrayExtra("payload");
    		String msgchannel = intent.getStringExtra("ChannelType");
    		onPushMessageReceived(msgid, msgcontent, msgchannel, context);
    	}
    	
    	if(intent.hasExtra("token_key_v1")) {
    		byte[] token = intent.getByteArrayExtra("token_key_v1");
    		String tokenType = intent.getStringExtra("RealTokenType");
    		// Returning here also skips every later check in this intent, including bind, tag and
    		// notification results.
    		if (token == null || tokenType == null) {
    			PushLog.inst().log("YYPushMsgReceiver.onReceive invalid token or push type or token type");
    			return ;
    		}
    		// Token bytes are decoded with the platform default charset only for the log line; the
    		// hook receives the raw bytes.
    		String tokenString = new String(token);

    		PushLog.inst().log("YYPushMsgReceiver.onReceive intent contains token, token=" + (token==null?"null":tokenString) + ", tokentype = " + tokenType);
    		// needReport is true for every token type except "yypush". For example, "Xiaomi" gives
    		// true and "yypush" gives false.
    		onTokenReceived(tokenType, token, !tokenType.equals("yypush"), context);
    	}
    	
    	if(intent.hasExtra("RegPushAppRes")) {
    		PushLog.inst().log("YYPushMsgReceiver.onReceive intent contains reg push app res.");
    		// getIntExtra returns -1 if the extra holds a non-int value, so hooks should treat -1
    		// as unknown.
    		int result = intent.getIntExtra("RegPushAppRes", -1);
    		String msg = intent.getStringExtra("account");
    		onAppBindRes(result, msg, context);
    	}
    	
    	if(intent.hasExtra("UnregPushAppRes")) {
    		PushLog.inst().log("YYPushMsgReceiver.onReceive intent contains unreg push app res.");
    		int result = intent.getIntExtra("UnregPushAppRes", -1);
    		String msg = intent.getStringExtra("account");
    		onAppUnbindRes(result, msg, context);
    	}
    	
    	if(intent.hasExtra("setTagRes")) {
    		PushLog.inst().log("YYPushMsgReceiver.onReceive intent contains set tag res.");
    		int result = intent.getIntExtra("setTagRes", -1);
    		onSetTagRes(result, context);
    	}
    	
    	if(intent.hasExtra("delTagRes")) {
    		PushLog.inst().log("YYPushMsgReceiver.onReceive intent contains del tag res.");
    		int result = intent.getIntExtra("delTagRes", -1);
    		onDelTagRes(result, context);
    	}
    	
    	// Notification events are chosen by the string value of PushBroadcastType. Any other
    	// value, or none, triggers no hook.
    	String pushBroadcastType = intent.getStringExtra("PushBroadcastType");
    	if(pushBroadcastType != null){
	    	if(pushBroadcastType.equals("NotificationClicked")){
	    		// The payload comes from "NotificationPayload", not the "payload" extra used by
	    		// the message branch.
	    		long msgID = intent.getLongExtra("MsgID", -1);
	    		byte[] payload = intent.getByteArrayExtra("NotificationPayload");
	    		String channelType = intent.getStringExtra("ChannelType");
	    		PushLog.inst().log("YYPushMsgReceiver.onReceive notification is clicked=" + msgID);
	    		onNotificationClicked(msgID, payload, channelType, context);
	    	}else if(pushBroadcastType.equals("NotificationArrived")){
	    		long msgID = intent.getLongExtra("MsgID", -1);
	    		byte[] payload = intent.getByteArrayExtra("NotificationPayload");
	    		String channelType = intent.getStringExtra("ChannelType");
	    		PushLog.inst().log("YYPushMsgReceiver.onReceive notification is arrived=" + msgID);
	    		onNotificationArrived(msgID, payload, channelType, context);
	    	}
    	}
    }
    
    /**
     * 初始化Log
     */
    private final void initLog(Context context){
    	// Logging is set up at most once per process. Later broadcasts skip the file read once
    	// PushLog reports it has been created.
    	boolean isLogCreated = PushLog.inst().isLogCreated();
    	try{if(!isLogCreated){
			//从配置文件读取Log目录
    		String path = PushFileHelper.instance().getPushLogConfigFilePath(); 
    			Log.i(TAG, "YYPushMsgReceiver.initLog log path=" + path);
			
			File file = new File(path);
			// Without the config file, PushLog.init is never called, so the next broadcast tries
			// again.
			if(!file.exists()) {
				Log.i(TAG, "YYPushMsgReceiver.initLog log file not exist");
				return ;
			}

			BufferedReader reader = new BufferedReader(new FileReader(file));
			// Only the first line of the config file is used, as the log directory. If the file is
			// empty, init still runs without setupLogDir.
			String logPath = reader.readLine();
			if(logPath != null) {
				PushLog.inst().setupLogDir(logPath);
			}
			// Any exception during setup is caught and ignored, so message dispatch in onReceive
			// continues either way.
			PushLog.inst().init(context);
    	}}catch(Exception e){
    		
    	}
    }

    /**
     * needReport comes from onReceive and is false only for "yypush" tokens.
     */
    public void onTokenReceived(String tokenType, byte[] token, boolean needReport, Context context) {}

    public void onPushMessageReceived(long msgid, byte[] msgcontent, String msgchannel, Context context) {}
    
    public void onAppBindRes(int result, String msg, Context context) {}
    
    public void onAppUnbindRes(int result, String msg, Context context) {}
    
    public void onNotificationArrived(long msgid, byte[] msgcontent, String msgchannel, Context context) {}
    
    public void onNotificationClicked(long msgid, byte[] msgcontent, String msgchannel, Context context) {}
    
    public void onSetTagRes(int result, Context context) {}
    
    public void onDelTagRes(int result, Context context) {}
}
