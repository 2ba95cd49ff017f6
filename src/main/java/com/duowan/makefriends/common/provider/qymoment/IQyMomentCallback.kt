/*
 * A namespace for moments observers; the player bar is given the audio's key id, name and length
 * when it shows.
 */
package com.duowan.makefriends.common.provider.qymoment

/**
 * Notifications of the moments page.
 */
interface IQyMomentCallback {

    /** The shared audio player bar: a moment's audio started (show it) or ended (close it). */
    interface IMomentPlayerBarCallback {
        fun onAudioPlayerBarShow(keyId: Long, name: String, len: Int)

        fun onAudioPlayerBarClose()
    }
}
