package com.duowan.makefriends.common.provider.home.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.home.data.HotRoomInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The rooms of the room-list home, per tab: first the tab's list of room owners, then the rooms of
 * those owners page by page.
 */
interface IHomeRoomListApi : ICoreApi {

    /** The hot tab's rooms saved by the last load, shown before the first answer. */
    fun getCacheHotRoomList(): MutableList<HotRoomInfo>?

    /** The rooms of the tab loaded so far, or null before its first page. */
    fun getRoomInfoByTabId(tabId: Int): CopyOnWriteArrayList<HotRoomInfo>?

    /** Asks for the tab's list of room owners; true when the server answered it. */
    suspend fun getRoomListByTabReq(tabId: Int): Boolean

    /** The hot tab has rooms of the last three hours to show first. */
    fun hasThreeHours(): Boolean

    /** Every room of the tab's owner list has been loaded. */
    fun isRoomTabListLoadComplete(tabId: Int): Boolean

    /**
     * Loads the next page of the tab's rooms: (tab id, whether a page was made, every room of the
     * tab loaded so far).
     */
    suspend fun sendGetRoomInfoForUidRequest(tabId: Int, offset: Int, limit: Int): Triple<Int, Boolean, List<HotRoomInfo>?>?
}
