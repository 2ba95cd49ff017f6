/*
 * Keeps the gang-up client state in one lazily built instance. Requests are JSON objects built by
 * GangUpTransmitModel.request and sent with send. Answers come back asynchronously through
 * GangUpTransmitModel, which calls the package-private on* methods here. The game list is replaced
 * whole by each answer. The room list is paged by an offset that advances by the rooms received.
 * Room pages and failures go to GangRoomSearchByKeywordCallback observers.
 */
package com.duowan.makefriends.gang.model;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gang.GangUpCallbacks;
import com.duowan.makefriends.gang.data.GangUpGameInfo;
import com.duowan.makefriends.gang.data.GangUpItemInfo;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.util.FP;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

/**
 * The gang-up games and their rooms: the game list, the room list of a game page by page, matching
 * into a room, and the sound effect of a gang-up room. Requests and answers go through
 * GangUpTransmitModel.
 */
public class GangUpModel {

    private static final String TAG = "GangUpModel";
    public static final int PAGE_SIZE = 20;

    /**
     * Created on first use; creating it sends the game-list request once.
     */
    private static GangUpModel instance;

    /**
     * Empty until the first game-list answer, so lookups return empty results or "" before then.
     */
    private final List<GangUpGameInfo> gameInfos = new ArrayList<>();
    private long curGameId;
    /**
     * The number of rooms received so far in the current listing, and the start of the next
     * request; only clearOffset sets it back to 0.
     */
    private int offset;
    private boolean firstPage = true;

    /**
     * Set when a change is requested and overwritten by soundEffect answers; soundQuality and
     * noise change only through answers.
     */
    private long soundEffectStatus = 0;
    private long roomVolumn = 50;
    private long soundQuality;
    private long noise;

    /**
     * Synchronized so that concurrent first calls build a single model and send a single game-list
     * request.
     */
    public static synchronized GangUpModel getInstance() {
        if (instance == null) {
            instance = new GangUpModel();
            instance.sendGameGangUpGetGameListReq();
        }
        return instance;
    }

    public void sendGameGangUpGetGameListReq() {
        GangUpTransmitModel.send(GangUpTransmitModel.request(GangUpTransmitModel.CMD_GAME_LIST));
    }

    /** The games listed under gameType; every game when gameType is empty. */
    public List<GangUpGameInfo> getGameInfoByGameType(String gameType) {
        List<GangUpGameInfo> list = new ArrayList<>();
        for (GangUpGameInfo info : gameInfos) {
            // An empty type matches every game; otherwise the match is exact, so "FPS" does not
            // match "fps".
            if (FP.empty(gameType) || gameType.equals(info.gameType)) {
                list.add(info);
            }
        }
        return list;
    }

    /** The name of one's own room for a game: the game's name. */
    public String getRoomName(String gameType, long gameId) {
        // Only games of gameType are searched; an unknown id, or a game list not yet received,
        // gives "".
        for (GangUpGameInfo info : getGameInfoByGameType(gameType)) {
            if (info.gameId == gameId) {
                return info.gameName;
            }
        }
        return "";
    }

    public String getCurGameBackgroundUrl() {
        for (GangUpGameInfo info : gameInfos) {
            if (info.gameId == curGameId) {
                return info.backgroundUrl;
            }
        }
        return "";
    }

    public void clearOffset() {
        offset = 0;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    /** Asks the next page of the rooms of a game, from the current offset. */
    public void sendGameGangUpGetRoomListReq(long gameId) {
        // Recorded before sending, so getCurGameBackgroundUrl follows this game even before the
        // page arrives.
        curGameId = gameId;
        JSONObject json = GangUpTransmitModel.request(GangUpTransmitModel.CMD_ROOM_LIST);
        try {
            json.put("gameId", gameId);
            // The offset is not reset here: after pages of 20 and 13 rooms the next request asks
            // from 33 unless clearOffset ran.
            json.put("offset", offset);
            json.put("count", PAGE_SIZE);
        } catch (JSONException e) {
            SLog.e(TAG, "sendGameGangUpGetRoomListReq " + e);
        }
        GangUpTransmitModel.send(json);
    }

    public void sendGameGangUpMatchReq(long gameId) {
        JSONObject json = GangUpTransmitModel.request(GangUpTransmitModel.CMD_MATCH);
        try {
            json.put("gameId", gameId);
        } catch (JSONException e) {
            SLog.e(TAG, "sendGameGangUpMatchReq " + e);
        }
        GangUpTransmitModel.send(json);
    }

    public void sendGameGangUpChangeSoundEffectReq(long status, long volume) {
        // Stored before the answer, so the getters reflect the request at once; a later answer may
        // overwrite them.
        soundEffectStatus = status;
        roomVolumn = volume;
        JSONObject json = GangUpTransmitModel.request(GangUpTransmitModel.CMD_SOUND_EFFECT);
        try {
            json.put("status", status);
            json.put("volume", volume);
        } catch (JSONException e) {
            SLog.e(TAG, "sendGameGangUpChangeSoundEffectReq " + e);
        }
        GangUpTransmitModel.send(json);
    }

    /** A gang-up room is one that lists gang-up games. */
    public boolean isGangUpRoom() {
        Types.SRoomInfo room = RoomModel.instance().getCurrentChatRoom();
        return room != null && !FP.empty(room.gangUpGameIds);
    }

    public long getSoundEffectStatus() {
        return soundEffectStatus;
    }

    public long getRoomVolumn() {
        return roomVolumn;
    }

    public long getSoundQuality() {
        return soundQuality;
    }

    public long getNoise() {
        return noise;
    }

    void onGameList(JSONArray games) {
        // Cleared first, so the list mirrors only the latest answer; a null array leaves it empty,
        // and non-object entries are skipped.
        gameInfos.clear();
        for (int i = 0; games != null && i < games.length(); i++) {
            JSONObject game = games.optJSONObject(i);
            if (game == null) {
                continue;
            }
            GangUpGameInfo info = new GangUpGameInfo();
            info.gameId = game.optLong("gameId");
            info.gameName = game.optString("gameName");
            info.gameType = game.optString("gameType");
            info.loadingPictureUrl = game.optString("loadingPictureUrl");
            info.backgroundUrl = game.optString("backgroundUrl");
            gameInfos.add(info);
        }
    }

    /** A page of rooms: result 0 is a page, any other a failure. */
    void onRoomList(long gameId, int result, JSONArray rooms) {
        // Read before this page advances offset: a first answer at offset 0 gives true, and the
        // next answer after 20 rooms gives false. Failures set it too.
        firstPage = offset == 0;
        GangUpCallbacks.GangRoomSearchByKeywordCallback callback =
                NotificationCenter.INSTANCE.getObserver(GangUpCallbacks.GangRoomSearchByKeywordCallback.class);
        // A failure leaves offset unchanged, so asking again repeats the same page.
        if (result != 0) {
            callback.onRoomSearchError(gameId);
            return;
        }
        List<GangUpItemInfo> list = new ArrayList<>();
        for (int i = 0; rooms != null && i < rooms.length(); i++) {
            JSONObject room = rooms.optJSONObject(i);
            if (room == null) {
                continue;
            }
            GangUpItemInfo item = new GangUpItemInfo();
            item.sid = room.optLong("sid");
            item.ssid = room.optLong("ssid");
            item.vid = room.optLong("vid");
            item.ownerPortrait = room.optString("ownerPortrait");
            item.roomName = room.optString("roomName");
            item.openTime = room.optLong("openTime");
            item.onlineCount = room.optInt("onlineCount");
            item.onlineFemale = room.optInt("onlineFemale");
            item.onlineMale = room.optInt("onlineMale");
            list.add(item);
        }
        // Advances by the rooms actually parsed, not by PAGE_SIZE: 20 plus a last page of 13 makes
        // 33, and an empty page leaves it as it was.
        offset += list.size();
        callback.onRoomSearchResult(gameId, list);
    }

    void onSoundEffect(JSONObject json) {
        // Each key falls back to the current value, so an answer without it keeps the earlier
        // setting.
        soundEffectStatus = json.optLong("status", soundEffectStatus);
        roomVolumn = json.optLong("volume", roomVolumn);
        soundQuality = json.optLong("quality", soundQuality);
        noise = json.optLong("noise", noise);
    }
}
