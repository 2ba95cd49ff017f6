package com.duowan.makefriends.room.impl

import com.duowan.makefriends.common.provider.xunhuanroom.api.ISmallRoomLogic
import com.duowan.makefriends.room.RoomModel
import nativemap.java.Types

/** The current room as RoomModel holds it. */
class SmallRoomLogicImpl : ISmallRoomLogic {

    /**
     * Reads RoomModel's current chat room on each call, so the result is null whenever RoomModel
     * holds no room.
     */
    override fun getCurRoomInfo(): Types.SRoomInfo? = RoomModel.instance().currentChatRoom
}
