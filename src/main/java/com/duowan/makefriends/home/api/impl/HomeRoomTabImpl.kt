/*
 * Keeps the tab list the native core last returned in a volatile field. A good answer replaces the
 * whole field, so readers see either the old list or the new one. The follow tab is a fixed local
 * entry outside that list, and the current tab id is only stored for callers.
 */
package com.duowan.makefriends.home.api.impl

import com.duowan.makefriends.common.provider.home.api.IHomeRoomTabApi
import com.duowan.makefriends.common.provider.home.data.RoomTabInfo
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.zallanex.hub_annotation.HubInject
import nativemap.java.SmallRoomModel
import nativemap.java.Types
import nativemap.java.callback.SmallRoomModelCallback

/**
 * The room tabs from the native core's tab list. Until the first answer only the hot tab is known.
 */
@HubInject(api = [IHomeRoomTabApi::class])
class HomeRoomTabImpl : IHomeRoomTabApi {

    companion object {
        const val HOT_TAB_ID = 0
        const val FOLLOW_TAB_ID = -1
    }

    private val logger = SLoggerFactory.getLogger("HomeRoomTabImpl")

    private val followTab = RoomTabInfo(FOLLOW_TAB_ID, "关注")

    @Volatile
    private var tabs: List<RoomTabInfo> = listOf(RoomTabInfo(HOT_TAB_ID, "热门"))

    @Volatile
    private var currentTabId = HOT_TAB_ID

    /**
     * The hot tab is whatever stands first in the list. After an answer, that is the core's first
     * tab, whatever its id.
     */
    override fun getHotTab(): RoomTabInfo = tabs[0]

    override fun getFollowTab(): RoomTabInfo = followTab

    override fun getRoomTabInfos(): List<RoomTabInfo> = tabs

    override fun queryRoomTabs(callback: (List<RoomTabInfo>) -> Unit) {
        SmallRoomModel.sendQueryRoomTabList(object : SmallRoomModelCallback.SendQueryRoomTabListCallback {
            override fun sendQueryRoomTabList(result: Types.TRoomResultType?, listRoomtab: List<Types.SRoomTabInfo>?) {
                logger.info("sendQueryRoomTabList result: $result tabs: ${listRoomtab?.size}")
                // A failed or empty answer keeps the tabs known so far.
                if (result == Types.TRoomResultType.kRoomResultTypeOk && !listRoomtab.isNullOrEmpty()) {
                    // The list is replaced, not merged. Each entry is converted by RoomTabInfo's
                    // own constructor.
                    tabs = listRoomtab.map { RoomTabInfo(it) }
                }
                // The callback runs on failure too, with the tabs kept, so it always receives a
                // non-empty list.
                callback(tabs)
            }
        })
    }

    override fun getCurrentTabId(): Int = currentTabId

    override fun setCurrentTabId(tabId: Int) {
        currentTabId = tabId
    }
}
