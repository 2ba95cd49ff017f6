/*
 * Countdown timing service that tracks server time offsets and delays for each protocol uri.
 */
package com.duowan.makefriends.singroom.api

import com.duowan.makefriends.common.provider.ICoreApi

interface ISingingCountDown : ICoreApi {

    fun getCountDownTime(): Long

    fun onServerTime(serverTime: Long)

    fun getServerDeltaTime(): List<Long>

    fun notifyCountDown(countDownTime: Long?, serverDetal: Long)

    /**
     * reqTimestamp, resTimestamp and getProtoDelay all take the same Int uri key.
     */
    fun reqTimestamp(uri: Int)

    fun getProtoDelay(uri: Int): Long

    fun resTimestamp(uri: Int)

}
