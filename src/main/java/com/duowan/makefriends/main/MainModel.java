/*
 * Runs the main screen's queries and holds the state its pages share. Native-core queries go
 * through NativeMapModel and the SmallRoom models with one-shot callbacks that remove themselves
 * when the answer comes. Web queries go through sendWebRequest, which turns a Result into a
 * VLResHandler completion or failure. Answers that should outlive the process (hot topics, home
 * page, online users, room labels) are kept in fields guarded by the model's lock, saved with
 * JsonPreference and read back lazily on first use. Pages hear news through Transfer observers;
 * the model registers itself with Transfer in onCreate and forwards the server-ready notification
 * as OnInitReadyCallback.
 */
package com.duowan.makefriends.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.duowan.makefriends.main.data.AnchorListData;
import com.duowan.makefriends.main.data.BannerData;
import com.duowan.makefriends.main.data.Data;
import com.duowan.makefriends.main.data.HomePage;
import com.duowan.makefriends.main.data.NearbyInfo;
import com.duowan.makefriends.main.data.NightBroadcast;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.main.data.SmallRoom;
import com.duowan.makefriends.main.data.StageLiveData;
import com.duowan.makefriends.main.data.TabLiveListData;
import com.duowan.makefriends.main.data.TopicListData;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.topic.TopicHttpServer;
import com.google.gson.reflect.TypeToken;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.framework.util.ColdTimer;
import com.duowan.makefriends.framework.util.ViewPosAndSizeHooker;
import com.duowan.makefriends.main.data.CurrentChannelInfo;
import com.duowan.makefriends.main.util.DataCallback;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.makefriends.vl.VLResHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomLocationModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.SmallRoomPlayModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.NativeMapModelCallback.QueryInitInfoNotificationCallback;
import nativemap.java.callback.SmallRoomLocationModelCallback;
import nativemap.java.callback.SmallRoomModelCallback;
import nativemap.java.callback.SmallRoomPlayModelCallback;

/**
 * The model of the main screen's pages: their queries to the server and what the pages share.
 */
public class MainModel extends VLModel implements QueryInitInfoNotificationCallback {

    private static final String TAG = "MainModel";

    @Override
    protected void onCreate() {
        Transfer.register(this);
    }

    /**
     * The native core has its init info from the server: the server is ready, and the pages made
     * before it was load their data now (OnInitReadyCallback).
     */
    @Override
    public void onQueryInitInfoNotification() {
        Transfer.getObserver(Callbacks.OnInitReadyCallback.class).onInitReady();
    }

    /** The discover page's night broadcast is animating. */
    public static boolean isNightAnimStarting;
    /** The night broadcast was stopped; the discover page starts it again. */
    public static boolean nightBroadcastStop;

    /** A topic published from the topic tab returns to the main screen. */
    public boolean shouldJumpToTopicPage;

    /** Follows the singing entrance on the home page for the singing-room guide, while it shows. */
    public ViewPosAndSizeHooker SingSongGuideDialogPosHooker;

    /** Keeps repeated room clicks of the recommend lists apart. */
    public ColdTimer clickColdTimer = new ColdTimer(1000);

    /**
     * Asks the web API for the room-list home's banners; the callback gets the Result (BannerData),
     * or fails.
     */
    public void queryBanners(final DataCallback callback) {
        sendWebRequest(null, new VLResHandler() {
            @Override
            protected void onComplete(boolean success) {
                // On success, sendWebRequest sets the Result as this handler's data before
                // completing, so getData() passes it on. Nothing is cached for banners.
                callback.deliver(success, getData());
            }
        }, new TypeToken<Result<BannerData>>() {}.getType(), "getBanners", "uid", NativeMapModel.myUid());
    }

    /** The broadcast line's settings changed: the pages rebuild it. */
    public void getBroadcastConfig() {
        Transfer.getObserver(Callbacks.BroadcastConfigCallBack.class).onBroadcastUpdate();
    }

    /** The small room the user sits in now, or null when none. */
    public CurrentChannelInfo getCurrentRoom() {
        Types.SRoomInfo room = RoomModel.instance().getCurrentChatRoom();
        // A room without an id counts as no room.
        if (room == null || room.roomId == null) {
            return null;
        }
        CurrentChannelInfo info = new CurrentChannelInfo();
        // Always reported as a small-room join, with the room's vid as asid.
        info.type = Types.EJoinRoomType.EJoinRoomSmallRoom;
        info.name = room.name;
        info.sid = room.roomId.sid;
        info.asid = room.roomId.vid;
        info.online = room.userCount;
        return info;
    }

    /**
     * The logo of the room with this sid: its owner's portrait, for the room the user sits in;
     * else the photo the home page listed for that channel (addSidThumb).
     */
    public String getThumbBySid(long sid) {
        Types.SRoomInfo room = RoomModel.instance().getCurrentChatRoom();
        // No room, a different sid, or a room without owner info all fall back to the thumbs the
        // home page listed. For example, sid 7 listed with "a.jpg" and not the current room gives
        // "a.jpg", while an unlisted sid gives "".
        if (room == null || room.roomId == null || room.roomId.sid != sid || room.ownerInfo == null) {
            return sidThumbs.containsKey(sid) ? sidThumbs.get(sid) : "";
        }
        Types.SPersonBaseInfo owner = NativeMapModel.getUserBaseInfo(room.ownerInfo.ownerUid);
        // An owner for whom the core has no base info gives "".
        return owner == null ? "" : owner.portrait;
    }

    /** Leaves the small room the user sits in (the current-room bar's quit). */
    public void quitChannel() {
        RoomModel.instance().quitRoom();
    }

    /** Looks a small room up by its id (vid); the handler gets the room (SRoomInfo) or fails. */
    public void searchSmallRoom(long vid, final VLResHandler handler) {
        SmallRoomModel.sendQueryRoomByVid(vid, new SmallRoomModelCallback.SendQueryRoomByVidCallback() {
            @Override
            public void sendQueryRoomByVid(Types.TRoomResultType rst, Types.SRoomInfo room) {
                // The callback removes itself when its answer arrives, so one query answers its
                // handler once; the other native queries below do the same.
                SmallRoomModel.removeCallback(this);
                if (rst == Types.TRoomResultType.kRoomResultTypeOk) {
                    handler.setData(room);
                    handler.complete();
                } else {
                    // Fails with the room result's numeric value and an empty message.
                    handler.fail(rst.getValue(), "");
                }
            }
        });
    }

    // engagement: the live stage that the home's stage panel opens, and the stage's volume keys

    /** Asks the web API for the live stage in the given vote status; the handler gets the Result (StageLiveData). */
    public void queryStageLive(Types.TVoteStatus status, VLResHandler handler) {
        // The vote status is sent as its numeric value.
        sendWebRequest(null, handler, new TypeToken<Result<StageLiveData>>() {}.getType(), "getStageLive",
                "uid", NativeMapModel.myUid(), "status", status.getValue());
    }

    /**
     * Non-null from the first registerVolumeReceiver call on, which keeps later calls from
     * registering it again.
     */
    private BroadcastReceiver volumeReceiver;

    /** The channel plays at the volume the volume keys set for music. */
    public void registerVolumeReceiver() {
        if (volumeReceiver != null) {
            return;
        }
        volumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                if (max > 0) {
                    // Scales the music volume to 0..100 with integer division: volume 7 of a
                    // maximum of 15 gives 700 / 15 = 46. A maximum of 0 skips the update and
                    // avoids dividing by zero.
                    SdkWrapper.setVirtualSpeakerVolume(audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max);
                }
            }
        };
        // Registered on the application, so it keeps working across screens. The action is the
        // system's hidden volume-change broadcast, named here by its string.
        getApplication().registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    // discover: the hot topics, the nearby users and the night broadcast of the discover page

    private static final String TOPIC_LIST_CACHE = "find_topic_list";
    /** How many nearby users one query asks for. */
    private static final int NEARBY_LIMIT = 20;

    /**
     * Guarded by the model's lock, through the synchronized getter and the block in queryTopics.
     */
    private Result<TopicListData> cacheTopicList;
    /**
     * A queue of broadcast turns with its own lock: sendQueryNightMsgReq adds turns,
     * getNightBroadcastFromList takes them from the front, and cleanNightList empties it.
     */
    private final LinkedList<NightBroadcast> nightList = new LinkedList<>();

    /** The hot topics of the last answer, kept across starts; null before the first one. */
    public synchronized Result<TopicListData> getCacheTopicList() {
        if (cacheTopicList == null) {
            // Read from storage only while the field is null. If the stored read also gives null,
            // the next call reads again.
            cacheTopicList = JsonPreference.get(getApplicationContext(), TOPIC_LIST_CACHE, new TypeToken<Result<TopicListData>>() {}.getType());
        }
        return cacheTopicList;
    }

    /** Asks the topic server for the hot topics; the handler gets the Result, which is kept. */
    public void queryTopics(final VLResHandler handler) {
        sendWebRequest(new TopicHttpServer.Callback<TopicListData>() {
            @Override
            public void onResult(Result<TopicListData> result) {
                // sendWebRequest runs this before the handler completes, so whoever the handler
                // notifies already finds the new cache. The save runs outside the lock.
                synchronized (MainModel.this) {
                    cacheTopicList = result;
                }
                // Saved under the same key that getCacheTopicList reads, so the next start begins
                // from this answer.
                JsonPreference.save(getApplicationContext(), TOPIC_LIST_CACHE, result);
            }
        }, handler, new TypeToken<Result<TopicListData>>() {}.getType(), "getHotTopics", "uid", NativeMapModel.myUid());
    }

    /**
     * Asks for the users near me (of the given gender flag); the pages hear the answer
     * (NearbyUserInfoCallback), each user with the base info known so far. The handler, if any,
     * gets the list too.
     */
    public void queryNearby(boolean isMale, final VLResHandler handler) {
        SmallRoomLocationModel.sendQueryNearbyReq(isMale, NEARBY_LIMIT, new SmallRoomLocationModelCallback.SendQueryNearbyReqCallback() {
            @Override
            public void sendQueryNearbyReq(List<Types.SNearbyInfo> userInfoList) {
                SmallRoomLocationModel.removeCallback(this);
                // A null list means a failed query: observers hear the failure, then the handler
                // fails with -1. An empty list is a success with no users.
                if (userInfoList == null) {
                    Transfer.getObserver(Callbacks.NearbyUserInfoCallback.class).onNearbyCallbackFail();
                    // The handler may be null here, unlike in the other queries.
                    if (handler != null) {
                        handler.fail(-1, "");
                    }
                    return;
                }
                List<NearbyInfo> nearbyList = new ArrayList<>();
                for (Types.SNearbyInfo info : userInfoList) {
                    NearbyInfo nearbyInfo = new NearbyInfo(info);
                    nearbyInfo.baseInfo = getModel(PersonModel.class).getPersonBaseInfo(info.uid);
                    nearbyList.add(nearbyInfo);
                }
                // Observers hear the list before the handler does.
                Transfer.getObserver(Callbacks.NearbyUserInfoCallback.class).onNearbyCallbackSuccess(nearbyList);
                if (handler != null) {
                    handler.setData(nearbyList);
                    handler.complete();
                }
            }
        });
    }

    /**
     * Asks for the night panel's text: whether the night zone is open now, and its hours
     * ("start-end"); the discover page hears it (FindNightTextCallBack).
     */
    public void getFindNightOption() {
        SmallRoomPlayModel.sendQueryNightTeaseModeReq(Types.TQueryType.EQueryTypeFinderPageMask, new SmallRoomPlayModelCallback.SendQueryNightTeaseModeReqCallback() {
            @Override
            public void sendQueryNightTeaseModeReq(Types.TRoomResultType rst, boolean isNightMode, String opt, String time, String bid) {
                SmallRoomPlayModel.removeCallback(this);
                // A failed query is dropped, and no one is told.
                if (rst != Types.TRoomResultType.kRoomResultTypeOk) {
                    return;
                }
                // The time is split at "-", and only exactly two parts give a start and an end.
                // For example, "8-23" gives "8" and "23", while null, "8" or "1-2-3" give null for
                // both. Content is always null from here.
                String[] hours = time == null ? new String[0] : time.split("-");
                Transfer.getObserver(Callbacks.FindNightTextCallBack.class).onFindNightTextCallBack(isNightMode,
                        hours.length == 2 ? hours[0] : null, hours.length == 2 ? hours[1] : null, null);
            }
        });
    }

    /**
     * Asks for the night-tease messages of the discover page. They are queued two by two; an empty
     * answer marks the broadcast stopped. The page is told unless its panel is sliding (it takes
     * the next turn itself when the slide ends).
     */
    public void sendQueryNightMsgReq() {
        SmallRoomPlayModel.sendQueryNightTeaseMsgInFindPageReq(new SmallRoomPlayModelCallback.SendQueryNightTeaseMsgInFindPageReqCallback() {
            @Override
            public void sendQueryNightTeaseMsgInFindPageReq(Types.TRoomResultType rst, List<Types.SNightTeaseMsg> teaseMsgs) {
                SmallRoomPlayModel.removeCallback(this);
                if (rst != Types.TRoomResultType.kRoomResultTypeOk) {
                    return;
                }
                synchronized (nightList) {
                    // An empty or null answer sets the stop flag, and nothing in this model clears
                    // it again.
                    if (teaseMsgs == null || teaseMsgs.isEmpty()) {
                        nightBroadcastStop = true;
                    }
                    NightBroadcast broadcast = null;
                    for (Types.SNightTeaseMsg msg : teaseMsgs == null ? new ArrayList<Types.SNightTeaseMsg>() : teaseMsgs) {
                        // Packs the messages two per turn and starts a new turn for every answer.
                        // For example, 5 messages give turns of 2, 2 and 1, and a later answer
                        // does not fill the last turn's free place.
                        if (broadcast == null || broadcast.mNightBroadcastList.size() >= 2) {
                            broadcast = new NightBroadcast();
                            nightList.add(broadcast);
                        }
                        UserInfo user = getModel(PersonModel.class).getPersonBaseInfo(msg.masterUid);
                        // An unknown user or nickname gives "". The female flag is true only for a
                        // known user whose sex is EFemale.
                        broadcast.mNightBroadcastList.add(new NightBroadcast.NightMsg(msg, user == null || user.nickname == null ? "" : user.nickname,
                                user != null && user.sex == Types.TSex.EFemale));
                    }
                }
                // Read outside the lock. While the animation runs no one is told, and the queued
                // turns wait to be polled.
                if (!isNightAnimStarting) {
                    Transfer.getObserver(Callbacks.NightBroadCallBack.class).onNightBroadCallBack();
                }
            }
        });
    }

    /** The next turn of the night broadcast, taken from the queue; null when none is queued. */
    public NightBroadcast getNightBroadcastFromList() {
        synchronized (nightList) {
            // poll gives null on an empty queue and removes the turn it returns, so each turn is
            // handed out once.
            return nightList.poll();
        }
    }

    /**
     * Drops every queued turn; a turn that was already polled is not affected.
     */
    public void cleanNightList() {
        synchronized (nightList) {
            nightList.clear();
        }
    }

    // online users, dating rooms and the room filter: the pages of the main area that list users and rooms

    private static final String ONLINE_USERS_CACHE = "online_user_list";
    private static final String ROOM_LABELS_CACHE = "room_label_list";
    /** How many users one page of online users holds. */
    private static final int ONLINE_PAGE_SIZE = 20;
    /** How many rooms one page of dating rooms holds. */
    private static final int DATING_ROOM_PAGE_SIZE = 20;

    /**
     * queryOnlineUsers reads this on every call, so a change applies from the next page asked.
     */
    private Types.TSex filterSex = Types.TSex.EUnknown;
    private Types.SLatestVisitorInfo latestVisitor;
    private List<Types.RecommentUser> cacheRecommendUsers;
    private List<Types.SRoomLabel> cacheRoomLabels;
    /** The room list's filter; the room filter starts from it (sort, province and city, labels). */
    private Types.TRoomOrderType filterOrderType = Types.TRoomOrderType.ERoomOrderTypeNormal;
    private int filterProvince = -1;
    private int filterCity = -1;
    private List<Types.SRoomLabel> filterLabels;

    /** The sex the online users are asked for; EUnknown asks for everyone. */
    public void setFilterSex(Types.TSex sex) {
        filterSex = sex;
    }

    /** Who looked at my profile last, as the server said; null before its answer. */
    public Types.SLatestVisitorInfo getLatestVisitor() {
        return latestVisitor;
    }

    /** Asks who looked at my profile last; the handler completes when it is known. */
    public void queryLatestVisitor(final VLResHandler handler) {
        NativeMapModel.sendQueryLatestVisitorReq(new NativeMapModelCallback.SendQueryLatestVisitorReqCallback() {
            @Override
            public void sendQueryLatestVisitorReq(Types.TResponseCode rc, Types.SLatestVisitorInfo latestVisitorInfo) {
                NativeMapModel.removeCallback(this);
                // A visitor with uid 0 counts as no answer: the handler fails, and latestVisitor
                // keeps its earlier value.
                if (rc == Types.TResponseCode.kRespOK && latestVisitorInfo != null && latestVisitorInfo.uid != 0) {
                    latestVisitor = latestVisitorInfo;
                    handler.complete();
                } else {
                    // A null response code fails with -1.
                    handler.fail(rc == null ? -1 : rc.getValue(), "");
                }
            }
        });
    }

    /**
     * Asks for one page of the online users of the filter's sex. The core keeps the users of the
     * pages asked so far (getRecommendUsers); the handler gets {TResponseCode, page (Long)}.
     */
    public void queryOnlineUsers(final int page, final VLResHandler handler) {
        NativeMapModel.sendGetOnlineUserReq(filterSex, page, ONLINE_PAGE_SIZE, new NativeMapModelCallback.SendGetOnlineUserReqCallback() {
            @Override
            public void sendGetOnlineUserReq(Types.TResponseCode tResponseCode) {
                NativeMapModel.removeCallback(this);
                if (tResponseCode == Types.TResponseCode.kRespOK) {
                    // The whole list the core holds, every page asked so far and not just this
                    // one, replaces the cache and is saved.
                    List<Types.RecommentUser> users = getRecommendUsers();
                    synchronized (MainModel.this) {
                        cacheRecommendUsers = users;
                    }
                    JsonPreference.save(getApplicationContext(), ONLINE_USERS_CACHE, users);
                }
                // Set and completed on failure as well, so the handler must check element 0; the
                // page is boxed as a Long.
                handler.setData(new Object[]{tResponseCode, (long) page});
                handler.complete();
            }
        });
    }

    /** The online users the core holds now. */
    public List<Types.RecommentUser> getRecommendUsers() {
        return NativeMapModel.getRecommandUserList();
    }

    /** The online users of the last answer, kept across starts; null before the first one. */
    public synchronized List<Types.RecommentUser> getCacheRecommendUsers() {
        if (cacheRecommendUsers == null) {
            cacheRecommendUsers = JsonPreference.get(getApplicationContext(), ONLINE_USERS_CACHE, new TypeToken<List<Types.RecommentUser>>() {}.getType());
        }
        return cacheRecommendUsers;
    }

    /**
     * Asks for one page of the dating rooms; the handler gets {TRoomResultType, List of SmallRoom},
     * each room with its owner's profile as known so far when withOwner is set.
     */
    public void queryDatingRoomList(int page, final boolean withOwner, final VLResHandler handler) {
        SmallRoomModel.sendGetDatingRoomListReq(page, DATING_ROOM_PAGE_SIZE, new SmallRoomModelCallback.SendGetDatingRoomListReqCallback() {
            @Override
            public void sendGetDatingRoomListReq(Types.TRoomResultType rst, List<Types.SRoomInfo> roomInfos, int page, int count, boolean isRefresh) {
                SmallRoomModel.removeCallback(this);
                // A null result type is not Ok, so it also fails, with -1.
                if (rst != Types.TRoomResultType.kRoomResultTypeOk) {
                    handler.fail(rst == null ? -1 : rst.getValue(), "");
                    return;
                }
                List<SmallRoom> rooms = new ArrayList<>();
                // A null room list gives an empty page.
                for (Types.SRoomInfo info : roomInfos == null ? new ArrayList<Types.SRoomInfo>() : roomInfos) {
                    SmallRoom room = new SmallRoom();
                    room.room = info;
                    // Without withOwner, or for a room without owner info, ownerInfo stays unset.
                    if (withOwner && info.ownerInfo != null) {
                        room.ownerInfo = getModel(PersonModel.class).getPersonBaseInfo(info.ownerInfo.ownerUid);
                    }
                    rooms.add(room);
                }
                // Element 0 is always kRoomResultTypeOk here, since failures have already
                // returned.
                handler.setData(new Object[]{rst, rooms});
                handler.complete();
            }
        });
    }

    /** The room labels kept from the last time the room model had them, across starts; or null. */
    public synchronized List<Types.SRoomLabel> getCacheRoomLabels() {
        if (cacheRoomLabels == null) {
            // Read from storage only while the field is null, like the other caches.
            cacheRoomLabels = JsonPreference.get(getApplicationContext(), ROOM_LABELS_CACHE, new TypeToken<List<Types.SRoomLabel>>() {}.getType());
        }
        return cacheRoomLabels;
    }

    /**
     * The field is set under the model's lock, and the save runs after it, outside the lock.
     */
    public void cacheRoomLables(List<Types.SRoomLabel> labels) {
        synchronized (this) {
            cacheRoomLabels = labels;
        }
        JsonPreference.save(getApplicationContext(), ROOM_LABELS_CACHE, labels);
    }

    public Types.TRoomOrderType getCachedOrderType() {
        return filterOrderType;
    }

    /** The province of the room list's city scope, -1 without a location filter. */
    public int getCachedProvince() {
        return filterProvince;
    }

    /** The city of the room list's city scope, -1 without a location filter. */
    public int getCachedCity() {
        return filterCity;
    }

    /** The interest labels the room list is filtered by, or null for none chosen. */
    public List<Types.SRoomLabel> getCachedInterestLabels() {
        return filterLabels;
    }

    // old home: the home page's anchors and tabs, the anchor list and the lives of one tab, over
    // the app's web API like the hot topics (sendWebRequest serves both)

    private static final String HOME_PAGE_CACHE = "home_page";

    private Result<HomePage> cacheHomePage;
    /**
     * Maps sid to photo; a later photo for the same sid replaces the earlier one.
     */
    private final Map<Long, String> sidThumbs = new HashMap<>();

    /** The home page of the last answer, kept across starts; null before the first one. */
    public synchronized Result<HomePage> getCacheHomePage() {
        if (cacheHomePage == null) {
            cacheHomePage = JsonPreference.get(getApplicationContext(), HOME_PAGE_CACHE, new TypeToken<Result<HomePage>>() {}.getType());
        }
        return cacheHomePage;
    }

    /** Asks for the home page (banners, tabs, anchors); the handler gets the Result, which is kept. */
    public void queryHomePage(final VLResHandler handler) {
        sendWebRequest(new TopicHttpServer.Callback<HomePage>() {
            @Override
            public void onResult(Result<HomePage> result) {
                // Cached before the handler completes, as with the hot topics.
                synchronized (MainModel.this) {
                    cacheHomePage = result;
                }
                JsonPreference.save(getApplicationContext(), HOME_PAGE_CACHE, result);
            }
        }, handler, new TypeToken<Result<HomePage>>() {}.getType(), "getLiveHomePage", "uid", NativeMapModel.myUid());
    }

    /** Asks for all anchors; the handler gets the Result. */
    public void queryAnchorList(VLResHandler handler) {
        sendWebRequest(null, handler, new TypeToken<Result<AnchorListData>>() {}.getType(), "getAnchorList", "uid", NativeMapModel.myUid());
    }

    /** Asks for the lives of a tab from the given offset on; the handler gets the Result. */
    public void queryTabLiveList(int tabId, int start, VLResHandler handler) {
        sendWebRequest(null, handler, new TypeToken<Result<TabLiveListData>>() {}.getType(), "getTabLiveList",
                "uid", NativeMapModel.myUid(), "tabId", tabId, "start", start);
    }

    /** Remembers the photo of a listed channel, the logo getThumbBySid gives for it. */
    public void addSidThumb(long sid, String thumb) {
        sidThumbs.put(sid, thumb);
    }

    /** A successful answer goes to onSuccess (if any) and then the handler; anything else fails it. */
    private <T> void sendWebRequest(final TopicHttpServer.Callback<T> onSuccess, final VLResHandler handler, Type type, String method, Object... params) {
        // params follow the method name as given; every caller lists them as name, value pairs.
        TopicHttpServer.getInstance().sendRequest(new TopicHttpServer.Callback<T>() {
            @Override
            public void onResult(Result<T> result) {
                if (result == null || !result.isSuccess()) {
                    // The failure code is -1 when the result or its data is missing; otherwise it
                    // is the code the data reports through Data. For example, a failed Result
                    // whose data has code 5 fails with 5, and the message is always empty.
                    handler.fail(result == null || result.getData() == null ? -1 : ((Data) result.getData()).getCode(), "");
                    return;
                }
                if (onSuccess != null) {
                    onSuccess.onResult(result);
                }
                handler.setData(result);
                handler.complete();
            }
        }, type, method, params);
    }
}
