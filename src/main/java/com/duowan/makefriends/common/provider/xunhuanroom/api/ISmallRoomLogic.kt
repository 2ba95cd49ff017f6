package com.duowan.makefriends.common.provider.xunhuanroom.api

import com.duowan.makefriends.common.provider.ICoreApi
import nativemap.java.Types

/**
 * The small room the user is in, for the other modules.
 */
interface ISmallRoomLogic : ICoreApi {

    /** The room's info, null outside a room. */
    fun getCurRoomInfo(): Types.SRoomInfo?
}
