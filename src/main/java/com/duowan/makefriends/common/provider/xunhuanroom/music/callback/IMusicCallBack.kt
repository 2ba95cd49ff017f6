/*
 * Declares the observer of room music actions: an implementer of MusicActionNotification gets each
 * MusicAction through onMusicActionNotification.
 */
package com.duowan.makefriends.common.provider.xunhuanroom.music.callback

import com.duowan.makefriends.room.plugin.music.data.MusicAction

/**
 * The room's music as the server pushes it (Transfer.register to hear it).
 */
interface IMusicCallBack {

    interface MusicActionNotification {
        fun onMusicActionNotification(musicAction: MusicAction)
    }
}
