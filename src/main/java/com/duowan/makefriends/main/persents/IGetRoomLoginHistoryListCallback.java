package com.duowan.makefriends.main.persents;

import com.duowan.makefriends.framework.moduletransfer.ISubscribe;

import base.common.core.proto.room.RoomLoginHistoryList;

public interface IGetRoomLoginHistoryListCallback extends ISubscribe {
    public void onGetRoomLoginHistoryList( RoomLoginHistoryList roomLoginHistoryList);
}
