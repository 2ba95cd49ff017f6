/*
 * Voice service for a room: join and leave hooks, singing time, playback of local files, upload of
 * a user's own singing and an audio token.
 */
package com.duowan.makefriends.singroom.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.singroom.lannovo.data.SRSingSongNotify

interface IRoomVoice: ICoreApi {

    fun getRemainderSingTime(): Long

    fun onJoinRoom()

    fun onLeaveRoom()

    fun updateSingeStart(notify: SRSingSongNotify?)

    fun uploadSelfSingBySongId(uid: Long, isUpload: Boolean, songId: String)

    fun startPlayFile(filePath: String)

    fun stopPlayFile()

    /**
     * uploadTexture defaults to true, so calling stopSinging() with no argument passes true.
     */
    fun stopSinging(uploadTexture: Boolean = true)

    fun setAudioToken(token: ByteArray?)
}
