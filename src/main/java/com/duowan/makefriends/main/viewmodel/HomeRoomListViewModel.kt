/*
 * Loads room tabs and pages of rooms through the home APIs that Transfer returns. Requests run as
 * coroutines on the main thread. Tab answers reach the LiveData through postValue. Room answers
 * come back as callbacks that carry the tab and offset asked for, so the caller can place a page
 * that arrives late. Cancelling the scope when the model is cleared drops callbacks that are still
 * pending.
 */
package com.duowan.makefriends.main.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.duowan.makefriends.common.provider.home.api.IHomeRoomListApi
import com.duowan.makefriends.common.provider.home.api.IHomeRoomTabApi
import com.duowan.makefriends.common.provider.home.data.RoomTabInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.main.holder.HomeRoomHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The room-list home's data for its page: the tabs, and each tab's rooms loaded page by page
 * through IHomeRoomListApi.
 */
class HomeRoomListViewModel : BaseViewModel() {

    private val logger = SLoggerFactory.getLogger("HomeRoomListViewModel")

    /**
     * SupervisorJob keeps one failed request from cancelling the others, and Dispatchers.Main runs
     * every callback on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val roomTabs = MutableLiveData<List<RoomTabInfo>>()

    /**
     * Looked up again on each access, not cached.
     */
    private val roomListApi get() = Transfer.getImpl(IHomeRoomListApi::class.java)
    private val roomTabApi get() = Transfer.getImpl(IHomeRoomTabApi::class.java)

    fun getRoomTabs(): MutableLiveData<List<RoomTabInfo>> = roomTabs

    /** Asks for the tab list again; the answer goes to getRoomTabs(). */
    fun refreshRoomList() {
        // postValue accepts calls from any thread; if several arrive before the main thread runs,
        // observers see only the last.
        roomTabApi.queryRoomTabs { tabs -> roomTabs.postValue(tabs) }
    }

    /** Loads the tab's list of room owners; [callback] gets whether it came and the rooms held. */
    fun loadRoomList(tabId: Int, callback: (Boolean, Int) -> Unit) {
        scope.launch {
            val success = roomListApi.getRoomListByTabReq(tabId)
            logger.info("loadRoomList tab: $tabId success: $success")
            // The count is the number of rooms the API holds for the tab after the request, or 0
            // when it holds none.
            callback(success, roomListApi.getRoomInfoByTabId(tabId)?.size ?: 0)
        }
    }

    /**
     * Loads the tab's rooms from [offset]; [callback] gets (whether rooms came, the tab, the
     * offset asked for, every room of the tab loaded so far).
     */
    fun loadRoomInfo(tabId: Int, offset: Int, limit: Int, callback: (Boolean, Int, Int, MutableList<HomeRoomHolder.RoomItem>) -> Unit) {
        scope.launch {
            val result = roomListApi.sendGetRoomInfoForUidRequest(tabId, offset, limit)
            val rooms = result?.third
            // A null answer, a false success flag or a missing room list all give false with an
            // empty list.
            if (result == null || !result.second || rooms == null) {
                callback(false, tabId, offset, mutableListOf())
                return@launch
            }
            val threeHour = tabId == roomTabApi.getHotTab().tabId && roomListApi.hasThreeHours()
            // The index counts within this page, so with threeHour set, the first room of every
            // page that is answered gets the flag.
            val items = rooms.mapIndexed { index, room ->
                HomeRoomHolder.RoomItem(room.ownerUid(), room, threeHour && index == 0, tabId)
            }.toMutableList()
            // The list holds only this page's rooms; the echoed tab and offset tell the caller
            // where they belong.
            callback(true, tabId, offset, items)
        }
    }

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }
}
