package com.duowan.makefriends.common.provider.xunhuanroom

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.xunhuanroom.data.SubscribedRoom

/**
 * The rooms the user subscribed to (follows), from the room service.
 */
interface IXhFans : ICoreApi {

    /**
     * The subscribed rooms: (result code, the rooms). The two times bound the period asked for, in
     * seconds; offset pages the answer.
     */
    suspend fun sendQuerySubscribedRoomReq(beginTime: Long, endTime: Long, offset: Int): Pair<Int, List<SubscribedRoom>?>
}
