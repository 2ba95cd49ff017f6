/*
 * Base receiver that turns push-service broadcasts into callbacks for subclasses, whose hooks are
 * empty by default; onReceive is final. onReceive first prepares file paths and logging. It then
 * tests each known extra on its own and calls the matching hook, so one intent can fire several
 * hooks in a fixed order. A payload is acknowledged to the push service and the push manager
 * before its hook runs.
 */
package com.yy.pushsvc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class YYPushMsgBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "YYPushMsgBroadcastReceiver";

	@Override
	public final void onReceive(Context context, Intent intent) {

		// File helper init must come before initLog, which asks the helper for the log config
		// path.
		PushFileHelper.instance().init(context.getApplicationContext());
		initLog(context.getApplicationContext());

		PushLog.inst().log(TAG + ".onReceive received msg, intent action=" + (null == intent ? "null" : intent.getAction()));

		if (intent.hasExtra("payload")) {
			PushLog.inst().log(TAG + ".onReceive intent contens payload.");

			// Missing uid or MsgID extras default to 0. The ID is read again with the same default
			// for the hook.
			long uid = intent.getLongExtra("uid", 0L);
			long msg = intent.getLongExtra("MsgID", 0L);

			// The acknowledgement goes out before the subclass hook, so it is sent even if the
			// hook throws.
			sendMsgReceivedToPushService(context, msg);
			onPushMessageReceived(uid, intent.getLongExtra("MsgID", 0), intent.getByteArrayExtra("payload"), context);

		}

		if (intent.hasExtra("token")) {
			PushLog.inst().log(TAG + ".onReceive intent contains token.");
			byte[] token = intent.getByteArrayExtra("token");
			// The token is saved to the push config before the subclass is told about it.
			PushConfig.getPushConfig().setToken(token);
			onTokenReceived(token, context);
		}

		if (intent.hasExtra("RegPushAppRes")) {
			PushLog.inst().log(TAG + ".onReceive intent contains reg push app res.");
			// -1 is the fallback when the extra holds no int; the same holds for the other result
			// codes below.
			int code = intent.getIntExtra("RegPushAppRes", -1);
			String account = intent.getStringExtra("account");
			onAppBindRes(code, account, context);
		}

		if (intent.hasExtra("UnregPushAppRes")) {
			PushLog.inst().log(TAG + ".onReceive intent contains unreg push app res.");
			int code = intent.getIntExtra("UnregPushAppRes", -1);
			String account = intent.getStringExtra("account");
			onAppUnbindRes(code, account, context);
		}

		if (intent.hasExtra("SetTagRes")) {
			PushLog.inst().log(TAG + ".onReceive intent contains set tag res.");
			int code = intent.getIntExtra("SetTagRes", -1);
			onSetTagRes(code, context);
		}

		if (intent.hasExtra("DelTagRes")) {
			PushLog.inst().log(TAG + ".onReceive intent contains del tag res.");
			int code = intent.getIntExtra("DelTagRes", -1);
			onDelTagRes(code, context);
		}

		{
			// Clicks are recognised by the PushBroadcastType string, not by an extra's presence.
			// Here the ID defaults to -1, unlike 0 for payload messages.
			String pushBroadcastType = intent.getStringExtra("PushBroadcastType");
			if (null != pushBroadcastType && pushBroadcastType.equals("ClickedNotificationMsgID")) {
				PushLog.inst().log(TAG + ".onReceive intent contains broadcast id.");
				long broId = intent.getLongExtra("MsgID", -1L);
				onClickNotification(broId, context);
			}

		}

	}

	private final void sendMsgReceivedToPushService(Context context, long msg) {
		PushLog.inst().log(TAG + ".sendMsgReceivedToPushService msg=" + msg);

		// The acknowledgement is limited to this app's package and addressed by an action derived
		// from the app key.
		Intent intent = new Intent();
		intent.setPackage(context.getApplicationContext().getPackageName());
		intent.putExtra("PushBroadcastType", "AppMsgReceived");
		intent.putExtra("MsgID", msg);
		intent.setAction(CommonHelper.getPushServiceAction(AppPackageUtil.getAppKey(context.getApplicationContext())));

		context.getApplicationContext().sendBroadcast(intent);

		PushMgr.getInstace().onMsgReceived(msg);

	}

	/**
	 * Uses the first line of the log config file as the log directory when that line exists, then
	 * initializes the log. A missing file only writes a system log line, and any exception is
	 * swallowed so logging never breaks receiving.
	 */
	private final void initLog(Context context) {
		try {
			String logCfgFile = PushFileHelper.instance().getPushLogConfigFilePath();
			Log.i(TAG, TAG + ".initLog log path=" + logCfgFile);

			File file = new File(logCfgFile);

			if (file.exists()) {
				BufferedReader bufreader = new BufferedReader(new FileReader(file));

				String logDir = bufreader.readLine();

				if (null != logDir) {
					PushLog.inst().setupLogDir(logDir);
				}

				PushLog.inst().init(context);

			} else {
				Log.i(TAG, TAG + ".initLog log file not exist");
			}

		} catch (Exception e) {
		}

	}

	public void onTokenReceived(byte[] token, Context context) {
	}

	public void onPushMessageReceived(long uid, long msg, byte[] content, Context context) {
	}

	public void onAppBindRes(int code, String account, Context context) {
	}

	public void onAppUnbindRes(int code, String account, Context context) {
	}

	public void onClickNotification(long msgID, Context context) {
	}

	public void onSetTagRes(int code, Context context) {
	}

	public void onDelTagRes(int code, Context context) {
	}

}
