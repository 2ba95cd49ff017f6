package com.duowan.makefriends.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.duowan.makefriends.sdkwrapper.SdkWrapper;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.ColdTimer;
import com.duowan.makefriends.framework.util.ViewPosAndSizeHooker;
import com.duowan.makefriends.main.data.CurrentChannelInfo;
import com.duowan.makefriends.main.util.DataCallback;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.makefriends.vl.VLResHandler;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomModelCallback;

/**
 * The model of the main screen's pages: their queries to the server and what the pages share.
 */
public class MainModel extends VLModel {

    private static final String TAG = "MainModel";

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
     * The room-list home's banners. The app has no banner request to the server, so the answer is
     * that there are none.
     */
    public void queryBanners(DataCallback callback) {
        SLog.info(TAG, "queryBanners: no banner source");
        callback.deliver(false, null);
    }

    /** The broadcast line's settings changed: the pages rebuild it. */
    public void getBroadcastConfig() {
        Transfer.getObserver(Callbacks.BroadcastConfigCallBack.class).onBroadcastUpdate();
    }

    /** Looks a small room up by its id (vid); the handler gets the room (SRoomInfo) or fails. */
    /** The small room the user sits in now, or null when none. */
    public CurrentChannelInfo getCurrentRoom() {
        Types.SRoomInfo room = RoomModel.instance().getCurrentChatRoom();
        if (room == null || room.roomId == null) {
            return null;
        }
        CurrentChannelInfo info = new CurrentChannelInfo();
        info.type = Types.EJoinRoomType.EJoinRoomSmallRoom;
        info.name = room.name;
        info.sid = room.roomId.sid;
        info.asid = room.roomId.vid;
        info.online = room.userCount;
        return info;
    }

    /** The logo of the room with this sid: its owner's portrait, for the room the user sits in. */
    public String getThumbBySid(long sid) {
        Types.SRoomInfo room = RoomModel.instance().getCurrentChatRoom();
        if (room == null || room.roomId == null || room.roomId.sid != sid || room.ownerInfo == null) {
            return "";
        }
        Types.SPersonBaseInfo owner = NativeMapModel.getUserBaseInfo(room.ownerInfo.ownerUid);
        return owner == null ? "" : owner.portrait;
    }

    /** Leaves the small room the user sits in (the current-room bar's quit). */
    public void quitChannel() {
        RoomModel.instance().quitRoom();
    }

    public void searchSmallRoom(long vid, final VLResHandler handler) {
        SmallRoomModel.sendQueryRoomByVid(vid, new SmallRoomModelCallback.SendQueryRoomByVidCallback() {
            @Override
            public void sendQueryRoomByVid(Types.TRoomResultType rst, Types.SRoomInfo room) {
                SmallRoomModel.removeCallback(this);
                if (rst == Types.TRoomResultType.kRoomResultTypeOk) {
                    handler.setData(room);
                    handler.complete();
                } else {
                    handler.fail(rst.getValue(), "");
                }
            }
        });
    }

    // engagement: the live stage that the home's stage panel opens, and the stage's volume keys

    /**
     * The live stage in the given vote status. The app has no stage request to the server, so the
     * answer is that there is none.
     */
    public void queryStageLive(Types.TVoteStatus status, VLResHandler handler) {
        SLog.info(TAG, "queryStageLive %s: no stage source", status);
        handler.fail(-1, "no stage source");
    }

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
                    SdkWrapper.setVirtualSpeakerVolume(audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max);
                }
            }
        };
        getApplication().registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }
}
