/*
 * Suspends the caller's coroutine until uid's info comes back; the result may be null.
 */
package com.duowan.makefriends.common.prersonaldata

import com.duowan.makefriends.common.prersonaldata.data.data.GrownInfo
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * A user's growth info (level and the privileges held).
 */
interface IGrownInfoApi : ICoreApi {

    suspend fun getGrownInfoAwait(uid: Long, forceUpdate: Boolean, withPrivilege: Boolean): GrownInfo?
}
