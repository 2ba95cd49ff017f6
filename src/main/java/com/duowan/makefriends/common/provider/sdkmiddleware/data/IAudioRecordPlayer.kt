/*
 * Open a file and then play it; the listener hears progress, the first data, the stop, the end of
 * the file and errors.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.data

/**
 * Plays a recorded voice file (IAudioEx.audioRecordPlayer).
 */
interface IAudioRecordPlayer {

    fun openFile(path: String)

    fun setPlayerListener(listener: PlayerListener?)

    fun play()

    fun stop()

    fun destroy()

    interface PlayerListener {
        // Reports the position during play: the time played, the file's total, and the time left.
        fun onAudioPlayStatus(playedTime: Long, totalTime: Long, remainTime: Long)

        fun onAudioPlayError()

        fun onFirstStartPlayData()

        fun onStopPlayData(playedTime: Long, totalTime: Long)

        /**
         * The file has been played to its end.
         */
        fun onReachMaxPlayTime(playedTime: Long, totalTime: Long)
    }
}
