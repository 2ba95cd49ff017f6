/*
 * Builds the items for the IM chat-session list by joining the repository's current sessions with
 * per-user profile, label, noble, niello, grown, star-mark and room-status data. getSessionList
 * reads only the cache methods of each service, so items may carry nulls for users not yet
 * fetched. collectDatas then asks each service again for the same users, running the requests
 * through runAll. Uids queued with addUids wait in uidSet until the next collectDatas takes a
 * snapshot, requests their room status and removes them.
 */
package com.duowan.makefriends.home.imsession.holderdataprovider

import com.duowan.makefriends.common.prersonaldata.IGrownInfoApi
import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.provider.gift.IIMGiftApi
import com.duowan.makefriends.common.provider.home.api.IMarkStarApi
import com.duowan.makefriends.common.provider.im.api.IMLabelApi
import com.duowan.makefriends.common.provider.im.database.api.IImRepository
import com.duowan.makefriends.common.provider.room.IUserRoomStatus
import com.duowan.makefriends.common.provider.xunhuan.api.INielloPrivilege
import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege
import com.duowan.makefriends.framework.util.runAll
import com.duowan.makefriends.home.imsession.holder.ChatSessionHolder

import coroutine.scope.ScopeUtil

import app.base.core.data.model.api.util.UidValidator
import com.duowan.makefriends.framework.moduletransfer.Transfer
class ChatSessionHolderDataProvoider : HolderDataProviderBase() {
    // uids whose room status is requested on the next data collection
    private val uidSet: MutableSet<Long> = LinkedHashSet()
    /**
     * Gives the session's timestamp for a ChatSessionItem and null for any other kind of data.
     */
    override fun getDataTimeStamp(data: Any): Long? {
        if (data is ChatSessionHolder.ChatSessionItem) {
            return data.session.timestamp
        }
        return null
    }

    fun addUids(uids: Set<Long>) {
        // Locked because collectDatas reads and removes entries from the same set inside a
        // coroutine.
        synchronized(uidSet) { uidSet.addAll(uids) }
    }

    override fun getSessionList(): List<ChatSessionHolder.ChatSessionItem>? {
        val sessionList = Transfer.getImpl(IImRepository::class.java)
            .liveDataImSessions
            .value ?: return null
        // Excluded uids and uid 0 are left out only of the cache lookups. The loop below still
        // walks the full sessionList, so every session gets an item.
        val validSession = sessionList.toMutableList().filter{ !UidValidator.isExcludedUid(it.uid) && it.uid != 0L }
        val userIds: MutableSet<Long> = HashSet()
        for (session in validSession) {
            userIds.add(session.uid)
        }
        val chatList: MutableList<ChatSessionHolder.ChatSessionItem> = ArrayList()
        val user = Transfer.getImpl(IPersonal::class.java).getUserInfoMapCache(userIds)
        val tagMap = Transfer.getImpl(IMLabelApi::class.java).getBatchGetTagMapCache(userIds)
        val nobleMap = Transfer.getImpl(INoblePrivilege::class.java).getNobleInfoMapCache(userIds)
        val nielloMap = Transfer.getImpl(INielloPrivilege::class.java).getNielloInfoMapCache(userIds)
        val grownMap = Transfer.getImpl(IGrownInfoApi::class.java).getGrownInfoMapCache(userIds)
        val starList = Transfer.getImpl(IMarkStarApi::class.java).markStarList
        // Each map may be null, and the ?.get calls below then leave that field of the item null.
        val roomStatusMap = Transfer.getImpl(IUserRoomStatus::class.java).getRoomStatusCache(userIds)
        for (session in sessionList) {
            chatList.add(
                ChatSessionHolder.ChatSessionItem(
                    session,
                    user?.get(session.uid),
                    nobleMap?.get(session.uid),
                    nielloMap?.get(session.uid),
                    grownMap?.get(session.uid),
                    tagMap?.get(session.uid),
                    Transfer.getImpl(IPersonal::class.java).getRemark(session.uid),
                    Transfer.getImpl(IIMGiftApi::class.java).isGiftUid(session.uid),
                    starList.contains(session.uid),
                    roomStatusMap?.get(session.uid)
                )
            )
        }
        return chatList
    }

    override suspend fun collectDatas(list: List<ChatSessionHolder.ChatSessionItem>, refreshUi: () -> Unit) {
        // Uses the same uid filter as getSessionList, so both calls look up the same set of users.
        val validSession = list.filter { !UidValidator.isExcludedUid(it.session.uid) && it.session.uid != 0L }
        val userIds: MutableSet<Long> = HashSet()
        for (session in validSession) {
            userIds.add(session.session.uid)
        }

        ScopeUtil.runInScope {
            this.runAll(
                -1L,
                {
                    Transfer.getImpl(IPersonal::class.java).getUserInfoMapAwait(userIds, true)
                    // Only the user-info block calls refreshUi, and only after that request
                    // finishes.
                    refreshUi()
                },
                {
                    Transfer.getImpl(IMLabelApi::class.java).getBatchGetTagMapAwait(userIds, true)
                },
                {
                    Transfer.getImpl(INoblePrivilege::class.java).getNobleInfoMapAwait(userIds, true)
                },
                {
                    Transfer.getImpl(INielloPrivilege::class.java).getNielloInfoMapAwait(userIds, true)
                },
                {
                    Transfer.getImpl(IGrownInfoApi::class.java).getGrownInfoMapAwait(userIds, true)
                },
                {
                    // Copies the queue under the lock so the request runs without holding it.
                    val roomUids = synchronized(uidSet) { uidSet.toSet() }
                    Transfer.getImpl(IUserRoomStatus::class.java).reqRoomStatus(roomUids, true)
                    // Removes only the snapshot, so uids queued during the request stay for the
                    // next run; with {1,2} taken and {3} added meanwhile, {3} remains.
                    synchronized(uidSet) { uidSet.removeAll(roomUids) }
                }
            )
        }
    }
}
