/*
 * Loads the data a room user card shows and publishes it through SafeLiveData fields: background
 * privileges, privileges from shown medals, the gift wall summary and items, and charm and money
 * scores. The privilege loaders run in the view model's coroutine scope and reach the grown-info,
 * medal and privilege APIs through Transfer. The gift wall takes two steps: queryGiftWall records
 * queryUid and sends the request, and the answer arrives later as a notification. That
 * notification is filtered by queryUid before onGetAllGiftWall builds the item list. Charm and
 * money come back in a new live data for each call, not in a shared field.
 */
package com.duowan.makefriends.room.viewmode

import com.duowan.makefriends.common.prersonaldata.IGrownInfoApi
import com.duowan.makefriends.common.prersonaldata.IMedalInfoApi
import com.duowan.makefriends.common.prersonaldata.api.IUserPrivilege
import com.duowan.makefriends.common.prersonaldata.data.data.PrivilegeInfo
import com.duowan.makefriends.common.provider.gift.GiftNotification
import com.duowan.makefriends.common.provider.gift.IGiftProtoApi
import com.duowan.makefriends.common.provider.gift.data.QueryRecvGiftResultData
import com.duowan.makefriends.common.provider.home.api.IBoardProto
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.model.gift.request.GiftProto
import com.duowan.makefriends.person.giftwall.GiftWallTagLogic

import kotlinx.coroutines.launch

import net.ibus.IBusContext
import net.ibus.SubscribeMode
import net.telrira.lib.viewModelCoroutineScope

import com.duowan.makefriends.person.giftwall.GiftWallItem
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.util.Quadruple2

import com.duowan.makefriends.framework.slog.SLoggerFactory

class RoomPersonCardViewMode : BaseViewModel(), GiftNotification.PersonGiftWallQueryResultNotification {

    private val logger = SLoggerFactory.getLogger("RoomPersonCardViewMode")

    /**
     * Posted only when grown info is found and holds privilege 10018; otherwise observers keep the
     * previous value.
     */
    val bgPrivilege = SafeLiveData<PrivilegeInfo>()
    val svgaBgPrivilege = SafeLiveData<PrivilegeInfo>()
    val privilegeList = SafeLiveData<List<PrivilegeInfo>>()
    /**
     * First is success; second is recvTotal as Int on success, or 0 on failure.
     */
    val giftWallResult = SafeLiveData<Pair<Boolean, Int>>()

    val giftWallList = SafeLiveData<List<GiftWallItem>>()

    val sectionFlags = SafeLiveData<Quadruple2<Boolean, Boolean, Boolean, Boolean>>()

    //用于区分卡片用户和礼物接受用户
    var queryUid: Long = 0

    fun getRoomPersonInfoBgPrivilege(uid: Long) {
        viewModelCoroutineScope().launch {
            val grownInfo = Transfer.getImpl(IGrownInfoApi::class.java)
                .getGrownInfoAwait(uid, false, true)
            // A null grown info, or one without the privilege, posts nothing.
            grownInfo?.let {
                if (grownInfo.hasPrivilege(10018L)) {
                    val privilegeSubType = grownInfo.getPrivilegeSubType(10018L)
                    val privilegeInfo = Transfer
                        .getImpl(IUserPrivilege::class.java)
                        .getPrivilegeById(10018L, privilegeSubType)
                    bgPrivilege.postValue(privilegeInfo)
                }
            }
        }
    }

    fun getPersonCardSvgaBgPrivilege(uid: Long) {
        viewModelCoroutineScope().launch {
            val grownInfo = Transfer.getImpl(IGrownInfoApi::class.java)
                .getGrownInfoAwait(uid, false, true)

            grownInfo?.let {
                if (grownInfo.hasPrivilege(10019L)) {
                    val privilegeSubType = grownInfo.getPrivilegeSubType(10019L)
                    val privilegeInfo = Transfer
                        .getImpl(IUserPrivilege::class.java)
                        .getPrivilegeById(10019L, privilegeSubType)
                    svgaBgPrivilege.postValue(privilegeInfo)
                }
            }
        }
    }

    /**
     * Always posts a list, and it is empty when the medal list is null or no privilege resolves.
     * Medals whose privilege lookup returns null are dropped, and the order follows the medal
     * list.
     */
    fun getRoomPersonInfoPrivilege(uid: Long) {
        viewModelCoroutineScope().launch {
            val showingMedalInfoList = Transfer.getImpl(IMedalInfoApi::class.java)
                .getShowingMedalList(uid)

            val list = mutableListOf<PrivilegeInfo>()

            showingMedalInfoList?.let {
                it.forEach { medal ->
                    Transfer.getImpl(IUserPrivilege::class.java)
                        .getPrivilegeById(medal.getPrivilegeId(), medal.getPrivilegeSubType())
                        ?.let { privilege -> list.add(privilege) }
                }
            }

            privilegeList.postValue(list)
        }
    }

    fun queryGiftWall(uid: Long) {
        logger.info("[queryGiftWall] uid: $uid")
        // Must be set before sending, because the notification handler drops results for any other
        // uid. A later call replaces it, so late answers for an earlier uid are ignored.
        queryUid = uid
        // No result is returned here; it arrives through onPersonalGiftWallResultNotification.
        GiftProto.getInstance().giftProto.queryRecvGift(uid, false, type = 1, count = 4)
    }

    fun queryCharmAndMoneyScore(uid: Long): SafeLiveData<Triple<Long, Long, Long>> {
        // A new live data is made for each call and gets a value only on an accepted code, so on
        // other codes it never emits.
        val retData = SafeLiveData<Triple<Long, Long, Long>>()
        Transfer.getImpl(IBoardProto::class.java)
            .sendPGetUserCharmAndMoneyReq(uid) { code, charm, money ->
                // 0 与 48 视为成功
                if (code == 0 || code == 48) {
                    retData.value = Triple(uid, charm, money)
                }
            }
        return retData
    }

    /**
     * Receives every gift wall result, including ones requested for other users, and passes on
     * only the all-wall result for queryUid.
     */
    @IBusContext(subscribeMode = SubscribeMode.Async)
    override fun onPersonalGiftWallResultNotification(result: QueryRecvGiftResultData) {
        //卡片/礼物接受 用户区分
        if (result.anchorUid != queryUid) {
            return
        }
        //单用户墙
        if (result.onlyWallType) {
            return
        }
        onGetAllGiftWall(result)
    }

    fun onGetAllGiftWall(result: QueryRecvGiftResultData) {
        logger.info("[onGetAllGiftWall] result: ${result.result}, msg: ${result.message}, size: ${result.recvPropsList?.size}")
        // Any result other than 1 is a failure and posts no item list.
        if (result.result != 1) {
            giftWallResult.postValue(Pair(false, 0))
        } else {
            viewModelCoroutineScope().launch {
                // The total is posted before the item list is built, so observers may see the
                // count before the items.
                giftWallResult.postValue(Pair(true, result.recvTotal.toInt()))
                val tempList = mutableListOf<GiftWallItem>()
                var count = 0
                // The tag config is loaded before the loop looks up tags by actType.
                GiftWallTagLogic.loadTagConfig()
                result.recvPropsList?.forEach { item ->
                    val giftInfo = Transfer.getImpl(IGiftProtoApi::class.java)
                        .getGiftInfo(item.propsId)
                    // Null when gift info, its desc or actType is missing; the item then gets
                    // empty strings for the tag name and background URL.
                    val tag = giftInfo?.desc?.actType?.let {
                        GiftWallTagLogic.getTagByActType(it.toInt())
                    }
                    // Skips items with no gift info or a zero count, and these do not advance
                    // count. Items are added while count is 0 to 3, so at most four are kept: with
                    // six valid items only the first four are added. The loop still walks the
                    // whole list.
                    if (giftInfo != null && item.count != 0 && count <= 3) {
                        tempList.add(
                            GiftWallItem(
                                item.propsId,
                                giftInfo.icon,
                                item.count,
                                tag?.tagName ?: "",
                                tag?.tagBgImgUrl ?: "")
                        )
                        count++
                    }
                }
                // Posted even when empty, replacing any earlier list.
                giftWallList.postValue(tempList)
            }
        }

    }

    override fun onCleared() {
    }
}
