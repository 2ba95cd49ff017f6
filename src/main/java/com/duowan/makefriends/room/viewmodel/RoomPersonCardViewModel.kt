/*
 * Asks the noble privilege module, found through Transfer, for a user's noble info and posts the
 * answer into a live data that observers read through getNobleInfo. Each answer replaces the last
 * value, so answers for different uids land in the same field in the order they arrive.
 */
package com.duowan.makefriends.room.viewmodel

import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege
import com.duowan.makefriends.common.provider.xunhuan.callback.INoblePrivilegeCallback
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData

/**
 * The noble grade of the user on a room person card.
 */
class RoomPersonCardViewModel : BaseViewModel() {

    private val nobleInfo = SafeLiveData<NobleInfo>()

    fun getNobleInfo(): SafeLiveData<NobleInfo> = nobleInfo

    fun queryNobleInfo(uid: Long) {
        Transfer.getImpl(INoblePrivilege::class.java).getNobleInfo(uid, object : INoblePrivilegeCallback.INobleInfo {
            override fun onNobleInfoCallback(info: NobleInfo) {
                nobleInfo.value = info
            }
        })
    }
}
