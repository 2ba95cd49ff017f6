/*
 * Core singing-room state service: the current game, the join result, the user list, the match id
 * and whether the user is in the room.
 */
package com.duowan.makefriends.singroom.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.singroom.lannovo.data.SRJoinResult
import com.duowan.makefriends.singroom.lannovo.data.SRUserInfo

interface ISinging : ICoreApi {

    fun getCurrGameId(): String?

    fun getCurrJoinSuccessInfo(): SRJoinResult?

    fun getRoomUserList(): List<SRUserInfo>

    fun getLogTag(tag: String): String

    fun getMatchId(): String

    fun setMatchId(matchId: String)

    /**
     * SingingActivityPerform checks this first in onInit and finishes the activity when it is
     * false.
     */
    fun isMeInRoom(): Boolean

    /**
     * joinResult is nullable and may be absent when success is false.
     */
    fun joinRoomResult(success: Boolean, joinResult: SRJoinResult?)

    fun leaveRoom()

    fun updateUserList(userList: List<SRUserInfo>)

    /**
     * 发送上麦请求
     */
    fun sendSingerMicrophoneReq(uid: Long, songId: String)
}
