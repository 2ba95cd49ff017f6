/*
 * Awaited in a coroutine; the list for uid may be null.
 */
package com.duowan.makefriends.common.prersonaldata

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The medals a user chose to show.
 */
interface IMedalInfoApi : ICoreApi {

    suspend fun getShowingMedalList(uid: Long): List<MedalInfo>?
}
