package com.duowan.makefriends.noble.viewmodel

import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege
import com.duowan.makefriends.common.provider.xunhuan.callback.INoblePrivilegeCallback
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData

/**
 * The noble infos of a screen's users, one live value a user, filled from the noble service and
 * kept up to date by its broadcasts while the screen lives.
 */
class NoblePrivilegeViewModel : BaseViewModel(), INoblePrivilegeCallback.INobleInfoFetchCallback {

    private val nobleInfos = HashMap<Long, SafeLiveData<NobleInfo>>()

    fun getNobleInfo(uid: Long): SafeLiveData<NobleInfo> {
        nobleInfos[uid]?.let { return it }
        val liveData = SafeLiveData<NobleInfo>()
        nobleInfos[uid] = liveData
        Transfer.getHub(INoblePrivilege::class.java).getNobleInfo(uid, object : INoblePrivilegeCallback.INobleInfo {
            override fun onNobleInfoCallback(info: NobleInfo) {
                liveData.postValue(info)
            }
        })
        return liveData
    }

    override fun onNobleInfoFetchCallback(info: NobleInfo) {
        nobleInfos[info.uid]?.postValue(info)
    }
}
