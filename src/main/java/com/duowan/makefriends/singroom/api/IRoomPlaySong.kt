/*
 * Service contract that receives the detail of the song now playing in the room.
 */
package com.duowan.makefriends.singroom.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.singroom.lannovo.data.SRSongDetail

interface IRoomPlaySong: ICoreApi {

    fun updateCurrSongDetail(songDetail: SRSongDetail)

}
