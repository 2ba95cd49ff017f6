/*
 * Defines a subscribable callback through which listeners receive a NightTeaseUpdateInfo, nested
 * inside an outer interface that has no members of its own.
 */
package com.duowan.makefriends.common.provider.xunhuanroom.lure.callback

import com.duowan.makefriends.framework.moduletransfer.ISubscribe
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.NightTeaseUpdateInfo

interface ILureCallBack {

    interface NightTeaseUpdateNotification : ISubscribe {

        fun onNightTeaseUpdateNotification(info: NightTeaseUpdateInfo)
    }
}
