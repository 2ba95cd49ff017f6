/*
 * The calls come in pairs: create and destroy bound the player's life, and openFile and close
 * bound one file. play, pause, resume, stop and seek act on the open file, progress is read in
 * milliseconds through the two getters, and events go to the listener given to
 * setAudioPlayerListener, which may be null.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.data

/**
 * Plays an audio file into the joined channel (IChannel.audioFilePlayer). Nothing happens until
 * create() has run inside a joined channel.
 */
interface IAudioFilePlayer {

    /**
     * publishEnable lets the file be heard by the channel once it is resumed with a media token.
     */
    fun create(publishEnable: Boolean)

    fun destroy()

    fun openFile(path: String)

    fun close()

    fun play()

    fun stop()

    fun pause()

    /**
     * publish with a non-empty token also sends the file to the channel, if create() allowed it.
     */
    fun resume(publish: Boolean, token: ByteArray?)

    fun seek(time: Long)

    fun getTotalPlayTimeMs(): Long

    fun getCurPlayTimeMs(): Long

    fun setPlayVolume(volume: Int)

    fun setAudioPlayerListener(listener: IAudioFilePlayerListener?)
}
