/*
 * Wraps the native core's callback for listing rooms by tab as one suspending call per request,
 * and packs the answer into a four-part result. A single instance is shared.
 * sendPGetNewHotRoomListReq builds on it for the recommended list.
 */
package com.duowan.makefriends.home.proto

import com.duowan.makefriends.common.provider.home.data.TabUserInfo
import com.duowan.makefriends.framework.kt.DataObject4
import com.duowan.makefriends.framework.slog.SLoggerFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import nativemap.java.SmallRoomModel
import nativemap.java.Types
import nativemap.java.callback.SmallRoomModelCallback
import kotlin.coroutines.resume

/**
 * The requests for the home tabs' lists of room owners. They go to the server through the native
 * core's tab room list (the app has no service-channel messages for room lists); each answer comes
 * back to the request that asked for it.
 */
class FtsRoomListProtoQueue private constructor() {

    companion object {
        /** The server's type of the recommended rooms list. */
        const val ROOM_TYPE_RECOMMEND = 3

        private val instance = FtsRoomListProtoQueue()

        @JvmStatic
        fun getInstance(): FtsRoomListProtoQueue = instance
    }

    private val logger = SLoggerFactory.getLogger("FtsRoomListProtoQueue")

    /**
     * The owners listed on a tab, from [offset] to [limit]; the region is sent as the request's
     * location. Answers (result code, the listed owners with their room titles, the owners' uids,
     * the uids of the newest rooms).
     */
    suspend fun getRoomListByTab(tabId: Int, offset: Int, limit: Int, provinceNum: Int, cityNum: Int):
            DataObject4<Int, MutableList<TabUserInfo>, MutableList<Long>, MutableList<Long>> {
        logger.info("getRoomListByTab tab: $tabId offset: $offset limit: $limit")
        return suspendCancellableCoroutine { continuation ->
            SmallRoomModel.sendQueryRoomListByTab(tabId, provinceNum, cityNum, offset, limit, object : SmallRoomModelCallback.SendQueryRoomListByTabCallback {
                override fun sendQueryRoomListByTab(rst: Types.TRoomResultType?, roomids: List<Long>?, roomInfo: List<Types.SRoomRecommendInfo>?) {
                    // Missing lists become empty. Each recommended entry gives its uid, main title
                    // and logo.
                    val users = roomInfo.orEmpty().map { TabUserInfo(it.uid, it.mainTitle, it.logoUrl) }.toMutableList()
                    // A null result type becomes -1. The fourth part is always a new empty list.
                    val result = DataObject4(rst?.value ?: -1, users, roomids.orEmpty().toMutableList(), mutableListOf<Long>())
                    // A cancelled caller is not resumed.
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            })
        }
    }

    /** The owners of the rooms recommended now; null when the server refused. */
    suspend fun sendPGetNewHotRoomListReq(): Pair<MutableList<Long>, Int>? {
        // Asks for the first 400 entries, with 0 as province and city.
        val result = getRoomListByTab(ROOM_TYPE_RECOMMEND, 0, 400, 0, 0)
        // Only result code 0 gives an answer: the roomids list (field3) paired with the code. Any
        // other code, including -1 for a missing result, gives null.
        return if (result.field1 == 0) Pair(result.field3, result.field1) else null
    }
}
