/*
 * Holds the home's tab list and the selected tab. queryRoomTabs refreshes the list asynchronously,
 * the getters read it synchronously, and the current tab id is a plain get/set pair.
 */
package com.duowan.makefriends.common.provider.home.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.home.data.RoomTabInfo

/**
 * The tabs of the room-list home, as the server lists them, and the one shown.
 */
interface IHomeRoomTabApi : ICoreApi {

    /** The tab of popular rooms: the first the server lists. */
    fun getHotTab(): RoomTabInfo

    /** The tab of the rooms the user follows. */
    fun getFollowTab(): RoomTabInfo

    /**
     * Returns the tabs as the last queryRoomTabs answer replaced them.
     */
    fun getRoomTabInfos(): List<RoomTabInfo>

    /** Asks the server for the tab list; the answer replaces the tabs and is handed to [callback]. */
    fun queryRoomTabs(callback: (List<RoomTabInfo>) -> Unit)

    fun getCurrentTabId(): Int

    fun setCurrentTabId(tabId: Int)
}
