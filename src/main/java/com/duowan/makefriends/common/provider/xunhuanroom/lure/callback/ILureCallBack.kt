package com.duowan.makefriends.common.provider.xunhuanroom.lure.callback

import com.duowan.makefriends.framework.moduletransfer.ISubscribe
import app.common.base.provider.room.lure.data.proto.NightTeaseInfo

interface ILureCallBack {

    /**
     * Subscribers receive the updated NightTeaseInfo whenever a night tease update is pushed.
     */
    interface NightTeaseUpdateNotification : ISubscribe {

        fun onNightTeaseUpdateNotification(info: NightTeaseInfo)
    }
}
