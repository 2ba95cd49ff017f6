/*
 * Connects the YY push SDK to the app. onCreate registers with Transfer, creates the dispatcher
 * and initializes the SDK. On login the user id is bound as the push account and IM messages are
 * reloaded; only on the first login is an unbind of the old-version token scheduled. Logout
 * unbinds the account. Each incoming push callback ends in loadMessage, and a notification click
 * also parses its JSON and opens either an IM chat or the home screen through ISplash. The class
 * also posts local notifications on a channel it creates lazily. State shared across calls: two
 * one-shot flags and a cached ISplash.
 */
package com.duowan.makefriends.push.logic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.duowan.makefriends.common.provider.im.api.IImProvider;
import com.duowan.makefriends.common.provider.login.callback.LoginCallback;
import com.duowan.makefriends.common.provider.push.IPush;
import com.duowan.makefriends.common.provider.setting.api.ISplash;
import com.duowan.makefriends.framework.appinfo.AppInfo;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.push.R;
import com.duowan.makefriends.push.api.IPushReceiver;
import com.duowan.makefriends.push.dispatcher.PushDispatcher;
import com.zallanex.hub_annotation.HubInject;
import com.zallanex.taskscheduler.TaskScheduler;
import com.yy.pushsvc.YYPush;
import com.yy.pushsvc.receiver.YYPushKitErrorCodes;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@HubInject(
        api = {IPush.class, IPushReceiver.class}
)
public class PushImpl implements LoginCallback.LoginSuccess, LoginCallback.LogoutEvent, IPush, IPushReceiver {

    private static final String TAG = "XhPush_PushImpl";
    // Captured once when the object is built; later calls use this application context.
    private final Context context = AppContext.INSTANCE.getApplicationContext();
    // Cleared after the first getNotificationChannelId call, so channel creation runs at most once
    // per instance.
    private boolean needCreateChannel = true;
    // Ensures the old-token unbind is scheduled only on the first successful login of this
    // instance.
    private boolean needInit = true;
    // Filled lazily by getSplash; null until a click handler first needs it.
    private ISplash splash;

    public PushImpl() {

    }

    /*****************************  lifecycle *****************************/

    @Override
    public void onCreate() {
        Transfer.register(this);
        // The dispatcher decodes the chat service's push frames once it exists.
        PushDispatcher.getInstance();
        initYYPush();
    }

    /*****************************  lifecycle *****************************/


    private void initYYPush() {
        // The file's existence only changes the word written to the log; the init call below is
        // identical either way.
        File file = new File("/sdcard/PushSdkDefaultLog/config/config.txt");
        SLog.info(TAG, "init " + (file.exists() ? "test" : "product") + " push.");
        // The token callback only logs, so a failed token fetch does not stop anything else here.
        // The Xiaomi id and key come from string resources, and the debug flag comes from AppInfo.
        YYPush.getInstace().init(context, new YYPush.IYYPushTokenCallback() {
            @Override
            public void onSuccess(String pushToken) {
                SLog.debug(TAG, "onSuccess: " + pushToken);
            }

            @Override
            public void onFailed(YYPushKitErrorCodes errorCode) {
                SLog.debug(TAG, "onFailed: " + errorCode);
            }
        }, context.getString(R.string.push_XIAOMI_APP_ID), context.getString(R.string.push_XIAOMI_APP_KEY), AppInfo.INSTANCE.isDebug());
    }



    private String getNotificationChannelId() {
        SLog.info(TAG, "getNotificationChannelId: " + needCreateChannel);
        if (needCreateChannel) {
            createNotificationChannel();
            needCreateChannel = false;
        }
        // Must match the id given to NotificationChannel in createNotificationChannel.
        return "notification";
    }

    private void createNotificationChannel() {

        // Notification channels exist only from API 26, so on older releases nothing is created
        // and the channel id is just carried by the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("notification", "聊天消息", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) AppContext.INSTANCE.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void showNotification(int notificationId, String contentTitle, String contentText, Intent intent) {
        SLog.info(TAG, "showNotification: id = " + notificationId + ", title = " + contentTitle + ", content = " + contentText);
        Context context = AppContext.INSTANCE.getApplicationContext();

        // The notification id is also the PendingIntent request code. With FLAG_UPDATE_CURRENT,
        // reusing an id updates the extras of the existing pending intent, while distinct ids keep
        // separate intents.
        Notification notification = new NotificationCompat.Builder(context, getNotificationChannelId())
                .setContentTitle(contentTitle)

                .setContentText(contentText)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the notification already shown rather than
        // adding a second one.
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onLoginSuccess(long uid) {
        SLog.info(TAG, "onLoginSuccess uid: " + uid + ", needInit: " + needInit);
        // The numeric uid is bound as its decimal string, so uid 12345 is bound as "12345";
        // onLogout unbinds the same form.
        YYPush.getInstace().bindAccount(String.valueOf(uid));
        // Reloads on every login, not only the first.
        loadMessage();
        if (needInit) {
            // Cleared before scheduling, so a second login on this instance schedules no further
            // unbind check.
            needInit = false;
            // 登录成功10s后自动进行老token解绑操作
            TaskScheduler.a(new Runnable() {
                @Override
                public void run() {
                    checkToUnbindOldVersionToken();
                }
            }, 10 * 1000);
        }
    }

    @Override
    public void onLogout(long uid) {
        SLog.info(TAG, "onLogout uid: " + uid);
        YYPush.getInstace().unBindAccount(String.valueOf(uid));
    }

    @Override
    public void onUnbindOldVersion(boolean status) {
        SLog.info(TAG, "onUnbindOldVersion: " + status);
        // A false status is only logged; nothing else happens.
        if (status) {
            handleUnbindOldVersion();
        }
    }

    @Override
    public void onPayloadNotify(String cid, String seqno, String content) {
        SLog.debug(TAG, "onPayloadNotify: " + cid + ", " + seqno + ", " + content );
        try {
            // The content must be a JSON object with a string "cmd". If "cmd" is missing or the
            // JSON is invalid, the exception is caught below and only logged.
            JSONObject jsonObject = new JSONObject(content);
            String cmd = jsonObject.getString("cmd");

            SLog.debug(TAG, "onPayloadNotify: cmd = " + cmd);
            // Only "ReloadImChat" has an effect; other commands are parsed and then ignored.
            switch (cmd) {
                case "ReloadImChat":
                    loadMessage();
                    break;
            }
        } catch (Exception e) {
            SLog.error(TAG, "onPayloadNotify", e);
        }
    }

    /*****************************  bind operation *****************************/

    private void loadMessage() {
        SLog.info(TAG, "loadMessage");
        // Every push path (pass-through, arrival, click, payload reload and login) converges on
        // this one IM provider call.
        Transfer.getHub(IImProvider.class).handlePushPayload();
    }

    @Override
    public void onAppUnbindRes(int code, String alias) {
        SLog.info(TAG, "onAppUnbindRes: resCode = " + code + ", account = " + alias);
    }

    @Override
    public void onAppBindRes(int code, String alias) {
        SLog.info(TAG, "onAppBindRes: resCode = " + code + ", account = " + alias);
    }

    /*****************************  bind operation *****************************/


    /*****************************  message operation *****************************/

    /**
     * 透传消息
     */
    @Override
    public void onPushMessageReceived(long msgID, String s, String s1) {
        SLog.debug(TAG, "onPushMessageReceived: msgID = " + msgID + ", channelType = " + s1 + ", msgBody = " + s);
        // The message body is not parsed here; its arrival alone triggers the reload.
        loadMessage();
    }

    /**
     * 收到通知消息
     */
    @Override
    public void onNotificationArrived(long msgID, String s, String s1) {
        SLog.debug(TAG, "onNotificationArrived: msgID = " + msgID + ", channelType = " + s1 + ", payload = " + s);
        // The payload is only logged; unlike a click, arrival does no routing.
        loadMessage();
    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationClicked(long msgID, String s, String s1) {
        SLog.debug(TAG, "onNotificationClicked: msgID = " + msgID + ", channelType = " + s1 + ", payload = " + s);
        // The reload runs before parsing, so it still happens when the payload turns out to be
        // malformed.
        loadMessage();
        try {
            // For example, {"cmd":"IMChat",...} goes to the chat path and any other cmd goes home.
            // A payload without "cmd" throws, so nothing opens at all.
            JSONObject jsonObject = new JSONObject(s);
            JSONObject object = jsonObject;
            String cmd = object.getString("cmd");

            SLog.debug(TAG, "processMessage: cmd = " + cmd);
            switch (cmd) {
                case "IMChat":
                    processIMChatMessage(object);
                    break;
                default:
                    processHome();
                    break;
            }
        } catch (Exception e) {
            SLog.error(TAG, "processMessage", e);
        }
    }

    private void processHome() {
        SLog.info(TAG, "processHome");
        // Opens the home screen with jumpType 6 and flags the start as coming from push.
        Intent intent = getSplash().newIntent(context).putExtra("jumpType", 6).putExtra("start_from_push", true);
        getSplash().toHomeActivity(context, intent);
    }

    private void processIMChatMessage(JSONObject paramsJsonObj) throws JSONException {
        // "msg" is optional and, when present, is itself a JSON string; its absence gives an empty
        // string and skips straight to the fallback.
        String msg = paramsJsonObj.optString("msg");
        SLog.info(TAG, "processImChat msg: " + msg);
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject msgJson = new JSONObject(msg);
                // Type 50 needs uid, sid, ssid and logo inside "data". If one is missing, or msg
                // is not valid JSON, the JSONException is swallowed and the fallback below runs
                // instead.
                if (msgJson.optInt("type") == 50) {
                    JSONObject msgData = msgJson.getJSONObject("data");
                    long fromUid = msgData.getLong("uid");
                    long sid = msgData.getLong("sid");
                    long ssid = msgData.getLong("ssid");
                    String logo = msgData.getString("logo");

                    Intent intent = getSplash().newIntent(context).putExtra("notifyId", 305397765)
                            .putExtra("cmd", "IMChat")
                            .putExtra("params", 0)
                            .putExtra("uid", fromUid)
                            .putExtra("fromNotification", true)
                            .putExtra("type", 0)
                            .putExtra("logo", logo)
                            .putExtra("sid", sid)
                            .putExtra("ssid", ssid);
                    getSplash().toHomeActivity(context, intent);
                    // Returns so that the params fallback does not open a second screen.
                    return;
                }
            } catch (JSONException e) {
            }
        }
        processImChatFromParams(paramsJsonObj);
    }

    private void processImChatFromParams(JSONObject paramsJsonObj) throws JSONException {
        // The uid is read from a nested "params" object when one exists, otherwise from the top
        // level. Both {"params":{"uid":7}} and {"uid":7} give 7. A missing uid throws to
        // onNotificationClicked's catch, so nothing opens.
        JSONObject jsonObj = paramsJsonObj.optJSONObject("params");
        long fromUid;
        if (jsonObj == null) {
            fromUid = paramsJsonObj.getLong("uid");
        } else {
            fromUid = jsonObj.getLong("uid");
        }
        SLog.info(TAG, "processImChat: fromUid = " + fromUid);

        // Differs from the type-50 intent: it uses a different notifyId, carries no logo, sid or
        // ssid, and adds start_from_push.
        Intent intent = getSplash().newIntent(context).putExtra("notifyId", 305397760)
                .putExtra("cmd", "IMChat")
                .putExtra("params", 0)
                .putExtra("uid", fromUid)
                .putExtra("fromNotification", true)
                .putExtra("type", 0)
                .putExtra("start_from_push", true);
        getSplash().toHomeActivity(context, intent);
    }

    /*****************************  message operation *****************************/

    private ISplash getSplash() {
        // Looked up on first use and then reused for every later navigation.
        if (splash == null) {
            splash = Transfer.getHub(ISplash.class);
        }
        return splash;
    }

    /**
     * 检查旧版token是否需要解绑
     */
    private void checkToUnbindOldVersionToken() {
        // An empty default means that when no old token was ever stored, no request is sent.
        String psToken = getPushPreferences().getString("pushId", "");
        SLog.debug(TAG, "checkToUnbindOldVersionToken: " + psToken);
        if (!TextUtils.isEmpty(psToken)) {
            // The server's reply comes back through PushDispatcher's uri-8 branch into
            // onUnbindOldVersion.
            PushDispatcher.getInstance().unbindOldVersionPush(psToken);
        }
    }

    private void handleUnbindOldVersion() {

    }

    // 旧push保存token的preferences
    private SharedPreferences getPushPreferences() {
        // MODE_PRIVATE keeps the file readable only by this app; the name must match the one the
        // old push code wrote to.
        return context.getSharedPreferences("SharedPreferencePushGenerator", Context.MODE_PRIVATE);
    }
}
