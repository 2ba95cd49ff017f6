/*
 * Requests go out through this interface and their results come back as ChannelCallbacks events,
 * matched to the request by the Long context that joinChannel or startRecordPcm returned. The
 * audio file player is handed out here, but it does nothing until its create() has run inside a
 * joined channel.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.api

import android.util.SparseArray
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioFilePlayer
import com.zallanex.hub.IHub

/**
 * The channel the app is in, with its voice: join and leave, text, the mic, listening to the
 * others, and recording. Results come through ChannelCallbacks.
 */
interface IChannel : IHub {

    /**
     * The top channel joined, 0 when none.
     */
    val sid: Long

    /**
     * Paired with sid to name the channel, the same pair that sendChannelText takes.
     */
    val ssid: Long

    /**
     * Whether the others in the channel are heard.
     */
    val listenOther: Boolean

    val audioFilePlayer: IAudioFilePlayer

    /**
     * Switches the state that the listenOther property reports; joinChannel's openOther makes the
     * same choice for a new join.
     */
    fun listenOther(listen: Boolean)

    /**
     * Returns the context that ChannelCallbacks.JoinChannelSuccess/JoinChannelFail carry for this
     * join and that leaveChannelByContext takes; openOther: hear the others once joined.
     */
    fun joinChannel(asid: Long, sid: Long, openOther: Boolean): Long

    /**
     * Leaves only the join of this context, also before its result has come.
     */
    fun leaveChannelByContext(context: Long)

    /**
     * extInfo may be null, and a refusal of the text arrives as ChannelCallbacks.ChatSendTextRes.
     */
    fun sendChannelText(sid: Long, ssid: Long, text: String, extInfo: SparseArray<ByteArray>?)

    /**
     * Opens the mic with the channel's media token.
     */
    fun openMic(token: ByteArray?)

    /**
     * Ends what openMic started, and needs no token.
     */
    fun closeMic()

    /**
     * Saves what the mic captures into the file at path, until stopAudioSaver.
     */
    fun startRecordFile(path: String)

    /**
     * Ends the saving that startRecordFile began.
     */
    fun stopAudioSaver()

    /**
     * Captures at least duration ms of the mic's PCM; returns the context that
     * ChannelCallbacks.AudioCapturePcmData carries.
     */
    fun startRecordPcm(duration: Long): Long
}
