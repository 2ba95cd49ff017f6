/*
 * Keeps per-tab caches of uids, tab user infos, latest uids and fetched HotRoomInfo lists, and
 * serves them page by page. getRoomListByTabReq must run first for a tab: it clears that tab's
 * room cache and refills the uid maps through one of three request paths (hot tab, follow tab, any
 * other tab). sendGetRoomInfoForUidRequest then builds each page's uid list and fetches room info,
 * which replaces the tab's cached list. On the hot tab the page can be led by a rotating
 * three-hour uid, and on non-follow tabs up to three random tab-user uids are mixed in.
 * isRoomTabListLoadComplete compares the cached room count with the uids still left, and location
 * callbacks supply the province and city numbers sent with later list requests.
 */
package com.duowan.makefriends.home.api.impl

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.common.LocationCallback
import com.duowan.makefriends.common.provider.home.data.HotRoomInfo
import com.duowan.makefriends.common.provider.home.data.TabUserInfo
import com.duowan.makefriends.common.provider.location.api.ILocation
import com.duowan.makefriends.framework.kt.DataObject4
import com.duowan.makefriends.common.provider.app.IRoomPreferenceAPi
import com.duowan.makefriends.common.provider.home.api.IHomeRoomListApi
import com.duowan.makefriends.common.provider.home.api.IHomeRoomTabApi
import com.duowan.makefriends.common.provider.xunhuanroom.IXhFans
import com.duowan.makefriends.home.MainModelKtHelper
import com.duowan.makefriends.home.proto.FtsRoomListProtoQueue
import com.zallanex.hub_annotation.HubInject
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import com.duowan.makefriends.framework.slog.SLoggerFactory

@HubInject
class HomeRoomListImpl : IHomeRoomListApi, LocationCallback.OnLocationUpdate {
    private val logger = SLoggerFactory.getLogger("HomeRoomListImpl")
    private val tabApi = Transfer.getImpl(IHomeRoomTabApi::class.java)

    /**
     * Keyed by tab id; each entry is replaced wholesale by putRoomTagRoomInfoLists or
     * getCacheHotRoomList, never appended to here.
     */
    private val roomTagRoomInfoLists = ConcurrentHashMap<Int, CopyOnWriteArrayList<HotRoomInfo>>()
    /**
     * Uids per tab from the list response, or the room owners on the follow tab; pages are cut
     * from these after removing uids that also appear in tabUserInfoLists.
     */
    private val tabUidLists = ConcurrentHashMap<Int, CopyOnWriteArrayList<Long>>()
    /**
     * Tab users whose uids form the pool for random inserts into each page.
     */
    private val tabUserInfoLists = ConcurrentHashMap<Int, CopyOnWriteArrayList<TabUserInfo>>()
    /**
     * Passed with each page's uids to MainModelKtHelper.fetchRoomInfoList.
     */
    private val tabLatestUids = ConcurrentHashMap<Int, CopyOnWriteArrayList<Long>>()
    /**
     * Hot-tab uids from the separate new-hot request, minus the first uid of the main list;
     * getThreeHourUid cycles through them.
     */
    private val threeHourUids = CopyOnWriteArrayList<Long>()
    /**
     * Cursor into threeHourUids; advanced on every page request and wrapped back to 0 by
     * getThreeHourUid once it passes the end.
     */
    private var threeHourIndex = 0
    /**
     * Both stay -1 until onLocationUpdateSuccess runs and are sent as they stand with list
     * requests.
     */
    private var provinceNum = -1
    private var cityNum = -1
    override fun getCacheHotRoomList(): MutableList<HotRoomInfo>? {
        // Seeds the hot tab's in-memory list from the persisted list that putRoomTagRoomInfoLists
        // saves; when nothing is cached it returns null and leaves the map untouched.
        val cacheRoomList = Transfer.getImpl(IRoomPreferenceAPi::class.java).getCacheRoomList()
        cacheRoomList?.let {
            roomTagRoomInfoLists[tabApi.getHotTab().tabId] =
                CopyOnWriteArrayList(it)
        }
        return cacheRoomList
    }

    override fun getRoomInfoByTabId(tabId: Int): CopyOnWriteArrayList<HotRoomInfo>? {
        return roomTagRoomInfoLists[tabId]
    }

    override suspend fun getRoomListByTabReq(tabId: Int): Boolean {
        logger.info("getRoomListByTabReq tab: $tabId")
        // Removing first makes paging and isRoomTabListLoadComplete start from an empty room list
        // for this tab, even if the request then fails.
        roomTagRoomInfoLists.remove(tabId)
        if (tabId == tabApi.getHotTab().tabId) {
            var resultRes: DataObject4<Int, MutableList<TabUserInfo>, MutableList<Long>, MutableList<Long>>? =
                null
            var uidRes: MutableList<Long>? = null
            // Both requests run concurrently, and coroutineScope returns only after both jobs
            // finish, so neither result is read while still being written.
            coroutineScope {
                val resultJob = launch {
                    resultRes = FtsRoomListProtoQueue.getInstance().getRoomListByTab(tabId, 0, 400, provinceNum, cityNum)
                }
                val uidJob = launch {
                    uidRes = FtsRoomListProtoQueue.getInstance().sendPGetNewHotRoomListReq()?.first
                }
                resultJob.join()
                uidJob.join()
            }
            // Cleared before the result is checked, so a failed hot request leaves no three-hour
            // uids and hasThreeHours returns false.
            threeHourUids.clear()
            val destMemberInfos = resultRes?.takeIf {
                it.field1 == 0
            }
            if (destMemberInfos != null) {
                // The first uid of field3 is dropped from the three-hour list and from the user
                // infos, but it stays in tabUidLists.
                val firstUid = destMemberInfos.field3?.takeIf {
                    it.isNotEmpty()
                }?.get(0)
                uidRes?.filter { it != firstUid }?.let {
                    threeHourUids.addAll(it)
                }
                val filteredTabUserInfo = destMemberInfos.field2?.filter { it.uid != firstUid }
                destMemberInfos.field3?.let {
                    tabUidLists[tabId] = CopyOnWriteArrayList(it)
                }
                filteredTabUserInfo?.let {
                    tabUserInfoLists[tabId] = CopyOnWriteArrayList(it)
                }
                destMemberInfos.field4?.let {
                    tabLatestUids[tabId] = CopyOnWriteArrayList(it)
                }
            }
            logger.info("getRoomListByTabReq result tab: $tabId uids: ${tabUidLists[tabId]?.size}")
            // Success follows only the main list's code 0; an empty or failed new-hot request does
            // not change it.
            return resultRes?.field1 == 0
        } else if (tabId == tabApi.getFollowTab().tabId) {
            val usersResult =
                Transfer.getImpl(IXhFans::class.java)
                    .sendQuerySubscribedRoomReq(
                        (System.currentTimeMillis() / 1000),
                        (System.currentTimeMillis() / 1000),
                        0
                    )
            // Only room owner uids are kept; entries without a room or owner are dropped by
            // mapNotNull. This tab stores no user infos or latest uids.
            if (usersResult.first == 0) {
                val uids = usersResult.second?.mapNotNull {
                        it.room?.owner?.uid
                    }?.toMutableList()
                uids?.let {
                    tabUidLists[tabId] = (CopyOnWriteArrayList(it))
                }
            }
            return usersResult.first == 0
        } else {
            val usersResult =
                FtsRoomListProtoQueue.getInstance().getRoomListByTab(tabId, 0, 400, provinceNum, cityNum)
            if (usersResult.field1 == 0) {
                val uids =
                    usersResult.field2?.map { it.uid }?.toMutableList()
                // Uids already present as tab users are dropped so they are not paged twice; e.g.
                // field3 [1,2,3] with users [2] stores [1,3].
                usersResult.field3?.filter {
                    uids?.contains(it) != true
                }?.toMutableList()?.let {
                    tabUidLists[tabId] = (CopyOnWriteArrayList(it))
                }
                usersResult.field2?.let {
                    tabUserInfoLists[tabId] = (CopyOnWriteArrayList(it))
                }
                usersResult.field4?.let {
                    tabLatestUids[tabId] = CopyOnWriteArrayList(it)
                }
            }
            logger.info("getRoomListByTabReq result tab: $tabId uids: ${tabUidLists[tabId]?.size}")
            return usersResult.field1 == 0
        }
    }

    override fun hasThreeHours(): Boolean {
        return threeHourUids.isNotEmpty()
    }

    override fun isRoomTabListLoadComplete(tabId: Int): Boolean {
        // Reading the three-hour uid here does not advance threeHourIndex.
        val threeHourUid = getThreeHourUid(tabId)
        val roomDest = roomTagRoomInfoLists[tabId] ?: CopyOnWriteArrayList<HotRoomInfo>()
        val tabUserInfo = tabUserInfoLists[tabId]?.map { it.uid }?.toMutableList()
        val allUids = tabUidLists[tabId]?.filter { tabUserInfo?.contains(it) != true }
            ?.filter { threeHourUid != it }
            ?.toMutableList()
        // Complete when no uids remain outside the user infos and the three-hour uid, or when the
        // offset reaches that count; e.g. on the hot tab with three-hour uids, 25 cached rooms and
        // 5 users, the offset is 25-1-3=21, so 20 remaining uids count as complete.
        return if (allUids.isNullOrEmpty()) {
            true
        } else {
            calcThreeHourOffset(tabId, tabUserInfo ?: mutableListOf(), roomDest) >= allUids.size
        }
    }

    override fun onCreate() {
        Transfer.register(this)
    }

    /**
     * Only later list requests pick up the new numbers; a request already in flight keeps the old
     * ones.
     */
    override fun onLocationUpdateSuccess() {
        provinceNum = Transfer.getImpl(ILocation::class.java).getProvinceNum()
        cityNum = Transfer.getImpl(ILocation::class.java).getCityNum()
    }

    override fun onLocationUpdateFail() {

    }

    /**
     * The Boolean in the returned triple is true on every path here; the list is either freshly
     * fetched or the cached list when paging has reached the end.
     */
    override suspend fun sendGetRoomInfoForUidRequest(
        tabId: Int,
        offset: Int,
        limit: Int
    ): Triple<Int, Boolean, List<HotRoomInfo>?>? {
        // The uid is read before the index advances; with 3 three-hour uids, successive calls use
        // slots 0, 1, 2 and then wrap to 0.
        val threeHourUid = getThreeHourUid(tabId)
        threeHourIndex++
        val roomDest = roomTagRoomInfoLists[tabId] ?: CopyOnWriteArrayList<HotRoomInfo>()
        // Tab-user uids, minus the three-hour uid on the hot tab, form the random-insert pool;
        // filterUids keeps the tab uids outside this pool.
        val allTabUids = getTabUidsExcluding(tabId, threeHourUid)
        val filterUids = filterUids(tabId, allTabUids, threeHourUid)
        logger.info("sendGetRoomInfoForUidRequest tab: $tabId offset: $offset" + "limit: $limit uids: ${filterUids?.size}" +
                " threeHourIndex: $threeHourIndex  threeHourUids: ${threeHourUids.size}  " +
                "infoList: ${roomDest.size}")
        // With no uids left to page, one request covers the tab users, led by the three-hour uid
        // when there is one.
        if (filterUids.isNullOrEmpty()) {
            val uids = if (threeHourUid != 0L)
                (mutableListOf(threeHourUid) + allTabUids).toMutableList()
            else
                allTabUids
            return Triple(tabId, true, putRoomTagRoomInfoLists(tabId, uids))
        } else {
            // The offset is the cached room count minus one for a three-hour room and up to three
            // inserts; once it reaches the filtered count, the cached list is returned without a
            // request.
            val calcOffset = calcThreeHourOffset(tabId, allTabUids, roomDest)
            if (filterUids.size <= calcOffset) {
                logger.info("sendGetRoomInfoForUidRequest result2 tabid: $tabId  allList: ${roomTagRoomInfoLists[tabId]?.size}")
                return Triple(
                    tabId,
                    true,
                    roomTagRoomInfoLists[tabId]?.toList()
                )
            }
            var to = calcOffset + limit  // 裁剪后数据页
            if (to > filterUids.size) {
                to = filterUids.size
            }
            // The page starts at the caller's offset but ends at calcOffset + limit, clamped to
            // the list size; e.g. offset 0, calcOffset 10, limit 20 and 25 uids gives indexes 0 to
            // 24.
            val uids = filterUids.subList(offset, to).toMutableList()
            // The three-hour uid always leads a hot-tab page.
            if (tabId == tabApi.getHotTab().tabId && threeHourUid != 0L) {
                uids.add(0, threeHourUid)
            }

            logger.info("sendGetRoomInfoForUidRequest threeHourIndex: $threeHourIndex")
            if (tabId != tabApi.getFollowTab().tabId) {
                val random = Random()
                val needInsertUids =
                    allTabUids.map { it }.toMutableList()
                val individualInsertUids: MutableList<Long>
                // With more than three pool uids, three distinct ones are drawn at random without
                // replacement; otherwise the whole pool is used.
                if (needInsertUids.size > 3) {
                    individualInsertUids = mutableListOf<Long>()
                    individualInsertUids.add(
                        needInsertUids.removeAt(
                            random.nextInt(
                                needInsertUids.size
                            )
                        )
                    )
                    individualInsertUids.add(
                        needInsertUids.removeAt(
                            random.nextInt(
                                needInsertUids.size
                            )
                        )
                    )
                    individualInsertUids.add(
                        needInsertUids.removeAt(
                            random.nextInt(
                                needInsertUids.size
                            )
                        )
                    )
                } else {
                    individualInsertUids = needInsertUids
                }
                // Picks go to indexes 3, 5 and 7 when the page is long enough and are appended
                // otherwise; each insert shifts later entries, so a 10-uid page ends with 13 uids.
                if (uids.size >= 3) {
                    if (individualInsertUids.isNotEmpty()) {
                        val individualUid0 = individualInsertUids[0]
                        uids.add(3, individualUid0)
                    }
                    if (individualInsertUids.size > 1) {
                        val individualUid1 = individualInsertUids[1]
                        if (uids.size >= 5) {
                            uids.add(5, individualUid1)
                        } else {
                            uids.add(individualUid1)
                        }
                    }
                    if (individualInsertUids.size > 2) {
                        val individualUid2 = individualInsertUids[2]
                        if (uids.size >= 7) {
                            uids.add(7, individualUid2)
                        } else {
                            uids.add(individualUid2)

                        }
                    }
                } else {
                    //随机插不够三个，就直接插在后面
                    uids.addAll(individualInsertUids)

                }
            }

            // The fetched list becomes the tab's new cached list.
            val roomInfoList = putRoomTagRoomInfoLists(tabId, uids)
            logger.info("sendGetRoomInfoForUidRequest result1 tabid: $tabId  allList: ${roomTagRoomInfoLists[tabId]?.size}")
            return Triple(tabId, true, roomInfoList)
        }
    }

    private fun getThreeHourUid(tabId: Int): Long {
        // Returns 0 for non-hot tabs or when no three-hour uids exist, and callers treat 0 as
        // none.
        return if (tabId == tabApi.getHotTab().tabId && threeHourUids.isNotEmpty()) {
            if (threeHourIndex >= threeHourUids.size) {
                threeHourIndex = 0
            }
            threeHourUids[threeHourIndex]
        } else {
            0L
        }
    }

    private fun filterUids(
        tabId: Int,
        uids: MutableList<Long>,
        threeHourUid: Long
    ): MutableList<Long>? {
        // Returns null when the tab has no uid list, which callers treat as nothing left to page.
        return tabUidLists[tabId]?.filter {
            !uids.contains(it) && threeHourUid != it
        }?.toMutableList()
    }

    private fun calcThreeHourOffset(
        tabId: Int,
        uids: MutableList<Long>,
        roomDest: MutableList<HotRoomInfo>?
    ): Int {
        val hasThreeHour = if (tabId == tabApi.getHotTab().tabId) {
            if (threeHourUids.isNotEmpty()) 1 else 0
        } else 0
        val needInsertThreeCount = if (uids.size <= 3) uids.size else 3 // 实际插热门数量
        // roomDest must be non-null. The result can go negative; e.g. an empty cache on the hot
        // tab with three-hour uids and 5 users gives 0-1-3 = -4.
        return roomDest!!.size - hasThreeHour - needInsertThreeCount
    }

    private fun getTabUidsExcluding(
        tabId: Int,
        uid: Long
    ): MutableList<Long> {
        val allTabUids = mutableListOf<Long>()
        val tabUserInfo = tabUserInfoLists[tabId]
        // On the hot tab the given uid is left out; other tabs return every user-info uid, and a
        // tab without user infos yields an empty list.
        if (tabId == tabApi.getHotTab().tabId) {
            allTabUids.addAll(
                tabUserInfo?.filter { it.uid != uid }?.map { it.uid } ?: mutableListOf()
            )
        } else {
            allTabUids.addAll(tabUserInfo?.map { it.uid } ?: mutableListOf())
        }
        return allTabUids
    }

    private suspend fun putRoomTagRoomInfoLists(tabId: Int, uids: MutableList<Long>):
            MutableList<HotRoomInfo> {
        val roomInfoList = MainModelKtHelper.fetchRoomInfoList(tabLatestUids[tabId], uids)
        // Only hot-tab results are persisted, which is what getCacheHotRoomList later restores.
        if (tabId == tabApi.getHotTab().tabId) {
            Transfer.getImpl(IRoomPreferenceAPi::class.java).saveRoomList(roomInfoList)
        }
        roomTagRoomInfoLists[tabId] = roomInfoList
        return roomInfoList
    }

}
