/*
 * Builds, sends and dispatches the gang-up service's JSON messages. request stamps the cmd and the
 * user's uid. send makes the model first and pushes the UTF-8 text through the ISVC hub.
 * onSendTransmitNotification parses answers of APP_TYPE and routes them by cmd to GangUpModel or
 * to NotificationCenter observers. Answers are heard only once onCreate has registered the model,
 * which is why send makes it before sending.
 */
package com.duowan.makefriends.gang.model;

import com.duowan.makefriends.common.provider.svc.api.ISVC;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gang.GangUpCallbacks;
import com.duowan.makefriends.main.persents.HistoryPresenter;
import com.duowan.makefriends.main.persents.IGetRoomLoginHistoryListCallback;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * The gang-up service's messages: each is a JSON object named by its "cmd", sent down the transmit
 * path of the service channel and answered through the native core's transmit notification
 * (STransmitData, its data the JSON text), both under APP_TYPE.
 */
@VLModelWrapper
public class GangUpTransmitModel extends VLModel implements NativeMapModelCallback.SendTransmitNotification {

    private static final String TAG = "GangUpTransmitModel";

    /** The app type the gang-up service's messages travel under. */
    public static final int APP_TYPE = 1000;

    /**
     * Each cmd names a request and its answer alike; the answer is routed by the same value.
     */
    public static final String CMD_GAME_LIST = "gameList";
    public static final String CMD_ROOM_LIST = "roomList";
    public static final String CMD_MATCH = "match";
    /**
     * Only ever received here: the service's notice that a match ended.
     */
    public static final String CMD_MATCH_NOTIFY = "matchNotify";
    public static final String CMD_SOUND_EFFECT = "soundEffect";
    public static final String CMD_ROOM_LOGIN_HISTORY = "roomLoginHistory";
    public static final String CMD_ROOM_THEME_LIST = "roomThemeList";

    @Override
    protected void onCreate() {
        super.onCreate();
        // Adds this model as an observer, so the transmit notification it implements is delivered
        // to onSendTransmitNotification.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    public static void sendGetRoomLoginHistoryReq() {
        send(request(CMD_ROOM_LOGIN_HISTORY));
    }

    public static void sendGetRoomThemeListReq() {
        send(request(CMD_ROOM_THEME_LIST));
    }

    static JSONObject request(String cmd) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", cmd);
            // Every message carries the sender's uid; callers add their own fields to the returned
            // object.
            json.put("uid", NativeMapModel.myUid());
        } catch (JSONException e) {
            SLog.e(TAG, "request " + e);
        }
        return json;
    }

    /** Sends one message; the model is made first so that its answer is heard. */
    static void send(JSONObject json) {
        // Called only to make sure the model exists; the returned instance is not used.
        VLApplication.instance().getModel(GangUpTransmitModel.class);
        SLog.info(TAG, "send %s", json.optString("cmd"));
        Transfer.getHub(ISVC.class).sendTransmit(APP_TYPE, 0, 0, json.toString().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public void onSendTransmitNotification(Types.STransmitData data) {
        // Notifications of other app types, and ones without data, pass through here too and are
        // ignored.
        if (data == null || data.appType != APP_TYPE || data.data == null) {
            return;
        }
        try {
            // Malformed text throws JSONException; it is logged and the message is dropped.
            JSONObject json = new JSONObject(data.data);
            String cmd = json.optString("cmd");
            // Fetching the instance may create it, which sends a game-list request.
            GangUpModel model = GangUpModel.getInstance();
            // A cmd not listed here, roomThemeList among them, is dropped without notice.
            if (CMD_GAME_LIST.equals(cmd)) {
                model.onGameList(json.optJSONArray("games"));
            } else if (CMD_ROOM_LIST.equals(cmd)) {
                // optInt gives 0 for a missing result, which onRoomList takes as success.
                model.onRoomList(json.optLong("gameId"), json.optInt("result"), json.optJSONArray("rooms"));
            } else if (CMD_MATCH.equals(cmd)) {
                NotificationCenter.INSTANCE.getObserver(GangUpCallbacks.OnGameGangUpMatchCallback.class)
                        .onGameGangUpMatch(json.optLong("match"));
            } else if (CMD_MATCH_NOTIFY.equals(cmd)) {
                // Only sid and ssid are read from the notice; vid keeps the default of a new
                // SRoomId.
                Types.SRoomId roomId = new Types.SRoomId();
                roomId.sid = json.optLong("sid");
                roomId.ssid = json.optLong("ssid");
                NotificationCenter.INSTANCE.getObserver(GangUpCallbacks.OnGameGangUpMatchNotifyCallback.class)
                        .onGameGangUpMatchNotify(json.optInt("result"), roomId);
            } else if (CMD_SOUND_EFFECT.equals(cmd)) {
                model.onSoundEffect(json);
            } else if (CMD_ROOM_LOGIN_HISTORY.equals(cmd)) {
                JSONArray array = json.optJSONArray("uids");
                // A missing uids array yields an empty array rather than null.
                long[] uids = new long[array == null ? 0 : array.length()];
                for (int i = 0; i < uids.length; i++) {
                    uids[i] = array.optLong(i);
                }
                NotificationCenter.INSTANCE.getObserver(IGetRoomLoginHistoryListCallback.class)
                        .onGetRoomLoginHistoryList(new HistoryPresenter.GetRoomLoginHistoryList_EventArgs(uids));
            }
        } catch (JSONException e) {
            SLog.e(TAG, "onSendTransmitNotification " + e);
        }
    }
}
