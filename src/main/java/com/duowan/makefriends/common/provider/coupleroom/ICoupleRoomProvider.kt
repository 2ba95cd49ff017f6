package com.duowan.makefriends.common.provider.coupleroom

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The couple room's entrance on the room-list home.
 */
interface ICoupleRoomProvider : ICoreApi {

    /** Asks whether and how the couple room's entrance shows. */
    fun sendGetEntranceInfoReq()
}
