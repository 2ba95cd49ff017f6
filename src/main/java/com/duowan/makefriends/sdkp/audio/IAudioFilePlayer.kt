/*
 * Splits the player's calls into set-up and tear-down (create, destroy), file handling (openFile,
 * close), playback control (play, stop, pause, resume, seek) and queries of length and position in
 * milliseconds, with at most one listener.
 */
package com.duowan.makefriends.sdkp.audio

import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioFilePlayerListener

/**
 * AudioApi's player of an audio file into the joined channel. resume takes the media token that
 * publishing needs; the app's side of it is common.provider.sdkmiddleware.data.IAudioFilePlayer.
 */
interface IAudioFilePlayer {

    fun create(publishEnable: Boolean)

    fun destroy()

    fun openFile(path: String)

    fun close()

    fun play()

    fun stop()

    fun pause()

    fun resume(token: ByteArray?)

    fun seek(time: Long)

    fun getTotalPlayTimeMs(): Long

    fun getCurPlayTimeMs(): Long

    fun setPlayVolume(volume: Int)

    /**
     * The parameter is nullable, so passing null is accepted for detaching the listener.
     */
    fun setAudioPlayerListener(listener: IAudioFilePlayerListener?)
}
