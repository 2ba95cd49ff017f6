/*
 * Caches room info keyed by owner uid and refreshes it from the native room model. getRoomInfo
 * answers at once from the in-memory map or, failing that, from RelationModel, and on every call
 * also sends an async request with this object as the callback. When that reply carries exactly
 * one valid room, saveRoomInfo stores it in the map, RoomInfoCallback observers are notified and
 * RepositoryManager saves it as a followed room. The instance is a lazily created singleton.
 */
package com.duowan.makefriends.room.model;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.msg.model.RelationModel;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.room.RoomCallbacks;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nativemap.java.SmallRoomModel;
import nativemap.java.Types;
import nativemap.java.callback.SmallRoomModelCallback;

public class RoomInfoRepository implements SmallRoomModelCallback.SendGetRoomInfoForUidRequestCallback{

    /**
     * Keyed by owner uid, not by room id; only saveRoomInfo puts entries here.
     */
    HashMap<Long, RoomInfo> roomInfoMap = new HashMap<>();

    private RoomInfoRepository(){}
    private static RoomInfoRepository mInstance;
    public static RoomInfoRepository instance() {
        if (mInstance == null) {
            mInstance = new RoomInfoRepository();
        }
        return mInstance;
    }

    private boolean isBlackInit;
    private boolean isFriendInit;

    /**
     * May return null for a uid seen nowhere yet; the fresh value arrives later through the
     * RoomInfoCallback notification, so callers that need current data listen for it.
     */
    public RoomInfo getRoomInfo(long uid) {

        RoomInfo roomInfo = roomInfoMap.get(uid);

        if(roomInfo == null){
            roomInfo = MakeFriendsApplication.instance().getModel(RelationModel.class).getRoomInfo(uid);
        }

        ArrayList<Long> list = new ArrayList<>();
        list.add(uid);
        // Sent even on a cache hit, so every lookup also refreshes the cached entry.
        SmallRoomModel.sendGetRoomInfoForUidRequest(list, this);

        return roomInfo;
    }


    /**
     * 保存room的信息
     * @param info room结构体
     */
    public RoomInfo saveRoomInfo(Types.SRoomInfo info) {
        // On null or incomplete input an empty RoomInfo is returned and nothing is stored.
        RoomInfo roomInfo = new RoomInfo();
        if(info == null || info.roomId == null || info.ownerInfo == null){
            return roomInfo;
        }
        roomInfo.setId(info.roomId.vid);
        roomInfo.setSid(info.roomId.sid);
        roomInfo.setSsid(info.roomId.ssid);
        roomInfo.setOwnerUid(info.ownerInfo.ownerUid);
        roomInfo.setRoomName(info.name);
        roomInfo.setLocked(info.locked);

        roomInfoMap.put(roomInfo.getOwnerUid(),roomInfo);
        return roomInfo;
    }

    @Override
    public void sendGetRoomInfoForUidRequest(Types.TRoomResultType result, List<Types.SRoomInfo> rooms) {

        if(result == Types.TRoomResultType.kRoomResultTypeOk){
            Types.SRoomInfo room = null;
            // The request names a single uid, so a reply with zero or several rooms is ignored.
            if(rooms != null && rooms.size() == 1){
                room = rooms.get(0);
            }
            if(room != null && room.roomId != null && room.ownerInfo != null){
                RoomInfo roomInfo = saveRoomInfo(room);
                NotificationCenter.INSTANCE.getObserver(RoomCallbacks.RoomInfoCallback.class).onRoomInfo(room.ownerInfo.ownerUid,roomInfo);
                RepositoryManager.getInstance().saveFollowRoom(roomInfo);
            }
        }
    }
}
