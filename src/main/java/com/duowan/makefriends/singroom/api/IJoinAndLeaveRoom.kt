/*
 * Service for entering and leaving a room. The Context from getLeaveRoomContext is kept by
 * SingingActivityPerform during onInit and passed back to leaveRoom from onPause.
 */
package com.duowan.makefriends.singroom.api

import com.duowan.makefriends.common.provider.ICoreApi

interface IJoinAndLeaveRoom : ICoreApi {
    class Context {
        var mChannelContext: Long = -1
    }

    /**
     * 加入房间
     * @param uids 要加入房间一起匹配的其他uid
     */
    fun joinRoom(sid: Long, ssid: Long, matchId: String, uids: List<Long>)

    /**
     * 离开房间
     */
    fun leaveRoom(context: Context)

    fun cancelJoin()

    fun getLeaveRoomContext(): Context
}
