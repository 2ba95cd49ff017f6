/*
 * Keeps a cached copy of the user's current small room, read lazily from the native core and
 * dropped or replaced as the core's join, quit, kick, info and template notifications arrive
 * through NotificationCenter, which onCreate subscribes to. The panels' request methods forward to
 * the native SmallRoom models and then do one of three things: patch the cached seats, hand the
 * answer to a VLResHandler, or broadcast it to a RoomCallbacks observer. Side state sits next to
 * the cache: the theme fetched after each join, grown info and reported night-tease messages each
 * guarded by its own lock, a lazily started worker thread, and receivers that follow headset and
 * volume changes. quitOnNetworkBreak remembers the room so that the later enter-again notification
 * can offer it once.
 */
package com.duowan.makefriends.room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.room.model.RoomTheme;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.makefriends.vl.VLResHandler;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomBillboardModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.SmallRoomPlayModel;
import nativemap.java.SmallRoomPluginModel;
import nativemap.java.SmallRoomTemplateModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomBillboardModelCallback;
import nativemap.java.callback.SmallRoomModelCallback;
import nativemap.java.callback.SmallRoomPlayModelCallback;
import nativemap.java.callback.SmallRoomPluginModelCallback;

/**
 * The small room the user is in, as the room screens see it: its info, template and roles, read
 * from the native core (SmallRoomModel and its neighbours) and kept while the room lasts; the
 * seat, flower, label and contribution requests of the room's panels; the room's worker thread.
 * Answers of the native core reach the screens through RoomCallbacks.
 */
public class RoomModel extends VLModel implements NativeMapModelCallback.SmallRoomJoinSuccessNotification,
        NativeMapModelCallback.SmallRoomQuitNotification, NativeMapModelCallback.SmallRoomBeingKickedNotification,
        NativeMapModelCallback.SmallRoomInfoUpdatedNotification, NativeMapModelCallback.SmallRoomTemplateChangedNotification,
        RoomCallbacks.OnEnterRoomAgain {

    private static final String TAG = "RoomModel";
    /**
     * Name of the private SharedPreferences file that setSetting writes into.
     */
    private static final String SETTINGS = "room_settings";
    /**
     * Page size of the labels request, which always starts at offset 0, so at most this many
     * labels are asked for.
     */
    private static final int LABEL_LIMIT = 100;

    /** The answer of a room info edit that failed: the server's result and its message. */
    public static class UpdateRoomInfo {
        public Types.TRoomResultType resultType;
        public String message;

        public UpdateRoomInfo(Types.TRoomResultType resultType, String message) {
            this.resultType = resultType;
            this.message = message;
        }
    }

    /**
     * Null means either not read yet or no room, so getCurrentChatRoom re-reads the core whenever
     * it is null, and every reset path only has to set it to null.
     */
    private Types.SRoomInfo currentRoom;
    /**
     * Filled asynchronously by the theme query after a join; it stays null before that answer,
     * when the query fails or returns an empty theme, and after the room is left.
     */
    private RoomTheme roomTheme;
    /**
     * Keyed by uid; every access locks on the map itself, and clearRoom empties it on each room
     * reset.
     */
    private final Map<Long, Types.SUserGrownInfo> grownInfos = new HashMap<>();
    /**
     * Created on the first postIoThread; reads and writes go through the synchronized post and
     * remove methods, so they share the instance lock.
     */
    private Handler ioHandler;
    /**
     * Bound to the main looper, so postUiThread runs its work on the UI thread whichever thread
     * calls it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while registered, which lets the register methods return early instead of
     * registering twice.
     */
    private BroadcastReceiver headsetPlugReceiver;
    private BroadcastReceiver volumeChangedReceiver;
    /** The room a network break left, offered again when the network is back. */
    private Types.SRoomInfo roomLeftOnBreak;

    public static RoomModel instance() {
        return VLApplication.instance().getModel(RoomModel.class);
    }

    @Override
    protected void onCreate() {
        // Without this subscription the join, quit, kick, info, template and enter-again
        // notifications implemented below would never arrive, and the cached room would never be
        // reset.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    // ---- the current room

    /** The room the user is in, null outside a room (where the core holds an empty record). */
    public Types.SRoomInfo getCurrentChatRoom() {
        // The core is asked only while the cache is empty, so repeated calls during a room cost
        // one native read.
        if (currentRoom == null) {
            Types.SRoomInfo room = SmallRoomModel.getCurrentRoomInfo();
            // && binds tighter than ||, so only a record whose sid and vid are both 0 counts as
            // empty; for example, sid 0 with vid 5 is still taken as a room.
            boolean none = room == null || room.roomId == null || room.roomId.sid == 0 && room.roomId.vid == 0;
            currentRoom = none ? null : room;
        }
        return currentRoom;
    }

    /** Leaving a room joined in night mode (the night tease) is confirmed first. */
    public boolean isNightTeaseRoomExitMsgBoxShow() {
        return SmallRoomModel.getCurrentRoomPlayType() == Types.TPlayType.EPlayTypeNight;
    }

    public boolean isInRoom() {
        return getCurrentChatRoom() != null;
    }

    public long getMasterUid() {
        Types.SRoomInfo room = getCurrentChatRoom();
        // 0 stands for no owner known, whether outside a room or when the record carries no owner
        // info.
        return room == null || room.ownerInfo == null ? 0 : room.ownerInfo.ownerUid;
    }

    public static Types.TTemplateType getTemplateType() {
        Types.SRoomInfo room = instance().getCurrentChatRoom();
        // Outside a room, or when the record has no template, callers get the normal template.
        return room == null || room.templateType == null ? Types.TTemplateType.ETemplateTypeNormal : room.templateType;
    }

    /** Whether the round of the room's template (appointment, PK) runs. */
    public Types.TActionInfo getTemplateActionInfo() {
        Types.SRoomTemplateInfo info = SmallRoomTemplateModel.getRoomTemplateInfo();
        // When the core holds no template info, the round is reported as not started or ended.
        return info == null || info.actionInfo == null ? Types.TActionInfo.EActionInfoNotStartOrEnd : info.actionInfo;
    }

    public static boolean isRoomOwner() {
        return isRoomOwner(NativeMapModel.myUid());
    }

    public static boolean isRoomOwner(long uid) {
        long owner = instance().getMasterUid();
        // Checking for 0 first means that, outside a room, even a uid of 0 is not taken as the
        // owner.
        return owner != 0 && owner == uid;
    }

    public static boolean isRoomManager() {
        return SmallRoomModel.isRoomManager();
    }

    public static boolean isRoomOwnerOrManager() {
        return isRoomOwner() || isRoomManager();
    }

    public static boolean isMicOpened() {
        return SdkWrapper.instance().isMicOpened();
    }

    public static void handsfree(boolean on) {
        SdkWrapper.instance().handsfree(on);
    }

    public RoomTheme getRoomTheme() {
        return roomTheme;
    }

    /** The labels a room may take, as the native core holds them. */
    public List<Types.SRoomLabel> getAllLabels() {
        return SmallRoomModel.getAllLabels();
    }

    // ---- seats

    public Types.SRoomSeatInfo findSeat(long uid) {
        Types.SRoomInfo room = getCurrentChatRoom();
        if (room != null && room.seatInfos != null) {
            for (Types.SRoomSeatInfo seat : room.seatInfos) {
                // uid 0 never matches, so a seat whose userId is 0 is not returned for a lookup of
                // uid 0.
                if (seat != null && seat.userId == uid && uid != 0) {
                    return seat;
                }
            }
        }
        return null;
    }

    private Types.SRoomSeatInfo findSeatByIndex(long seatIndex) {
        Types.SRoomInfo room = getCurrentChatRoom();
        if (room != null && room.seatInfos != null) {
            for (Types.SRoomSeatInfo seat : room.seatInfos) {
                // Returns the first seat with that index; null when there is no room or no seat
                // list.
                if (seat != null && seat.seatIndex == seatIndex) {
                    return seat;
                }
            }
        }
        return null;
    }

    public boolean isUserInSeat(long uid) {
        return findSeat(uid) != null;
    }

    public boolean isDisableVoice(long uid) {
        Types.SRoomSeatInfo seat = findSeat(uid);
        return seat != null && seat.userStatus == Types.TRoomSeatUserStatus.ERoomSeatUserSattusFobidSpeak;
    }

    public boolean isSeatMute(long seatId) {
        Types.SRoomSeatInfo seat = findSeatByIndex(seatId);
        return seat != null && seat.muteStatus == Types.TRoomSeatMuteStatus.ERoomSeatStatusMute;
    }

    /**
     * One shared callback serves both openVoice and forbidVoice: it logs the outcome and, on
     * success, replaces the cached seat list with the one in the answer.
     */
    private final SmallRoomModelCallback.SendSetSeatUserStatusRequestCallback seatStatusCallback = new SmallRoomModelCallback.SendSetSeatUserStatusRequestCallback() {
        @Override
        public void sendSetSeatUserStatusRequest(Types.TRoomResultType rst, long uid, Types.TRoomSeatUserStatus status, List<Types.SRoomSeatInfo> seatInfos) {
            SLog.info(TAG, "set seat user status %s uid %d: %s", status, uid, rst);
            updateSeats(rst, seatInfos);
        }
    };

    public void openVoice(long uid, long seatId) {
        SmallRoomModel.sendSetSeatUserStatusRequest(uid, Types.TRoomSeatUserStatus.ERoomSeatUserStatusNormal, seatStatusCallback);
    }

    public void forbidVoice(long uid, long seatId) {
        SmallRoomModel.sendSetSeatUserStatusRequest(uid, Types.TRoomSeatUserStatus.ERoomSeatUserSattusFobidSpeak, seatStatusCallback);
    }

    public void dragUserOutSeat(long uid, long seatId) {
        SmallRoomModel.sendOwnerDragUserRequest(uid, false, seatId, new SmallRoomModelCallback.SendOwnerDragUserRequestCallback() {
            @Override
            public void sendOwnerDragUserRequest(Types.TRoomResultType rst, boolean isUlt, long dragId, long dragedId) {
                SLog.info(TAG, "drag %d out of seat: %s", dragedId, rst);
            }
        });
    }

    public void openOrCloseSeat(long seatId, boolean close) {
        SmallRoomModel.sendCloseSeatRequest(close, seatId, new SmallRoomModelCallback.SendCloseSeatRequestCallback() {
            @Override
            public void sendCloseSeatRequest(long rst, boolean val) {
                SLog.info(TAG, "close seat %b: %d", val, rst);
            }
        });
    }

    public void leaveSeat(long seatId) {
        SmallRoomModel.sendChangeSeatRequest(Types.TRoomChangeSeatType.ERoomChangeSeatTypeLeaveSeat, seatId, new SmallRoomModelCallback.SendChangeSeatRequestCallback() {
            @Override
            public void sendChangeSeatRequest(Types.TRoomResultType rst, Types.TRoomChangeSeatType type, long adminUid, List<Types.SRoomSeatInfo> info) {
                updateSeats(rst, info);
            }
        });
    }

    public void kickOut(long uid) {
        SmallRoomModel.sendKickUserOutRoomRequest(Collections.singletonList(uid), new SmallRoomModelCallback.SendKickUserOutRoomRequestCallback() {
            @Override
            public void sendKickUserOutRoomRequest(Types.TRoomResultType rst, List<Long> failUidList) {
                SLog.info(TAG, "kick out: %s, failed %s", rst, failUidList);
            }
        });
    }

    /**
     * Patches the cached room in place, so later findSeat and isSeatMute calls see the new seats
     * without asking the core again.
     */
    private void updateSeats(Types.TRoomResultType rst, List<Types.SRoomSeatInfo> seatInfos) {
        Types.SRoomInfo room = getCurrentChatRoom();
        // Only a successful answer with a non-empty list replaces the seats; a failure, or an OK
        // carrying an empty list, keeps the old seats, and outside a room nothing is stored.
        if (rst == Types.TRoomResultType.kRoomResultTypeOk && room != null && seatInfos != null && !seatInfos.isEmpty()) {
            room.seatInfos = seatInfos;
        }
    }

    // ---- text, flowers, plugins

    /** Forbids (true) or lets again (false) one user to write on the public screen. */
    public void sendSetTextPermissionReq(long uid, boolean forbid) {
        SmallRoomPluginModel.sendSetTextPermissionReq(uid, forbid, new SmallRoomPluginModelCallback.SendSetTextPermissionReqCallback() {
            @Override
            public void sendSetTextPermissionReq(Types.TRoomResultType rst) {
                SLog.info(TAG, "text permission: %s", rst);
            }
        });
    }

    public boolean hasFlower() {
        return SmallRoomPluginModel.getFlowerCount() > 0;
    }

    /** Gives one of the user's flowers to uid; the handler, if any, learns whether it went. */
    public void sendFlower(long uid, final VLResHandler handler) {
        SmallRoomPluginModel.sendFlowerReq(uid, new SmallRoomPluginModelCallback.SendFlowerReqCallback() {
            @Override
            public void sendFlowerReq(Types.TRoomResultType rst, Types.SRoomFlowerStatus status) {
                // The handler is optional; without one the answer is dropped after the request has
                // gone.
                if (handler == null) {
                    return;
                }
                if (rst == Types.TRoomResultType.kRoomResultTypeOk) {
                    handler.setData(status);
                    handler.complete();
                } else {
                    // A missing result is reported to the handler as code -1.
                    handler.fail(rst == null ? -1 : rst.getValue(), null);
                }
            }
        });
    }

    /** Asks the room's plugin info (flower counts among it); the handler, if any, gets the answer. */
    public void queryRoomPluginInfo(final VLResHandler handler) {
        Types.SRoomInfo room = getCurrentChatRoom();
        // Without a room id no request is sent, and the handler, if any, fails at once with -1.
        if (room == null || room.roomId == null) {
            if (handler != null) {
                handler.fail(-1, null);
            }
            return;
        }
        // On success the handler only completes and gets no data; the other answer values are not
        // passed on.
        SmallRoomPluginModel.sendGetPluginInfoReq(room.roomId, new SmallRoomPluginModelCallback.SendGetPluginInfoReqCallback() {
            @Override
            public void sendGetPluginInfoReq(Types.TRoomResultType rst, Types.SRoomId roomId, long roomOwner, long leastInfoItemId) {
                if (handler == null) {
                    return;
                }
                if (rst == Types.TRoomResultType.kRoomResultTypeOk) {
                    handler.complete();
                } else {
                    handler.fail(rst == null ? -1 : rst.getValue(), null);
                }
            }
        });
    }

    // ---- room info and labels

    public void sendLabelsRequest() {
        SmallRoomModel.sendLabelsRequest(0, LABEL_LIMIT, new SmallRoomModelCallback.SendLabelsRequestCallback() {
            @Override
            public void sendLabelsRequest(Types.TRoomResultType rst, List<Types.SRoomLabel> labels) {
                // The answer goes to the observer whatever the result, so the observer has to
                // check rst itself.
                NotificationCenter.INSTANCE.getObserver(RoomCallbacks.GetLabelsCallback.class).onGetLabels(rst, labels);
            }
        });
    }

    /** Asks the server for room names to suggest; the handler's data is the list of names. */
    public void generateRoomName(final VLResHandler handler) {
        SmallRoomModel.sendRandomNameRequest(new SmallRoomModelCallback.SendRandomNameRequestCallback() {
            @Override
            public void sendRandomNameRequest(Types.TRoomResultType rst, List<String> name) {
                if (rst == Types.TRoomResultType.kRoomResultTypeOk) {
                    // No null check is made here, so callers must pass a handler.
                    handler.setData(name);
                    handler.complete();
                } else {
                    handler.fail(rst == null ? -1 : rst.getValue(), null);
                }
            }
        });
    }

    /**
     * Saves the edited room info. On failure the handler's data is an UpdateRoomInfo with the
     * server's result.
     */
    public void editChatRoom(final Types.SRoomInfo roomInfo, final VLResHandler handler) {
        SmallRoomModel.sendUpdateRoomInfoRequest(roomInfo, new SmallRoomModelCallback.SendUpdateRoomInfoRequestCallback() {
            @Override
            public void sendUpdateRoomInfoRequest(Types.TRoomResultType rst, String title) {
                if (rst == Types.TRoomResultType.kRoomResultTypeOk) {
                    // The record that was sent becomes the cache; it is not re-read, so values the
                    // server sets itself show only after the next info update or re-read.
                    currentRoom = roomInfo;
                    handler.complete();
                } else {
                    // Data is set before fail so the handler's failure path can read the
                    // UpdateRoomInfo with the server's result and its title text.
                    handler.setData(new UpdateRoomInfo(rst, title));
                    handler.fail(rst == null ? -1 : rst.getValue(), title);
                }
            }
        });
    }

    // ---- contribution boards of the room

    /**
     * Asks the day board (dayCount rows) and the week board (weekCount rows) of the room; both
     * answers together reach RoomCallbacks.ContributionRank, null for a list that failed.
     */
    public void refreshContribution(final long smallRoomId, int dayCount, int weekCount) {
        // Two slots, index 0 for the day board and 1 for the week board, both null until their
        // answers arrive.
        final List<List<Types.SBoardUserInfo>> answers = new ArrayList<>(Collections.<List<Types.SBoardUserInfo>>nCopies(2, null));
        final boolean[] answered = new boolean[2];
        SmallRoomBillboardModelCallback.SendQueryBoardReqCallback callback = new SmallRoomBillboardModelCallback.SendQueryBoardReqCallback() {
            @Override
            public void sendQueryBoardReq(Types.TRoomResultType rst, Types.TBoardType boardType, Types.TTimeType timeType, List<Types.SBoardUserInfo> info) {
                // Any time type other than day lands in slot 1.
                int index = timeType == Types.TTimeType.ETimeTypeDay ? 0 : 1;
                answered[index] = true;
                answers.set(index, rst == Types.TRoomResultType.kRoomResultTypeOk ? info : null);
                // The observer is told only once both boards have answered; for example, a day
                // answer of 3 rows with a failed week answer gives
                // onRefreshContributionRank(smallRoomId, those 3 rows, null).
                if (answered[0] && answered[1]) {
                    NotificationCenter.INSTANCE.getObserver(RoomCallbacks.ContributionRank.class)
                            .onRefreshContributionRank(smallRoomId, answers.get(0), answers.get(1));
                }
            }
        };
        // Both requests share one callback and its arrays, so the order in which the two answers
        // arrive does not matter.
        SmallRoomBillboardModel.sendQueryBoardReq(Types.TBoardType.EBoardTypeRoomContribute, Types.TTimeType.ETimeTypeDay, 0, dayCount, callback);
        SmallRoomBillboardModel.sendQueryBoardReq(Types.TBoardType.EBoardTypeRoomContribute, Types.TTimeType.ETimeTypeWeek, 0, weekCount, callback);
    }

    /** Asks count more rows of the room's week board from offset on. */
    public void loadAllContribution(final long smallRoomId, int offset, int count) {
        SmallRoomBillboardModel.sendQueryBoardReq(Types.TBoardType.EBoardTypeRoomContribute, Types.TTimeType.ETimeTypeWeek, offset, count, new SmallRoomBillboardModelCallback.SendQueryBoardReqCallback() {
            @Override
            public void sendQueryBoardReq(Types.TRoomResultType rst, Types.TBoardType boardType, Types.TTimeType timeType, List<Types.SBoardUserInfo> info) {
                // A failed page reaches the observer as a null list rather than an empty one.
                NotificationCenter.INSTANCE.getObserver(RoomCallbacks.ContributionRank.class)
                        .onLoadedAllContributionRank(smallRoomId, rst == Types.TRoomResultType.kRoomResultTypeOk ? info : null);
            }
        });
    }

    /** Asks the gifts uid gave lately in this room over timeType. */
    public void sendQueryUserRoomGiftHistoryReq(final Types.TTimeType timeType, final long uid) {
        SmallRoomBillboardModel.sendQueryUserRoomGiftHistoryReq(timeType, uid, new SmallRoomBillboardModelCallback.SendQueryUserRoomGiftHistoryReqCallback() {
            @Override
            public void sendQueryUserRoomGiftHistoryReq(Types.TRoomResultType rst, List<Types.SBoardGiftInfo> gifts) {
                // Only successful answers are broadcast; on failure no observer is told.
                if (rst == Types.TRoomResultType.kRoomResultTypeOk) {
                    NotificationCenter.INSTANCE.getObserver(RoomCallbacks.QueryUserRoomGiftHistory.class)
                            .onQueryUserRoomGiftHistory(timeType, uid, gifts);
                }
            }
        });
    }

    // ---- grown info of the users seen in the room

    public void addGrownInfo(long uid, Types.SUserGrownInfo info) {
        synchronized (grownInfos) {
            grownInfos.put(uid, info);
        }
    }

    /** The grown info last seen for uid; when none is held and query is set, it is asked for. */
    public Types.SUserGrownInfo getGrownInfo(long uid, boolean query) {
        Types.SUserGrownInfo info;
        // The lock covers only the map read; the native query is made outside it.
        synchronized (grownInfos) {
            info = grownInfos.get(uid);
        }
        // When the info is missing and a query is made, this call still returns null, and callers
        // must look again later.
        if (info == null && query) {
            nativemap.java.SmallRoomUserModel.queryUserGrownInfo(uid);
        }
        return info;
    }

    // ---- night-tease messages: the ones reported here are not shown again

    private final Set<Long> reportedNightTeaseMsgs = new HashSet<>();

    public void addNightTeaseMsgReport(long msgId) {
        // Reported ids are kept for the life of this model; clearRoom does not empty this set.
        synchronized (reportedNightTeaseMsgs) {
            reportedNightTeaseMsgs.add(msgId);
        }
    }

    /** The messages of msgs, without those reported here when removeReported is set. */
    public List<Types.SNightTeaseMsg> filterNightTeaseMsg(List<Types.SNightTeaseMsg> msgs, boolean removeReported) {
        List<Types.SNightTeaseMsg> result = new ArrayList<>();
        // A null input yields a new empty list, and a non-null input is never changed: the result
        // is always a fresh list.
        if (msgs == null) {
            return result;
        }
        synchronized (reportedNightTeaseMsgs) {
            for (Types.SNightTeaseMsg msg : msgs) {
                // Null entries are always dropped, even when removeReported is false.
                if (msg != null && !(removeReported && reportedNightTeaseMsgs.contains(msg.msgId))) {
                    result.add(msg);
                }
            }
        }
        return result;
    }

    public void sendLeaveNightTeaseZoneReq() {
        SmallRoomPlayModel.sendLeaveNightTeaseZoneReq(new SmallRoomPlayModelCallback.SendLeaveNightTeaseZoneReqCallback() {
            @Override
            public void sendLeaveNightTeaseZoneReq(Types.TRoomResultType rst) {
                // Once the answer has arrived the callback unregisters itself from
                // SmallRoomPlayModel; the result is not checked.
                SmallRoomPlayModel.removeCallback(this);
            }
        });
    }

    // ---- settings, template, threads, audio

    public void setSetting(String key, String value) {
        // apply() writes in the background and returns at once, so the call does not block the
        // caller.
        settings().edit().putString(key, value).apply();
    }

    private SharedPreferences settings() {
        return getApplicationContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    /** Sets the template of the given seats' channels of the current room. */
    public void sendSetTemplateType(Types.TTemplateType type, List<Long> channelIds) {
        SmallRoomModel.sendSetTemplateType(type, channelIds, new SmallRoomModelCallback.SendSetTemplateTypeCallback() {
            @Override
            public void sendSetTemplateType(Types.TRoomResultType rst) {
                SLog.info(TAG, "set template: %s", rst);
            }
        });
    }

    public synchronized void postIoThread(Runnable runnable) {
        // The worker thread is started only once; later posts reuse the same handler and its
        // looper.
        if (ioHandler == null) {
            HandlerThread thread = new HandlerThread("room-io");
            thread.start();
            ioHandler = new Handler(thread.getLooper());
        }
        ioHandler.post(runnable);
    }

    public synchronized void removeIoThread(Runnable runnable) {
        // Does nothing when no work was ever posted, since the handler then does not exist.
        if (ioHandler != null) {
            ioHandler.removeCallbacks(runnable);
        }
    }

    public void postUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    /** Plays through the earpiece while a headset is plugged in, else through the loudspeaker. */
    public void registerHeadsetPlugReceiver() {
        if (headsetPlugReceiver != null) {
            return;
        }
        headsetPlugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The platform's headset intent sets state to 0 when unplugged, which turns the
                // loudspeaker on, and to a non-zero value when plugged in, which turns it off; an
                // intent without the extra is ignored.
                if (intent.hasExtra("state")) {
                    handsfree(intent.getIntExtra("state", 0) == 0);
                }
            }
        };
        // The receiver is registered on the application context, so it keeps working across
        // screens until it is unregistered.
        getApplicationContext().registerReceiver(headsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public void unRegisterHeadsetPlugReceiver() {
        unRegisterHeadsetPlugReceiver(true);
    }

    /** Stops following the headset; with restoreSpeaker the loudspeaker is set on again. */
    public void unRegisterHeadsetPlugReceiver(boolean restoreSpeaker) {
        if (headsetPlugReceiver != null) {
            // The field is cleared so that a later register call can set the receiver up again.
            getApplicationContext().unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
            if (restoreSpeaker) {
                // Restoring happens only when a receiver was actually registered; calling twice
                // does not flip the speaker again.
                handsfree(true);
            }
        }
    }

    /** Tells RoomCallbacks.VolumeChangedNotification of each change of the music volume. */
    public void registerVolumeChangedReceiver() {
        if (volumeChangedReceiver != null) {
            return;
        }
        volumeChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both values are read fresh at each broadcast, so the observer always gets the
                // current music volume together with its maximum.
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                NotificationCenter.INSTANCE.getObserver(RoomCallbacks.VolumeChangedNotification.class)
                        .onVolumeChanged(audio.getStreamVolume(AudioManager.STREAM_MUSIC), audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            }
        };
        getApplicationContext().registerReceiver(volumeChangedReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    public void unRegisterVolumeChangedReceiver(boolean notify) {
        if (volumeChangedReceiver != null) {
            // Clearing the field allows the receiver to be registered again later.
            getApplicationContext().unregisterReceiver(volumeChangedReceiver);
            volumeChangedReceiver = null;
        }
    }

    // ---- leaving

    /** Leaves the current room. */
    public void quitRoom() {
        // The core leaves first, then the cache is reset, so the next getCurrentChatRoom reads the
        // core's state after the quit.
        SmallRoomModel.quitSmallRoom();
        clearRoom();
    }

    /** Leaves the current room as the network broke; it is offered again once the network is back. */
    public void quitOnNetworkBreak() {
        // The room must be read before quitRoom, because quitRoom clears the cache and
        // getCurrentChatRoom would then return null.
        roomLeftOnBreak = getCurrentChatRoom();
        quitRoom();
    }

    @Override
    public void onEnterRoomAgainConnect() {
        Types.SRoomInfo room = roomLeftOnBreak;
        // The field is cleared before the dialog is shown, so each break offers its room at most
        // once.
        roomLeftOnBreak = null;
        if (room != null && room.roomId != null) {
            // When the owner's base info is not known, the dialog gets an empty portrait.
            Types.SPersonBaseInfo owner = room.ownerInfo == null ? null : NativeMapModel.getUserBaseInfo(room.ownerInfo.ownerUid);
            EnterRoomAgainDialog.showEnterAgain(room.roomId, room.name, owner == null ? "" : owner.portrait);
        }
    }

    private void clearRoom() {
        // Only the cache is reset; roomLeftOnBreak and the reported night-tease ids survive it.
        currentRoom = null;
        roomTheme = null;
        synchronized (grownInfos) {
            grownInfos.clear();
        }
    }

    // ---- the native core's notifications

    @Override
    public void onSmallRoomJoinSuccessNotification() {
        // Clearing first makes getCurrentChatRoom read the newly joined room from the core instead
        // of returning the previous cached record.
        clearRoom();
        final Types.SRoomInfo room = getCurrentChatRoom();
        if (room != null && room.ownerInfo != null) {
            SmallRoomModel.sendQueryRoomThemeReq(room.ownerInfo.ownerUid, SmallRoomModel.getToken(), new SmallRoomModelCallback.SendQueryRoomThemeReqCallback() {
                @Override
                public void sendQueryRoomThemeReq(Types.TRoomResultType rst, String theme) {
                    // The theme is kept only if the cache still holds the same object seen at join
                    // time; a quit, kick, template change or info update in between replaces or
                    // clears it, and the late answer is then dropped.
                    if (rst == Types.TRoomResultType.kRoomResultTypeOk && !TextUtils.isEmpty(theme) && currentRoom == room) {
                        roomTheme = JsonPreference.toObject(theme, RoomTheme.class);
                    }
                }
            });
        }
    }

    @Override
    public void onSmallRoomQuitNotification() {
        // A quit and a kick both reset the same state, so the next read finds no room once the
        // core reports the room as empty.
        clearRoom();
    }

    @Override
    public void onSmallRoomBeingKickedNotification() {
        clearRoom();
    }

    @Override
    public void onSmallRoomInfoUpdatedNotification(Types.SRoomInfo roomInfo) {
        Types.SRoomInfo room = getCurrentChatRoom();
        // An update is taken when nothing is cached, when either id is missing, or when the vids
        // match; for example, with vid 42 cached, an update for vid 7 is ignored.
        if (roomInfo != null && (room == null || roomInfo.roomId == null || room.roomId == null || room.roomId.vid == roomInfo.roomId.vid)) {
            currentRoom = roomInfo;
        }
    }

    @Override
    public void onSmallRoomTemplateChangedNotification() {
        // Dropping the cache makes the next getCurrentChatRoom re-read the room, so
        // getTemplateType picks up the new template.
        currentRoom = null;
    }

    // room plugins (music): the player's delayed steps
    public synchronized void postIoThread(Runnable runnable, long delayMillis) {
        // The nested call runs under the same reentrant lock and starts the worker thread; its
        // empty runnable only serves to get the handler created before postDelayed uses it.
        if (ioHandler == null) {
            postIoThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        ioHandler.postDelayed(runnable, delayMillis);
    }

    public void postUiThread(Runnable runnable, long delayMillis) {
        // The delay is counted from this call and the work runs on the main thread.
        uiHandler.postDelayed(runnable, delayMillis);
    }

    // web: the date-room tip of the web page (common.web.WebActivity) opens the user's own room.

    /** Enters the user's own room, set up with the given template (SmallRoomModel.setJoinRoomTemplateType). */
    public void goMyTemplateRoom(Context context, String myPortrait, Types.TTemplateType templateType) {
        // The template is handed to the core before the join starts, so that join uses it.
        SmallRoomModel.setJoinRoomTemplateType(templateType);
        Types.SRoomInfo myRoom = SmallRoomModel.getMyRoomInfo();
        // When the core holds no own room, an empty SRoomId is passed to the join.
        Types.SRoomId roomId = myRoom != null && myRoom.roomId != null ? myRoom.roomId : new Types.SRoomId();
        RoomChatActivity.join(context, roomId, "", myPortrait, Types.TPlayType.EPlayTypeNormal, true);
    }
}
