/*
 * Turns the native core's callback request for rooms by owner uid into a suspending call, then
 * joins the rooms with the owners' profiles from IPersonal. The result keeps the order of uids,
 * not the order of the server's answer.
 */
package com.duowan.makefriends.home

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.provider.home.data.HotRoomInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CopyOnWriteArrayList
import nativemap.java.SmallRoomModel
import nativemap.java.Types
import nativemap.java.callback.SmallRoomModelCallback
import kotlin.coroutines.resume

/**
 * The home's room requests that suspend until the server answers.
 */
object MainModelKtHelper {

    /**
     * The rooms of the given owners, in the owners' order, each with the owner's profile; owners
     * without a room are left out. Rooms of [latestUids] are marked latest.
     */
    @JvmStatic
    suspend fun fetchRoomInfoList(latestUids: List<Long>?, uids: MutableList<Long>): CopyOnWriteArrayList<HotRoomInfo> {
        // No request is made when there are no owners.
        if (uids.isEmpty()) {
            return CopyOnWriteArrayList()
        }
        val rooms = suspendCancellableCoroutine<List<Types.SRoomInfo>> { continuation ->
            SmallRoomModel.sendGetRoomInfoForUidRequest(ArrayList(uids), object : SmallRoomModelCallback.SendGetRoomInfoForUidRequestCallback {
                override fun sendGetRoomInfoForUidRequest(result: Types.TRoomResultType?, rooms: List<Types.SRoomInfo>?) {
                    // A cancelled coroutine is not resumed. A failed result resumes with no rooms
                    // instead of throwing, which ends in an empty list.
                    if (continuation.isActive) {
                        continuation.resume(if (result == Types.TRoomResultType.kRoomResultTypeOk) rooms.orEmpty() else emptyList())
                    }
                }
            })
        }
        // Rooms without ownerInfo are dropped. If one owner has two rooms, associateBy keeps the
        // last.
        val byOwner = rooms.filter { it.ownerInfo != null }.associateBy { it.ownerInfo.ownerUid }
        val owners = uids.filter { byOwner.containsKey(it) }
        val users = if (owners.isEmpty()) null else Transfer.getImpl(IPersonal::class.java).getUserInfoMapAwait(owners.toSet())
        // For example, uids 1, 2, 3 with rooms for 3 and 1 give room 1 then room 3. A missing
        // profile is passed as null, and latest is true only when latestUids holds the uid.
        return owners.map { uid ->
            HotRoomInfo(byOwner[uid], users?.get(uid), latestUids?.contains(uid) == true)
        }.let { CopyOnWriteArrayList(it) }
    }
}
