/*
 * Besides the held, observed and awaited forms, a profile can arrive through a callback, which may
 * get null, and several profiles can be awaited at once, keyed by uid. The SafeLiveData forms suit
 * observers, and the suspend forms need a coroutine.
 */
package com.duowan.makefriends.common.prersonaldata

import com.duowan.makefriends.common.prersonaldata.data.VisitorConfig
import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.framework.viewmodel.SafeLiveData

/**
 * The users' profiles: the one held now, one to observe, or one to wait for.
 */
interface IPersonal : ICoreApi {

    /** The profile held now, null when none has arrived yet. */
    fun getUserInfo(uid: Long): UserInfo?

    fun getMyUserInfo(): SafeLiveData<UserInfo>

    fun getUserInfoLD(uid: Long): SafeLiveData<UserInfo>

    fun getUserInfoCallback(uid: Long, callback: (UserInfo?) -> Unit)

    suspend fun getUserInfoAwait(uid: Long): UserInfo?

    suspend fun getUserInfoMapAwait(uids: Set<Long>): Map<Long, UserInfo>?

    /** The price of unlocking the recent visitors, null while none is known. */
    fun getVisitorConifg(): VisitorConfig?
}
