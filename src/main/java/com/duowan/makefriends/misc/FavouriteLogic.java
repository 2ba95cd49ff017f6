/*
 * Keeps the signed-in user's favourite channels and favourite rooms as two in-memory lists,
 * mirrored to a per-user preferences file and synchronised with the server through
 * SmallRoomPluginModel. A uid change from login or logout reloads the cached lists first and then
 * queries the server for both favourite types. Each successful reply rebuilds its list, keeps
 * cached display fields for matching entries, saves, and fetches extra details: an HTTP JSON
 * request for channels, and room-info plus person lookups for rooms. Add and remove calls update
 * the list, the cache and the server, and the registered channel or room listener is told to read
 * the lists again.
 */
package com.duowan.makefriends.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;

import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.provider.INoProGuard;
import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.http.HttpJsonResponse;
import com.duowan.makefriends.http.HttpManager;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.room.RoomCallbacks;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.google.gson.reflect.TypeToken;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.SmallRoomPluginModel;
import nativemap.java.Types;
import nativemap.java.Types.SChannelInfo;
import nativemap.java.Types.SRoomId;
import nativemap.java.Types.SRoomIdWithOwnerInfo;
import nativemap.java.Types.SRoomInfo;
import nativemap.java.Types.TFavoriteType;
import nativemap.java.Types.TRoomResultType;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomModelCallback;
import nativemap.java.callback.SmallRoomPluginModelCallback;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏业务逻辑+UI接口
 */
@Keep
public class FavouriteLogic implements IPersonalCallBack.GetBaseUserInfo, NativeMapModelCallback.LoginNotificationCallback, NativeMapModelCallback.LogoutNotificationCallback, SmallRoomPluginModelCallback.SendRemoveFavoriteRoomReqCallback {

    private static final String TAG = "makefriends.FavouriteLogic";
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static FavouriteLogic sFavLogic = null;
    /**
     * Prefix of the preferences file name; the uid is appended to it, see loadCachedData.
     */
    private static final String PREFERENCE_NAME = "favouritelist";

    /**
     * Favourite channels, front entries first. loadChannelData and loadCachedData replace it
     * whole, so a list obtained earlier from getChannels is not the one updated afterwards.
     */
    private ArrayList<Channel> mListChannel = new ArrayList<>();
    /**
     * uid whose favourites are loaded, 0 after logout. It starts at 0, so a first setUserId(0)
     * loads nothing.
     */
    private long mUid = 0;

    private onLoadChannelInfoListener mChannelInfoListener;

    /**
     * The constant names, through name(), are the preference keys for the two JSON lists.
     */
    private enum PreferenceKey {
        FAVOURITE_LIST,
        FAVOURITE_ROOM_LIST
    }

    /**
     * URL_CHANNEL_DATAS is later passed to String.format with the URL-encoded JSON request as its
     * one argument.
     */
    private static final String URL_CHANNEL_DATAS = Utils.buildApiUrl("getCollectLiveBySsidsV2", "sign", "%s");

    /**
     * Fired whenever the channel list or its display fields change; the listener reads getChannels
     * from the passed instance.
     */
    public interface onLoadChannelInfoListener {
        void onLoadChannelInfo(FavouriteLogic logic);
    }

    private FavouriteLogic() { }

    /**
     * On first call the instance takes the current uid from NativeMapModel, which loads that
     * user's cache and starts the server queries, and it is registered with NotificationCenter as
     * an observer.
     */
    public static FavouriteLogic getInstance() {
        if (sFavLogic == null) {
            sFavLogic = new FavouriteLogic();
            sFavLogic.setUserId(NativeMapModel.myUid());
            NotificationCenter.INSTANCE.addObserver(sFavLogic);
        }

        return sFavLogic;
    }

    @Override
    public void onLoginSucceccedNotification() {
        // Both login outcomes re-read the uid; setUserId does nothing when it is unchanged.
        setUserId(NativeMapModel.myUid());
    }

    @Override
    public void onLoginFailedNotification(Types.LoginResultData loginResultData) {
        setUserId(NativeMapModel.myUid());
    }

    @Override
    public void onLogoutNotification() {
        // Switching to uid 0 loads the cache file for uid 0 and queries the server again.
        setUserId(0);
    }

    /**
     * Reload happens only on an actual change. The cache is read synchronously first so the lists
     * are filled at once, then the room and channel queries replace them when their replies
     * arrive.
     */
    private void setUserId(long uid) {
        if (mUid != uid) {
            mUid = uid;
            loadCachedData();
            loadRoomData();
            loadChannelData();
        }
    }

    /**
     * Only one listener is held: a new call replaces the previous one, and null stops
     * notifications.
     */
    public void setLoadChannelInfoListener(onLoadChannelInfoListener listener) {
        mChannelInfoListener = listener;
    }

    /**
     * Letters, digits and - _ . ~ are kept, a space becomes '+', and every other character becomes
     * '%' followed by its char value in uppercase hex, e.g. '{' (123) gives %7B and '"' (34) gives
     * %22. Characters are handled as single UTF-16 units, not as UTF-8 bytes.
     */
    public static String urlEncode(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (str.charAt(i) >= 'a' && str.charAt(i) <= 'z' || str.charAt(i) >= 'A' && str.charAt(i) <= 'Z'
                    || str.charAt(i) >= '0' && str.charAt(i) <= '9'
                    || str.charAt(i) == '-' || str.charAt(i) == '_'
                    || str.charAt(i) == '.' || str.charAt(i) == '~') {
                sb.append(str.charAt(i));
            } else if (str.charAt(i) == ' ') {
                sb.append('+');
            } else {
                sb.append(String.format("%%%X", (int)str.charAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Asks for up to 1000 channel favourites from index 0. On success the list is rebuilt, cached,
     * enriched over HTTP and the listener notified; a failure only logs and keeps the current
     * list.
     */
    public void loadChannelData() {
        SmallRoomPluginModel.sendQueryUserFavoriteRoomListReq(0, 1000, TFavoriteType.EFavoriteTypeChannel, new SmallRoomPluginModelCallback.SendQueryUserFavoriteRoomListReqCallback() {
            @Override
            public void sendQueryUserFavoriteRoomListReq(TRoomResultType result, int startIndex, int totalSize, TFavoriteType type, List<SRoomIdWithOwnerInfo> favoriteInfo) {
                // The callback is one-shot: it unregisters itself on the first reply, before the
                // type check.
                NativeMapModel.removeCallback(this);
                if (type != TFavoriteType.EFavoriteTypeChannel) return;

                if (result == TRoomResultType.kRoomResultTypeOk) {
                    SLog.info(TAG, "query favourite channel suceess, size = " + favoriteInfo.size()) ;

                    ArrayList<Channel> arrChannels = new ArrayList<Channel>();
                    // Walks the reply backwards so the last server entry ends up first: entries A,
                    // B, C become C, B, A.
                    for (int i = favoriteInfo.size() - 1; i >= 0; i--) {
                        SRoomIdWithOwnerInfo idWithOwner = favoriteInfo.get(i);
                        Channel userChannel = new Channel();
                        userChannel.roomid = new SRoomId();
                        userChannel.roomid.sid = idWithOwner.roomId.sid;
                        userChannel.roomid.ssid = idWithOwner.roomId.ssid;
                        userChannel.roomid.vid = idWithOwner.roomId.vid;
                        userChannel.ownerid = idWithOwner.ownerUid;
                        arrChannels.add(userChannel);
                    }

                    // Entries already known by sid and ssid keep their cached title, image, online
                    // count and vid, so the UI shows them before the HTTP enrichment returns; the
                    // owner uid from the server is also replaced by the cached one.
                    for (Channel channel : mListChannel) {
                        for (Channel newChannel : arrChannels) {
                            if (isSameChannel(channel.roomid, newChannel.roomid)) {
                                newChannel.ownerid = channel.ownerid;
                                newChannel.onlineCount = channel.onlineCount;
                                newChannel.imageUrl = channel.imageUrl;
                                newChannel.title = channel.title;
                                newChannel.roomid.vid = channel.roomid.vid;
                            }
                        }
                    }

                    mListChannel = arrChannels;
                    saveCachedData();
                    loadChannelAdditionDatas();
                    if (mChannelInfoListener != null) {
                        mChannelInfoListener.onLoadChannelInfo(FavouriteLogic.this);
                    }
                } else {
                    SLog.info(TAG, "query favourite channel fail, result:" + result) ;
                }
            }
        });
    }

    /**
     * Builds a JSON object mapping each channel's ssid, as a string key, to its sid, e.g. channels
     * (sid 10, ssid 20) and (sid 30, ssid 40) give {"map":{"20":10,"40":30}}, encodes it into the
     * URL and merges the reply into mListChannel. An empty list sends no request.
     */
    private void loadChannelAdditionDatas() {
        if (mListChannel.isEmpty()) return;

        StringBuilder builder = new StringBuilder();
        int i;
        long sid;
        long ssid;
        builder.append("{\"map\":{");
        for (i = 0; i < mListChannel.size(); ++i) {
            sid = mListChannel.get(i).roomid.sid;
            ssid = mListChannel.get(i).roomid.ssid;
            if (i != 0) {
                builder.append(',');
            }
            builder.append(String.format("\"%d\":%d", ssid, sid));
        }
        builder.append("}}");

        String url = String.format(URL_CHANNEL_DATAS, urlEncode(builder.toString()));
        HttpManager.getInstance().downloadJson(url, new HttpJsonResponse() {
            @Override
            public void onDownload(String s, boolean b, JSONObject result) {
                try {
                    SLog.info(TAG, "request channel info result:" + b);
                    if (b) {
                        ArrayList<Channel> updatedList = new ArrayList<>();
                        JSONObject data = result.getJSONObject("data");
                        int code = data.getInt("code");
                        String msg = data.getString("message");
                        if (code != 1) {
                            SLog.info(TAG, "request channel info error:" + msg);
                        } else {
                            JSONObject map = data.getJSONObject("map");
                            Iterator iterator = map.keys();
                            while (iterator.hasNext()) {
                                Channel channel = new Channel();
                                String key = (String)iterator.next();
                                JSONObject item = map.getJSONObject(key);

                                channel.roomid = new SRoomId();
                                // entries without sid/ssid are skipped
                                try {
                                    channel.roomid.sid = item.getLong("sid");
                                    channel.roomid.ssid = item.getLong("ssid");
                                } catch (JSONException e) {
                                    continue;
                                }
                                // missing optional fields still keep the entry
                                try {
                                    // Fields are read in order and the first missing one stops the
                                    // rest: an item lacking "name" keeps its vid but gets no
                                    // title, image, count or owner.
                                    channel.roomid.vid = item.getLong("asid");
                                    channel.title = item.getString("name");
                                    channel.imageUrl = item.getString("thumb");
                                    channel.onlineCount = item.getInt("users");
                                    channel.ownerid = item.getLong("uid");
                                } catch (JSONException e) {
                                    SLog.e("FavouriteLogic", "->onDownload " + e);
                                }
                                updatedList.add(channel);
                            }
                        }

                        // Only the first reply entry with the same sid and ssid is applied.
                        // onlineCount is always copied, even as 0, while owner, image, title and
                        // vid replace the cached value only when the reply has one. Nothing is
                        // saved here; these values reach preferences with the next saveCachedData.
                        for (Channel channel : mListChannel) {
                            for (Channel newChannel : updatedList) {
                                if (isSameChannel(channel.roomid, newChannel.roomid)) {
                                    channel.onlineCount = newChannel.onlineCount;
                                    if (newChannel.ownerid != 0) {
                                        channel.ownerid = newChannel.ownerid;
                                    }
                                    if (newChannel.imageUrl != null) {
                                        channel.imageUrl = newChannel.imageUrl;
                                    }
                                    if (newChannel.title != null) {
                                        channel.title = newChannel.title;
                                    }
                                    if (newChannel.roomid.vid != 0) {
                                        channel.roomid.vid = newChannel.roomid.vid;
                                    }
                                    break;
                                }
                            }
                        }

                        if (mChannelInfoListener != null) {
                            mChannelInfoListener.onLoadChannelInfo(FavouriteLogic.this);
                        }
                    }
                } catch (JSONException e) {
                    SLog.e("FavouriteLogic", "->onDownload " + e);
                }
            }
        });
    }

    /**
     * FavoriteRoomAlready counts as success, so adding a channel the server already holds still
     * puts it in the local list. handler may be null.
     */
    public void addChannelFavourite(final SRoomId roomId, final SChannelInfo channelInfo, final VLResHandler handler) {
        SmallRoomPluginModel.sendAddFavoriteRoomReq(roomId, 0, TFavoriteType.EFavoriteTypeChannel, new SmallRoomPluginModelCallback.SendAddFavoriteRoomReqCallback() {
            @Override
            public void sendAddFavoriteRoomReq(TRoomResultType result, SRoomId roomid, TFavoriteType type) {
                NativeMapModel.removeCallback(this);
                if (type != TFavoriteType.EFavoriteTypeChannel) return;

                if (result == TRoomResultType.kRoomResultTypeOk || result == TRoomResultType.kRoomResultTypeFavoriteRoomAlready) {
                    addChannelFavouriteLocal(roomId, channelInfo);
                    if (handler != null)
                        handler.complete();
                } else {
                    if (handler != null)
                        handler.fail(0, "收藏频道失败");
                }
            }
        });
    }

    /**
     * Works on a copy of roomId so later changes by the caller do not reach the stored entry. A
     * channel already present by sid and ssid returns early with no save and no notification. A
     * new entry goes to the front with owner 0 and count, logo and name from channelInfo until the
     * HTTP enrichment overrides them.
     */
    private void addChannelFavouriteLocal(SRoomId roomId, SChannelInfo channelInfo) {
        SRoomId tmpRoomId = new SRoomId();
        tmpRoomId.sid = roomId.sid;
        tmpRoomId.ssid = roomId.ssid;
        tmpRoomId.vid = roomId.vid;

        for (Channel item : mListChannel) {
            if (isSameChannel(item.roomid, tmpRoomId)) {
                return;
            }
        }

        Channel userChannel = new Channel();
        userChannel.roomid = tmpRoomId;
        userChannel.ownerid = 0;
        userChannel.onlineCount = (int)channelInfo.userCount;
        userChannel.imageUrl = channelInfo.logoUrl;
        userChannel.title = channelInfo.name;
        mListChannel.add(0, userChannel);

        // The enrichment re-requests details for the whole list, not only the new channel.
        loadChannelAdditionDatas();
        saveCachedData();
        if (mChannelInfoListener != null) {
            mChannelInfoListener.onLoadChannelInfo(this);
        }
    }

    /**
     * Removes locally at once, before the server answers: only the first entry matching sid and
     * ssid is dropped, and a server failure is only logged, so the entry stays gone locally. The
     * cache is saved and the listener notified even when nothing matched.
     */
    public void delChannelFavourite(SRoomId roomId) {
        Iterator<Channel> iterator = mListChannel.iterator();
        while (iterator.hasNext()) {
            Channel item = iterator.next();
            if (isSameRoom(roomId, item.roomid)) {
                SmallRoomPluginModel.sendRemoveFavoriteRoomReq(item.roomid, 0, TFavoriteType.EFavoriteTypeChannel, new SmallRoomPluginModelCallback.SendRemoveFavoriteRoomReqCallback() {
                    @Override
                    public void sendRemoveFavoriteRoomReq(TRoomResultType result, SRoomId removedRoomId, TFavoriteType type) {
                        NativeMapModel.removeCallback(this);
                        if (type != TFavoriteType.EFavoriteTypeChannel) return;
                        if (result != TRoomResultType.kRoomResultTypeOk) {
                            SLog.debug(TAG, "RemoveChannelFavorite fail:" + result + "," + roomId.sid + " " + roomId.ssid);
                        }
                    }
                });
                iterator.remove();
                break;
            }
        }
        saveCachedData();
        if (mChannelInfoListener != null) {
            mChannelInfoListener.onLoadChannelInfo(this);
        }
    }

    public boolean isCurrentChannelInFavourite() {
        // vid stays at its default, which the sid/ssid comparison ignores.
        SRoomId roomId = new SRoomId();
        roomId.sid = NativeMapModel.getTopSid();
        roomId.ssid = NativeMapModel.getSubSid();
        return isChannelInFavourite(roomId);
    }

    public boolean isChannelInFavourite(SRoomId roomId) {
        for (Channel item : mListChannel) {
            if (isSameChannel(roomId, item.roomid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list; changes made through it alter the state that saveCachedData writes.
     */
    public ArrayList<Channel> getChannels() {
        return mListChannel;
    }

    /**
     * Identity is sid plus ssid; two ids differing only in vid match. Both arguments must be
     * non-null.
     */
    private static boolean isSameChannel(SRoomId id1, SRoomId id2) {
        return id1.sid == id2.sid && id1.ssid == id2.ssid;
    }

    /**
     * One favourite channel as held in memory and written to preferences as JSON by
     * JsonPreference.
     */
    public static class Channel implements INoProGuard {
        public SRoomId roomid;
        public String title;
        public String imageUrl;
        public int onlineCount;
        public long ownerid;
    }

    /**
     * Room counterpart of onLoadChannelInfoListener, fired when the room list or its display
     * fields change.
     */
    public interface onLoadRoomInfoListener {
        void onLoadRoomInfo(FavouriteLogic logic);
    }

    private onLoadRoomInfoListener mRoomInfoListener;

    public void setLoadRoomInfoListener(onLoadRoomInfoListener listener) {
        mRoomInfoListener = listener;
    }

    /**
     * Favourite rooms, front-inserted like the channel list and replaced whole by loadRoomData and
     * loadCachedData.
     */
    private ArrayList<Room> mListRoom = new ArrayList<>();

    /**
     * Sends the owner uid with the room id. FavoriteRoomAlready counts as success;
     * roomInfo.ownerInfo and handler are used without null checks, so both must be non-null.
     */
    public void addRoomFavourite(SRoomInfo roomInfo, final VLResHandler handler) {
        SmallRoomPluginModel.sendAddFavoriteRoomReq(roomInfo.roomId, roomInfo.ownerInfo.ownerUid, TFavoriteType.EFavoriteTypeRoom, new SmallRoomPluginModelCallback.SendAddFavoriteRoomReqCallback() {
            @Override
            public void sendAddFavoriteRoomReq(TRoomResultType result, SRoomId roomId, TFavoriteType type) {
                NativeMapModel.removeCallback(this);
                if (type != TFavoriteType.EFavoriteTypeRoom) return;

                if (result == TRoomResultType.kRoomResultTypeOk || result == TRoomResultType.kRoomResultTypeFavoriteRoomAlready) {
                    addRoomFavouriteLocal(roomInfo);
                    handler.complete();
                } else {
                    handler.fail(0, "添加收藏失败");
                }
            }
        });
    }

    /**
     * Null roomInfo or owner info returns without a request; the outcome goes to the
     * FollowRoomCallback observer as onFollowRoom(success).
     */
    public void addRoomFavourite(final SRoomInfo roomInfo) {
        if (roomInfo == null || roomInfo.ownerInfo == null) {
            return;
        }
        SmallRoomPluginModel.sendAddFavoriteRoomReq(roomInfo.roomId, roomInfo.ownerInfo.ownerUid, TFavoriteType.EFavoriteTypeRoom, new SmallRoomPluginModelCallback.SendAddFavoriteRoomReqCallback() {
            @Override
            public void sendAddFavoriteRoomReq(TRoomResultType result, SRoomId roomId, TFavoriteType type) {
                NativeMapModel.removeCallback(this);
                if (type != TFavoriteType.EFavoriteTypeRoom) return;

                NativeMapModel.removeCallback(this);
                // The room is added locally only when the server accepts it. Success or failure is
                // reported only through FollowRoomCallback.
                boolean success = result == TRoomResultType.kRoomResultTypeOk || result == TRoomResultType.kRoomResultTypeFavoriteRoomAlready;
                if (success) {
                    addRoomFavouriteLocal(roomInfo);
                }
                NotificationCenter.INSTANCE.getObserver(RoomCallbacks.FollowRoomCallback.class).onFollowRoom(success);
            }
        });
    }

    /**
     * The duplicate check uses sid and ssid only. A new room goes to the front with owner and name
     * from roomInfo, then loadRoomAdditionData fills creator name and logo from cached person info
     * and refreshes the name from the server.
     */
    private void addRoomFavouriteLocal(SRoomInfo roomInfo) {
        for (Room item : mListRoom) {
            if (isSameRoom(item.roomid, roomInfo.roomId)) {
                SLog.debug(TAG, "room favourite is exist");
                return;
            }
        }

        Room room = new Room();
        room.roomid.vid = roomInfo.roomId.vid;
        room.roomid.sid = roomInfo.roomId.sid;
        room.roomid.ssid = roomInfo.roomId.ssid;
        room.roomOwnerUid = roomInfo.ownerInfo.ownerUid;
        room.roomName = roomInfo.name;
        mListRoom.add(0, room);

        loadRoomAdditionData(roomInfo.roomId, roomInfo.ownerInfo.ownerUid);
        saveCachedData();
        if (mRoomInfoListener != null) {
            mRoomInfoListener.onLoadRoomInfo(this);
        }
    }

    /**
     * Removes locally first, like delChannelFavourite; the server reply goes to this object's
     * sendRemoveFavoriteRoomReq, which reports through FollowRoomCallback. Save and notification
     * happen even without a match.
     */
    public void delRoomFavourite(SRoomId roomId) {
        Iterator<Room> iterator = mListRoom.iterator();
        while (iterator.hasNext()) {
            Room item = iterator.next();
            if (isSameRoom(roomId, item.roomid)) {
                SmallRoomPluginModel.sendRemoveFavoriteRoomReq(item.roomid, item.roomOwnerUid, TFavoriteType.EFavoriteTypeRoom, this);
                iterator.remove();
                break;
            }
        }
        saveCachedData();
        if (mRoomInfoListener != null) {
            mRoomInfoListener.onLoadRoomInfo(this);
        }
    }

    /**
     * False when there is no current room or it has no id.
     */
    public boolean isCurrentRoomInFavourite() {
        SRoomInfo roomInfo = SmallRoomModel.getCurrentRoomInfo();
        if (roomInfo != null && roomInfo.roomId != null && isRoomInFavourite(roomInfo.roomId)) {
            return true;
        }

        return false;
    }

    public boolean isRoomInFavourite(SRoomId roomId) {
        for (Room item : mListRoom) {
            if (isSameRoom(item.roomid, roomId)) {
                return true;
            }
        }

        return false;
    }

    public ArrayList<Room> getRooms() {
        return mListRoom;
    }

    /**
     * roomid is created in the constructor so the id fields can be set on a fresh Room directly;
     * logo and creator name come from the owner's person info.
     */
    public static class Room implements INoProGuard {
        public SRoomId roomid;
        public long roomOwnerUid;
        public String roomLogoUrl;
        public String roomName;
        public String createrName;
        public Room() {
            roomid = new SRoomId();
        }
    }

    /**
     * Private-mode preferences of the application; the name carries the uid, so each user has a
     * separate file.
     */
    private static SharedPreferences getSharedPreferences(String name) {
        return VLApplication.instance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A key never written reads as the "" default and returns null, which loadCachedData turns
     * into an empty list; otherwise JsonPreference turns the JSON into typeOfT.
     */
    public static <T> T getPreference(String name, PreferenceKey key, Type typeOfT) {
        String string = getSharedPreferences(name).getString(key.name(), "");
        T value;
        if ("".equals(string))
            value = null;
        else
            value = JsonPreference.toObject(string, typeOfT);
        return value;
    }

    /**
     * Room counterpart of loadChannelData: up to 1000 room favourites from index 0, reversed into
     * arrRooms. A failed reply or another type is ignored without logging.
     */
    public void loadRoomData() {
        SmallRoomPluginModel.sendQueryUserFavoriteRoomListReq(0, 1000, TFavoriteType.EFavoriteTypeRoom, new SmallRoomPluginModelCallback.SendQueryUserFavoriteRoomListReqCallback() {
            @Override
            public void sendQueryUserFavoriteRoomListReq(TRoomResultType result, int startIndex, int totalSize, TFavoriteType type, List<SRoomIdWithOwnerInfo> favoriteInfo) {
                NativeMapModel.removeCallback(this);
                if (type == TFavoriteType.EFavoriteTypeRoom && result == TRoomResultType.kRoomResultTypeOk) {
                    ArrayList<Room> arrRooms = new ArrayList<Room>();
                    for (int i = favoriteInfo.size() - 1; i >= 0; i--) {
                        SRoomIdWithOwnerInfo idWithOwner = favoriteInfo.get(i);
                        Room room = new Room();
                        room.roomid.vid = idWithOwner.roomId.vid;
                        room.roomid.sid = idWithOwner.roomId.sid;
                        room.roomid.ssid = idWithOwner.roomId.ssid;
                        room.roomOwnerUid = idWithOwner.ownerUid;
                        arrRooms.add(room);
                    }

                    // Unlike channels, a cached room lends its logo, name, creator name and vid
                    // only when its owner uid also matches.
                    for (Room oldRoom : mListRoom) {
                        for (Room newRoom : (ArrayList<Room>)arrRooms) {
                            if (isSameRoom(oldRoom.roomid, newRoom.roomid) && oldRoom.roomOwnerUid == newRoom.roomOwnerUid) {
                                newRoom.roomLogoUrl = oldRoom.roomLogoUrl;
                                newRoom.roomName = oldRoom.roomName;
                                newRoom.createrName = oldRoom.createrName;
                                newRoom.roomid.vid = oldRoom.roomid.vid;
                            }
                        }
                    }

                    mListRoom = arrRooms;
                    saveCachedData();
                    loadRoomAdditionDatas();
                    if (mRoomInfoListener != null) {
                        mRoomInfoListener.onLoadRoomInfo(FavouriteLogic.this);
                    }
                }
            }
        });
    }

    /**
     * Only the first room matching the id and owner is handled. Creator name and logo come from
     * PersonModel's cached base info when present, then the name is requested for that single id.
     * The reply updates roomName but notifies no listener, so the new name shows at the next
     * notification.
     */
    private void loadRoomAdditionData(SRoomId roomId, long roomOwnerUid) {
        PersonModel personModel = VLApplication.instance().getModel(PersonModel.class);
        SmallRoomModel smallRoomModel = VLApplication.instance().getModel(SmallRoomModel.class);
        for (Room item : mListRoom) {
            if (isSameRoom(roomId, item.roomid) && item.roomOwnerUid == roomOwnerUid) {
                UserInfo userInfo = personModel.getPersonBaseInfo(item.roomOwnerUid);
                if (userInfo != null) {
                    item.createrName = userInfo.nickname;
                    item.roomLogoUrl = userInfo.portrait;
                }

                ArrayList<SRoomId> listRoomIds = new ArrayList<>();
                SRoomId tmpId = new SRoomId();
                tmpId.vid = item.roomid.vid;
                tmpId.sid = item.roomid.sid;
                tmpId.ssid = item.roomid.ssid;
                listRoomIds.add(tmpId);
                SmallRoomModel.sendRoomInfoRequest((List<SRoomId>)listRoomIds, new SmallRoomModelCallback.SendRoomInfoRequestCallback() {
                    @Override
                    public void sendRoomInfoRequest(Types.TRoomResultType result, List<SRoomInfo> roomInfos) {
                        NativeMapModel.removeCallback(this);
                        if (result != TRoomResultType.kRoomResultTypeOk) {
                            return;
                        }

                        for (SRoomInfo roomInfo : roomInfos) {
                            for (Room localRoom : mListRoom) {
                                if (isSameRoom(roomInfo.roomId, localRoom.roomid)) {
                                    localRoom.roomName = roomInfo.name;
                                    break;
                                }
                            }
                        }

                    }
                });
                break;
            }
        }
    }

    /**
     * Creator fields are filled synchronously from cached person info, then one room-info request
     * covers every room. In the reply each matched room gets its name and vid and the listener
     * fires once per match, e.g. three rooms found give three notifications. An empty list sends
     * no request.
     */
    public void loadRoomAdditionDatas() {
        PersonModel personModel = VLApplication.instance().getModel(PersonModel.class);
        ArrayList<SRoomId> listRoomIds = new ArrayList<>();
        for (Room item : mListRoom) {
            SRoomId tmpId = new SRoomId();
            tmpId.vid = item.roomid.vid;
            tmpId.sid = item.roomid.sid;
            tmpId.ssid = item.roomid.ssid;
            listRoomIds.add(tmpId);

            UserInfo userInfo = personModel.getPersonBaseInfo(item.roomOwnerUid);
            if (userInfo != null) {
                item.createrName = userInfo.nickname;
                item.roomLogoUrl = userInfo.portrait;
            }
        }

        if (listRoomIds.isEmpty()) return;
        SmallRoomModel smallRoomModel = VLApplication.instance().getModel(SmallRoomModel.class);
        SmallRoomModel.sendRoomInfoRequest((List<SRoomId>)listRoomIds, new SmallRoomModelCallback.SendRoomInfoRequestCallback() {
            @Override
            public void sendRoomInfoRequest(Types.TRoomResultType result, List<SRoomInfo> roomInfos) {
                NativeMapModel.removeCallback(this);
                if (result != TRoomResultType.kRoomResultTypeOk) {
                    return;
                }

                for (SRoomInfo roomInfo : roomInfos) {
                    for (Room localRoom : mListRoom) {
                        if (isSameRoom(roomInfo.roomId, localRoom.roomid)) {
                            localRoom.roomName = roomInfo.name;
                            localRoom.roomid.vid = roomInfo.roomId.vid;
                            if (mRoomInfoListener != null) {
                                mRoomInfoListener.onLoadRoomInfo(FavouriteLogic.this);
                            }
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Same sid/ssid rule as isSameChannel but null-tolerant: a null id never matches anything,
     * including another null.
     */
    private static boolean isSameRoom(SRoomId id1, SRoomId id2) {
        if (id1 == null || id2 == null) return false;
        return id1.sid == id2.sid && id1.ssid == id2.ssid;
    }

    /**
     * Reads both lists from the file named after the current uid, e.g. uid 12345 gives
     * favouritelist_12345. A missing list clears the in-memory one, so the previous user's entries
     * are not kept.
     */
    public void loadCachedData() {
        SLog.debug(TAG, "loadCachedData");
        final String username = String.format("%s_%d", PREFERENCE_NAME, mUid);

        Type typeOfT = new TypeToken<ArrayList<Channel>>(){}.getType();
        ArrayList<Channel> listChannel = getPreference(username, PreferenceKey.FAVOURITE_LIST, typeOfT);
        typeOfT = new TypeToken<ArrayList<Room>>(){}.getType();
        ArrayList<Room> listRoom = getPreference(username, PreferenceKey.FAVOURITE_ROOM_LIST, typeOfT);

        // cached channels without a room id come from an older format and are dropped
        if (listChannel != null) {
            // One channel with a null roomid discards the whole cached channel list, so every kept
            // entry has a roomid for the sid/ssid comparisons.
            for (Channel channel : listChannel) {
                if (channel.roomid == null) {
                    listChannel = null;
                    break;
                }
            }
        }
        if (listChannel == null) {
            mListChannel.clear();
        } else {
            mListChannel = listChannel;
        }

        if (listRoom == null) {
            mListRoom.clear();
        } else {
            mListRoom = listRoom;
        }
    }

    /**
     * Writes both lists as JSON under the file for mUid at call time, overwriting the previous
     * values; a save after a uid change goes to the new user's file.
     */
    private void saveCachedData() {
        SharedPreferences sharedPreferences = getSharedPreferences(String.format("%s_%d", PREFERENCE_NAME, mUid));
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String strChannel = JsonPreference.toJson(mListChannel);
        String strRoom = JsonPreference.toJson(mListRoom);
        editor.putString(PreferenceKey.FAVOURITE_LIST.name(), strChannel).commit();
        editor.putString(PreferenceKey.FAVOURITE_ROOM_LIST.name(), strRoom).commit();
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        if (userInfo != null) {
            for (Room item : mListRoom) {
                if (item.roomOwnerUid == userInfo.uid) {
                    item.createrName = userInfo.nickname;
                    item.roomLogoUrl = userInfo.portrait;
                    if (mRoomInfoListener != null) {
                        mRoomInfoListener.onLoadRoomInfo(this);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void sendRemoveFavoriteRoomReq(TRoomResultType result, SRoomId roomId, TFavoriteType type) {
        SLog.info(TAG, "sendRemoveFavoriteRoomReq,result:%s,sid:%d,ssid:%d", result.toString(), roomId.sid, roomId.ssid);
        if (type != TFavoriteType.EFavoriteTypeRoom) return;

        NotificationCenter.INSTANCE.getObserver(RoomCallbacks.FollowRoomCallback.class)
                        .onCancelFollowRoom(result == TRoomResultType.kRoomResultTypeOk || result == TRoomResultType.kRoomResultTypeNotFavoriteRoom);
    }
}
