/*
 * Maps the app's IChannel and IAudioEx calls onto ChannelApi for the session and AudioApi for
 * voice, and forwards their callbacks to ChannelCallbacks observers looked up through Transfer.
 * onCreate must run first: it registers this object and sessionEvents with Transfer and
 * initializes both wrappers with the same runTimeCallback. joinChannel stores the context, sid and
 * openOther, which sessionEvents.onJoinChannelRes later reads to decide whether to join voice.
 * leaveChannelByContext clears them. Channel ids read from ChannelApi fall back to NativeMapModel
 * when the session reports 0.
 */
package com.duowan.makefriends.sdkmiddleware.channel

import android.util.SparseArray
import com.bratevik.login.LoginData
import com.duowan.makefriends.common.appdir.api.IAppDirApi
import com.duowan.makefriends.common.provider.sdkmiddleware.api.IAudioEx
import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel
import com.duowan.makefriends.common.provider.sdkmiddleware.callback.ChannelCallbacks
import com.duowan.makefriends.common.provider.sdkmiddleware.data.ChannelChatTextMessage
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioFilePlayer
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioFilePlayerListener
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecord
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecordPlayer
import com.duowan.makefriends.common.provider.settings.ISetting
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.sdkp.audio.AudioApi
import com.duowan.makefriends.sdkp.audio.AudioApiCallback
import com.duowan.makefriends.sdkp.channel.ChannelApi
import com.duowan.makefriends.sdkp.channel.ChannelApiCallback
import com.duowan.makefriends.sdkp.login.RunTimeCallback
import com.yy.yylivesdk4cloud.YYLiveRtcConstant
import com.zallanex.hub_annotation.HubInject
import nativemap.java.NativeMapModel

/**
 * The app's channel over the SDK wrappers: the session's channel (ChannelApi) and its voice
 * (AudioApi), joined together. A join of this app enters the voice once the session reports it
 * joined; their results reach ChannelCallbacks.
 */
@HubInject(api = [IChannel::class, IAudioEx::class])
class ChannelImpl : IChannel, IAudioEx, AudioApiCallback.AudioVolume, AudioApiCallback.AudioCapturePcmData {

    /**
     * Prefix for every SLog line written here.
     */
    private val tag = "ChannelImpl"

    /**
     * The uid that the proto SDK logged in with, which the channel's session knows the user by.
     */
    private val runTimeCallback = object : RunTimeCallback {
        // Reads LoginData on every call, so it returns the uid at that moment, not one cached at
        // init.
        override fun loginUid(): Long = LoginData.getInstance().uid
    }

    /**
     * The join of this app: its context (-1 when none), top channel and whether to hear the
     * others.
     */
    private var channelContext = -1L
    /**
     * Kept so leaveChannelByContext can hand ChannelApi the same sid that was joined; it goes back
     * to 0 once left.
     */
    private var joinSid = 0L
    /**
     * Read by onJoinChannelRes when it joins voice; only the latest joinChannel's value is kept.
     */
    private var openOther = false

    /**
     * Both wrappers get the same runTimeCallback; AudioApi also gets the app context, the audio
     * SDK log directory path and the test-server setting.
     */
    override fun onCreate() {
        Transfer.register(this)
        Transfer.register(sessionEvents)
        ChannelApi.init(runTimeCallback)
        AudioApi.init(AppContext.getApplicationContext(),
                Transfer.getImpl(IAppDirApi::class.java).getAudioSdkLogDir().absolutePath,
                Transfer.getImpl(ISetting::class.java).isTestServer(), runTimeCallback)
    }

    /**
     * The channel the session joined, else the one the native core joined (the voice rooms).
     */
    override val sid: Long
        get() = ChannelApi.currentSid().takeIf { it != 0L } ?: NativeMapModel.getTopSid()

    /**
     * Same fallback as sid: a ChannelApi sub-channel of 0 yields NativeMapModel.getSubSid().
     */
    override val ssid: Long
        get() = ChannelApi.currentSubSid().takeIf { it != 0L } ?: NativeMapModel.getSubSid()

    /**
     * Reports whether AudioApi is playing, not the stored openOther, so it also follows
     * listenOther(Boolean).
     */
    override val listenOther: Boolean
        get() = AudioApi.isPlaying()

    override fun listenOther(listen: Boolean) {
        if (listen) AudioApi.startPlay() else AudioApi.stopPlayAll()
    }

    /**
     * The returned context identifies this join in onJoinChannelRes. A second call before the
     * first result overwrites all three fields, so only the latest context goes on to join voice.
     */
    override fun joinChannel(asid: Long, sid: Long, openOther: Boolean): Long {
        // The top channel itself is the sub-channel joined.
        channelContext = ChannelApi.joinChannel(sid, asid, sid)
        joinSid = sid
        this.openOther = openOther
        return channelContext
    }

    /**
     * Ignores -1 and any context other than the current join, such as a stale one from an earlier
     * join. Voice is left before the session, then the fields reset, so a repeated call with the
     * same context returns early.
     */
    override fun leaveChannelByContext(context: Long) {
        SLog.info(tag, "leaveChannelByContext $context current $channelContext")
        if (context == -1L || context != channelContext) return
        AudioApi.leaveChannel()
        ChannelApi.leaveChannel(joinSid)
        channelContext = -1L
        joinSid = 0L
    }

    override fun sendChannelText(sid: Long, ssid: Long, text: String, extInfo: SparseArray<ByteArray>?) {
        ChannelApi.sendText(sid, text)
    }

    override fun openMic(token: ByteArray?) {
        // A missing token is an empty one, which AudioApi refuses.
        AudioApi.openMic(token ?: ByteArray(0))
    }

    override fun closeMic() {
        AudioApi.closeMic()
    }

    /**
     * Saves only captured audio to path, per the ONLY_CAPTURE mode; stopAudioSaver ends it.
     */
    override fun startRecordFile(path: String) {
        AudioApi.startAudioSaver(path, YYLiveRtcConstant.AudioSaverMode.YR_AUDIO_SAVER_ONLY_CAPTURE)
    }

    override fun stopAudioSaver() {
        AudioApi.stopAudioSaver()
    }

    override fun startRecordPcm(duration: Long): Long = AudioApi.startRecordPcm(duration)

    override val audioRecord: IAudioRecord
        get() = AudioApi.audioRecord

    override val audioRecordPlayer: IAudioRecordPlayer
        get() = AudioApi.audioRecordPlayer

    /**
     * Created with this object and wrapping one AudioApi player fetched once, so every call
     * reaches the same underlying player.
     */
    override val audioFilePlayer: IAudioFilePlayer = object : IAudioFilePlayer {
        private val player = AudioApi.getAudioFilePlayer()

        override fun create(publishEnable: Boolean) = player.create(publishEnable)

        override fun destroy() = player.destroy()

        override fun openFile(path: String) = player.openFile(path)

        override fun close() = player.close()

        override fun play() = player.play()

        override fun stop() = player.stop()

        override fun pause() = player.pause()

        // Without publish no token reaches AudioApi, so the file is only heard here.
        override fun resume(publish: Boolean, token: ByteArray?) = player.resume(if (publish) token else null)

        override fun seek(time: Long) = player.seek(time)

        override fun getTotalPlayTimeMs(): Long = player.getTotalPlayTimeMs()

        override fun getCurPlayTimeMs(): Long = player.getCurPlayTimeMs()

        override fun setPlayVolume(volume: Int) = player.setPlayVolume(volume)

        override fun setAudioPlayerListener(listener: IAudioFilePlayerListener?) = player.setAudioPlayerListener(listener)
    }

    /**
     * The session's results, handed on to ChannelCallbacks.
     */
    private val sessionEvents = object : ChannelApiCallback.JoinChannelRes, ChannelApiCallback.ChannelText,
            ChannelApiCallback.ChannelTextRes {

        // A failure reaches JoinChannelFail observers for any context and skips voice. On success,
        // voice is joined only for this app's current join, using the stored openOther. For
        // example, a result for context 5 while channelContext is 7 joins no voice but still
        // notifies JoinChannelSuccess.
        override fun onJoinChannelRes(context: Long, success: Boolean, asid: Long, sid: Long, ssid: Long, errId: Int) {
            SLog.info(tag, "onJoinChannelRes $context $success $asid $sid $ssid $errId current $channelContext")
            if (!success) {
                Transfer.getObserver(ChannelCallbacks.JoinChannelFail::class.java).onJoinChannelFail(context, asid, sid, ssid, errId)
                return
            }
            if (context == channelContext) {
                AudioApi.joinChannel(sid, ssid, null, false, openOther, false)
            }
            Transfer.getObserver(ChannelCallbacks.JoinChannelSuccess::class.java).onJoinChannelSuccess(context, asid, sid, ssid)
        }

        // Packs the fields into one ChannelChatTextMessage in the order uid, nick, sid, text,
        // extInfo.
        override fun onChannelText(sid: Long, uid: Long, nick: String?, text: String, extInfo: SparseArray<ByteArray>?) {
            Transfer.getObserver(ChannelCallbacks.ChannelChatText::class.java)
                    .onChannelChatText(ChannelChatTextMessage(uid, nick, sid, text, extInfo))
        }

        // The send result code is passed on as is.
        override fun onChannelTextRes(reason: Int) {
            Transfer.getObserver(ChannelCallbacks.ChatSendTextRes::class.java).reason(reason)
        }
    }

    override fun onAudioVolume(me: Boolean, uid: Long, volume: Int) {
        Transfer.getObserver(ChannelCallbacks.AudioVolume::class.java).onAudioVolume(me, uid, volume)
    }

    /**
     * Passes the whole buffer as offset 0 and length data.size; an empty array gives length 0.
     */
    override fun onAudioCapturePcmData(taskId: Long, data: ByteArray, sampleRate: Int, channel: Int) {
        Transfer.getObserver(ChannelCallbacks.AudioCapturePcmData::class.java)
                .onAudioCapturePcmData(taskId, data, 0, data.size)
    }
}
