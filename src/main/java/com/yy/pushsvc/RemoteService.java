/*
 * Turns start commands into notifications and handles taps on them. onStartCommand picks one of
 * three paths by which extra is present, checked in this order: a tap
 * (PushNotificationRealIntent), a build command (PushNotificationCmdType) handed to
 * PushNotificationCreator, or a custom message re-broadcast inside the app. A tap broadcasts the
 * clicked message id to this app and, when named, to a push-service package, and only then fires
 * the stored activity PendingIntent. The creator is built once per service instance, so its
 * counter lasts only as long as the service.
 */
package com.yy.pushsvc;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

public class RemoteService extends Service {
	private PushNotificationCreator mNotificationCreator = null;

	@Override
	public final void onCreate() {
		super.onCreate();
		// Created once here rather than per command, so successive commands within one service
		// lifetime share the creator's id counter.
		mNotificationCreator = new PushNotificationCreator(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service; binding is not supported.
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		PushLog.inst().log("Notification test remote service onStartCommand");
		
		// Checked first, so an intent carrying both a real intent and a command type is treated as
		// a tap.
		if (intent != null
				&& intent.hasExtra("PushNotificationRealIntent")) {
			PushLog.inst()
					.log("Notification test remote service onStartCommand has real intent");
			Intent extraIntent = null;
			if (intent.hasExtra("PushNotificationExtraIntent")) {
				// hasExtra is true even when the stored value is null, as with the real intent
				// from sendNotificationOnly.
				extraIntent = intent.getParcelableExtra("PushNotificationExtraIntent");
			}

			// Without an extra intent carrying a message id other than -1, the tap is ignored
			// entirely: no broadcast and no launch.
			if (extraIntent!=null) {
				long pushMsgID = extraIntent.getLongExtra("PushNotificationMsgID", -1);
				
				if(pushMsgID!=-1){
					Intent broadcastIntent = new Intent();
					broadcastIntent.setPackage(getApplicationContext().getPackageName());
					broadcastIntent.putExtra("PushBroadcastType", "ClickedNotificationMsgID");
					broadcastIntent.putExtra("MsgID", pushMsgID);
					broadcastIntent.setAction(CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(getApplicationContext())));
					// The first delivery goes to this app's own package under the action derived
					// from its app key.
					sendBroadcast(broadcastIntent);
					
					int appKey = extraIntent.getIntExtra("AppKey",-1);
					String pushSvcPkgName = extraIntent.getStringExtra("PushNotificationPushSvcPkgName");
					// The same intent object is re-targeted after the first broadcast was sent, so
					// the new package and action affect only the second delivery.
					if(appKey != -1 && !StringUtil.isNullOrEmpty(pushSvcPkgName)){
						broadcastIntent.setPackage(pushSvcPkgName);
						broadcastIntent.setAction(CommonHelper.getPushServiceAction(appKey));
						sendBroadcast(broadcastIntent);
					}
					
					// For sendNotificationOnly this is null and fails the instanceof test, so the
					// tap only reports the click.
					Parcelable realIntent = intent.getParcelableExtra("PushNotificationRealIntent");
					if(realIntent instanceof PendingIntent){
						try {
							((PendingIntent) realIntent).send();
						} catch (PendingIntent.CanceledException e) {
							// Reached when the target PendingIntent was cancelled, e.g. by
							// FLAG_CANCEL_CURRENT when a later URL notification shared its request
							// code.
							PushLog.inst().log("RemoteService.onStartCommand real intent canceled");
						}
					}
				}
			}
		} else if (intent != null
				&& intent.hasExtra("PushNotificationCmdType")) {
			String ntfType = intent.getStringExtra("PushNotificationCmdType");
			Intent extraIntent = null;
			if(intent.hasExtra("PushNotificationExtraIntent")){
				extraIntent = intent.getParcelableExtra("PushNotificationExtraIntent");
			}
			
			PushLog.inst()
					.log("Notification test remote service onStartCommand has intent ntfType="
							+ ntfType + ", intent=" + intent.toString());
			// Every command type requires ticker, title, text and an extra intent; the other
			// required fields vary by type, and a failed check logs and posts nothing.
			if (ntfType.equals("PushNotificationCmdOnly")) {
				String ticker = intent
						.getStringExtra("PushNotificationArgTicker");
				String title = intent
						.getStringExtra("PushNotificationArgTitle");
				String content = intent
						.getStringExtra("PushNotificationArgText");
				if (StringUtil.isNullOrEmpty(ticker)
						|| StringUtil.isNullOrEmpty(title)
						|| StringUtil.isNullOrEmpty(content) || extraIntent == null) {
					PushLog.inst()
							.log(
									"RemoteService.onStartCommand arg invalie PUSH_NOTIFICAION_CMD_ONLY");
				} else {
					mNotificationCreator.sendNotificationOnly(ticker,
							title, content, extraIntent);
				}
			} else if (ntfType
					.equals("PushNotificationCmdStartActivity")) {
				String ticker = intent
						.getStringExtra("PushNotificationArgTicker");
				String title = intent
						.getStringExtra("PushNotificationArgTitle");
				String content = intent
						.getStringExtra("PushNotificationArgText");
				String activityName = intent
						.getStringExtra("PushNotificationArgActivity");
				String pkgName = intent
						.getStringExtra("PushNotificationArgPkgName");
				// The payload is optional; when null, no "NotificationPayload" extra is added to
				// the launch intent.
				byte[] payload = intent
						.getByteArrayExtra("PushNotificationArgPayload");

				if (StringUtil.isNullOrEmpty(ticker)
						|| StringUtil.isNullOrEmpty(title)
						|| StringUtil.isNullOrEmpty(content)
						|| StringUtil.isNullOrEmpty(activityName)
						|| StringUtil.isNullOrEmpty(pkgName) || extraIntent == null) {
					PushLog.inst()
							.log(
									"RemoteService.onStartCommand arg invalie PUSH_NOTIFICAION_CMD_START_ACTIVITY");
				} else {
					mNotificationCreator.sendNotificationToStartActivity(ticker,
							title, content, pkgName, activityName, payload,extraIntent);
				}
			} else if (ntfType
					.equals("PushNotificationCmdStartApp")) {
				PushLog.inst()
						.log(
								"Notification test remote service onStartCommand to start app");

				String ticker = intent
						.getStringExtra("PushNotificationArgTicker");
				String title = intent
						.getStringExtra("PushNotificationArgTitle");
				String content = intent
						.getStringExtra("PushNotificationArgText");
				String pkgName = intent
						.getStringExtra("PushNotificationArgPkgName");

				byte[] payload = intent
						.getByteArrayExtra("PushNotificationArgPayload");

				if (StringUtil.isNullOrEmpty(ticker)
						|| StringUtil.isNullOrEmpty(title)
						|| StringUtil.isNullOrEmpty(content)
						|| StringUtil.isNullOrEmpty(pkgName) || extraIntent == null) {
					PushLog.inst()
							.log(
									"RemoteService.onStartCommand arg invalie PUSH_NOTIFICAION_CMD_START_APP");
				} else {
					mNotificationCreator.sendNotificationToStartApp(ticker,
							title, content, pkgName, payload, extraIntent);
				}
			} else if (ntfType
					.equals("PushNotificationCmdOpenURL")) {
				String ticker = intent
						.getStringExtra("PushNotificationArgTicker");
				String title = intent
						.getStringExtra("PushNotificationArgTitle");
				String content = intent
						.getStringExtra("PushNotificationArgText");
				String url = intent
						.getStringExtra("PushNotificationArgURL");

				if (StringUtil.isNullOrEmpty(ticker)
						|| StringUtil.isNullOrEmpty(title)
						|| StringUtil.isNullOrEmpty(content)
						|| StringUtil.isNullOrEmpty(url) || extraIntent == null) {
					PushLog.inst()
							.log(
									"RemoteService.onStartCommand arg invalie PUSH_NOTIFICAION_CMD_OPEN_URL");
				} else {
					mNotificationCreator.sendNotificationToOpenURL(url,ticker,
							title, content, extraIntent);
				}
			} 
			// Reached for every command type, including unknown ones, so the service does not keep
			// running after a build command.
			stopSelf();
		}else if(intent != null&& intent.hasExtra("PushMessageType")){
			String msgType2 = intent.getStringExtra("PushMessageType");
			PushLog.inst().log("RemoteService.onStartCommand has intent msgType="+msgType2+", intent="+intent.toString());
			if (msgType2 != null
					&& msgType2.equals("PushCustomMessage")) {
				// Other message types are only logged.
				sendBroadcastToMyReceiver(intent);
			}
			
			stopSelf();
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart the service with
		// a null intent.
		return START_NOT_STICKY;
	}

	private final void sendBroadcastToMyReceiver(Intent intent) {
        
		PushLog.inst().log("RemoteService.sendBroadcastToMyReceiver");
		
		PushLog.inst().log("RemoteService.sendBroadcastToMyReceiver pkg name="+RemoteService.this.getPackageName()+", action="+CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(getApplicationContext())));
		// Copies every extra of the incoming intent, PushMessageType included, into a broadcast
		// limited to this package under the app-key action.
		Intent broadcastIntent = new Intent(CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(getApplicationContext()))); 
        broadcastIntent.setPackage(getApplicationContext().getPackageName());
        broadcastIntent.putExtras(intent);
        getApplicationContext().sendBroadcast(broadcastIntent);
	}
}
