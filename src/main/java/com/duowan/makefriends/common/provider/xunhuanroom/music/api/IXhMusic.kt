/*
 * The four requests each answer through a Kotlin callback.
 */
package com.duowan.makefriends.common.provider.xunhuanroom.music.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.room.plugin.music.SongInfo

/**
 * The room owner's play list on the server and the play state told to the listeners. Each
 * callback gets the result code (0 is success).
 */
interface IXhMusic : ICoreApi {

    fun sendGetSongListReq(callback: (result: Int, songs: @JvmSuppressWildcards List<SongInfo>?) -> Unit)

    /**
     * Adds one song to the list, with the callback getting only the result code.
     */
    fun sendAddSongReq(song: SongInfo, callback: (result: Int) -> Unit)

    fun sendDelSongReq(song: SongInfo, callback: (result: Int) -> Unit)

    /** action: 1 play, 2 stop, 3 pause, 4 resume. */
    fun sendMusicPlayAction(song: SongInfo?, action: Int, callback: (result: Int) -> Unit)

    /**
     * Reports the current song, which may be null, and its action in the codes that
     * sendMusicPlayAction uses.
     */
    fun sendGetCurrentMusicReq(callback: (result: Int, song: SongInfo?, action: Int) -> Unit)
}
