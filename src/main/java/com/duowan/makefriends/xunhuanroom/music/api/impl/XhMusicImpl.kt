/*
 * Bridges the room's music between IXhMusic and the native SmallRoomPluginModel. Each request
 * turns a SongInfo into a Types.SSongInfo, and each native callback turns the results back into
 * plain Ints and SongInfo. Music actions that come in through MusicActionNotification are
 * converted the same way and passed to the IMusicCallBack subscribers.
 */
package com.duowan.makefriends.xunhuanroom.music.api.impl

import com.duowan.makefriends.common.provider.xunhuanroom.music.api.IXhMusic
import com.duowan.makefriends.common.provider.xunhuanroom.music.callback.IMusicCallBack
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.room.plugin.music.SongInfo
import com.duowan.makefriends.room.plugin.music.data.MusicAction
import nativemap.java.SmallRoomPluginModel
import nativemap.java.Types
import nativemap.java.callback.NativeMapModelCallback
import nativemap.java.callback.SmallRoomPluginModelCallback

/**
 * The room's music through the native core's room plugin model; the music the core pushes goes on
 * to the IMusicCallBack.MusicActionNotification subscribers.
 */
class XhMusicImpl : IXhMusic, NativeMapModelCallback.MusicActionNotification {

    override fun onCreate() {
        Transfer.register(this)
    }

    override fun sendGetSongListReq(callback: (result: Int, songs: List<SongInfo>?) -> Unit) {
        // rst.value becomes the result code. A null song array stays null rather than becoming an
        // empty list.
        SmallRoomPluginModel.sendGetSongListReq(SmallRoomPluginModelCallback.SendGetSongListReqCallback { rst, songInfos ->
            callback(rst.value, songInfos?.map { toSong(it) })
        })
    }

    override fun sendAddSongReq(song: SongInfo, callback: (result: Int) -> Unit) {
        // The second value of the native callback is ignored.
        SmallRoomPluginModel.sendAddSongReq(toSSong(song), SmallRoomPluginModelCallback.SendAddSongReqCallback { rst, _ ->
            callback(rst.value)
        })
    }

    override fun sendDelSongReq(song: SongInfo, callback: (result: Int) -> Unit) {
        SmallRoomPluginModel.sendDelSongReq(toSSong(song), SmallRoomPluginModelCallback.SendDelSongReqCallback { rst ->
            callback(rst.value)
        })
    }

    override fun sendMusicPlayAction(song: SongInfo?, action: Int, callback: (result: Int) -> Unit) {
        // With no song, an empty SSongInfo is sent, so the native call always gets a song object.
        // action must be a value that TRoomMusicAction.valueOf accepts.
        SmallRoomPluginModel.sendMusicPlayAction(song?.let { toSSong(it) } ?: Types.SSongInfo(), Types.TRoomMusicAction.valueOf(action),
            SmallRoomPluginModelCallback.SendMusicPlayActionCallback { rst -> callback(rst.value) })
    }

    override fun sendGetCurrentMusicReq(callback: (result: Int, song: SongInfo?, action: Int) -> Unit) {
        // When the native side gives no action, 2 is reported in its place. A null song stays
        // null.
        SmallRoomPluginModel.sendGetCurrentMusicReq(SmallRoomPluginModelCallback.SendGetCurrentMusicReqCallback { rst, songInfo, musicAction ->
            callback(rst.value, songInfo?.let { toSong(it) }, musicAction?.value ?: 2)
        })
    }

    /**
     * Copies the action's int value into a MusicAction, along with the converted song, which is
     * null when the notification carries none.
     */
    override fun onMusicActionNotification(musicActionInfo: Types.SMusicActionInfo) {
        val action = MusicAction()
        action.action = musicActionInfo.action.value
        action.song = musicActionInfo.info?.let { toSong(it) }
        Transfer.getObserver(IMusicCallBack.MusicActionNotification::class.java).onMusicActionNotification(action)
    }

    /**
     * toSong and toSSong copy the same five fields in opposite directions, so those fields survive
     * a round trip. A field added to one must be added to the other.
     */
    private fun toSong(info: Types.SSongInfo): SongInfo {
        val song = SongInfo()
        song.id = info.songId
        song.name = info.songName
        song.singer = info.singer
        song.album = info.album
        song.picUrl = info.picUrl
        return song
    }

    private fun toSSong(song: SongInfo): Types.SSongInfo {
        val info = Types.SSongInfo()
        info.songId = song.id
        info.songName = song.name
        info.singer = song.singer
        info.album = song.album
        info.picUrl = song.picUrl
        return info
    }
}
