/*
 * Declares one asynchronous billboard query: a user's charm and money arrive through the callback
 * together with a result code.
 */
package com.duowan.makefriends.common.provider.home.api

import com.duowan.makefriends.common.provider.ICoreApi
import net.lannovo.ProtoDisposable

/**
 * The billboard server's requests.
 */
interface IBoardProto : ICoreApi {

    fun sendPGetUserCharmAndMoneyReq(uid: Long, callback: (result: Int, charm: Long, money: Long) -> Unit): ProtoDisposable
}
