/*
 * Process-wide singleton that turns the native core's callback-style requests into Kotlin lambdas.
 * Each request registers a callback object with SmallRoomModel, and that object removes itself on
 * its first answer.
 */
package com.duowan.makefriends.room.proto

import com.duowan.makefriends.framework.slog.SLoggerFactory
import nativemap.java.SmallRoomModel
import nativemap.java.Types
import nativemap.java.callback.SmallRoomModelCallback

/**
 * The room server's requests about users' rooms; they go through the native core.
 */
class FtsRoomProtoQueue private constructor() {

    companion object {
        private val instance = FtsRoomProtoQueue()

        @JvmStatic
        fun getInstance(): FtsRoomProtoQueue = instance
    }

    private val logger = SLoggerFactory.getLogger("FtsRoomProtoQueue")

    /**
     * The room id (vid) of uid's own room; callback gets (uid, vid), and is not called when the
     * user has no room or the request fails.
     */
    fun getUserRoomId(uid: Long, callback: (Long, Long) -> Unit) {
        SmallRoomModel.sendGetRoomInfoForUidRequest(listOf(uid), object : SmallRoomModelCallback.SendGetRoomInfoForUidRequestCallback {
            override fun sendGetRoomInfoForUidRequest(rst: Types.TRoomResultType?, roomInfos: List<Types.SRoomInfo>?) {
                // Removed first, whatever the result, so the listener is dropped after its first
                // answer.
                SmallRoomModel.removeCallback(this)
                logger.info("getUserRoomId uid: $uid rst: $rst")
                // Prefers the room whose owner is uid; failing that, the first room in the answer;
                // null when the list is null or empty.
                val room = roomInfos?.firstOrNull { it.ownerInfo?.ownerUid == uid } ?: roomInfos?.firstOrNull()
                // The roomId check covers both a missing room and a room without an id.
                if (rst == Types.TRoomResultType.kRoomResultTypeOk && room?.roomId != null) {
                    callback(uid, room.roomId.vid)
                }
            }
        })
    }
}
