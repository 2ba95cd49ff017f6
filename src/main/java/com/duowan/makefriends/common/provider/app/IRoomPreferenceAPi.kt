/*
 * Declares a cache of the hot tab's rooms. saveRoomList writes the list, and getCacheRoomList
 * reads it as a nullable list that callers must check before use.
 */
package com.duowan.makefriends.common.provider.app

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.home.data.HotRoomInfo

/**
 * The rooms of the hot tab kept across starts, so the home shows them before the first answer.
 */
interface IRoomPreferenceAPi : ICoreApi {

    fun getCacheRoomList(): MutableList<HotRoomInfo>?

    fun saveRoomList(rooms: List<HotRoomInfo>)
}
