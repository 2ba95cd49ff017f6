/*
 * Service contract to set the heartbeat interval, start and stop beats, and release.
 */
package com.duowan.makefriends.singroom.api

import com.duowan.makefriends.common.provider.ICoreApi

interface IHeartbeat : ICoreApi {

    fun initHeartbeatInterval(interval :Long)
    fun startHeartbeat()
    fun stopHeartbeat()
    fun release()
}
