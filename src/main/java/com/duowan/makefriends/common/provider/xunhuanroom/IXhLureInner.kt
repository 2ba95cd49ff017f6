/*
 * One entry point: each pushed night-zone change, with its added, changed and removed messages, is
 * passed to the lure service.
 */
package com.duowan.makefriends.common.provider.xunhuanroom

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.NightTeaseUpdateInfo

/**
 * What the night-tease protocol queue hands to the lure service.
 */
interface IXhLureInner : ICoreApi {

    fun onNightTeaseUpdatedBroadcast(info: NightTeaseUpdateInfo)
}
