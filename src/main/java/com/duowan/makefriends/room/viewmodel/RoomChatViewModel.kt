/*
 * Exposes room user enter/leave changes to observers through a lazily created SafeLiveData.
 * postUserChangeInfo launches a coroutine that fetches the user's noble info from the
 * INoblePrivilege service and posts it together with the uid, the change info and the optional
 * base info.
 */
package com.duowan.makefriends.room.viewmodel

import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege
import com.duowan.makefriends.framework.service.ServiceManager
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.room.data.RoomUserChangeInfo
import nativemap.java.Types
import net.lannovo.launch

class RoomChatViewModel: BaseViewModel() {
    val inOutUidNobleInfoLiveData by lazy { SafeLiveData<RoomUserChangeInfo>() }

    /**
     * Nothing is released here.
     */
    override fun onCleared() {
    }

    fun postUserChangeInfo(uid: Long, changeInfo : Types.SSmallRoomUserChangeInfo, personBaseInfo: Types.SPersonBaseInfo?) = launch {
        inOutUidNobleInfoLiveData.postValue(RoomUserChangeInfo(uid,
                ServiceManager.getService(INoblePrivilege::class.java).getNobleInfo(uid), changeInfo, personBaseInfo))
    }
}
