/*
 * Wraps one RTC engine for voice-room audio. init creates the engine once, with an event handler
 * that forwards volume and captured PCM. joinChannel and leaveChannel bracket channel membership,
 * and the mic, saver, PCM capture and file player only act inside them. Mic state is split between
 * micOpen (the user's own mic) and micEnabled (engine audio on, possibly only to publish a file),
 * while audioFilePlaying keeps audio enabled for a publishing file player after the mic closes.
 * Each mic change reports the old and new flags to MicOperationNotify observers, and a finished
 * PCM capture goes with its task id to AudioCapturePcmData observers.
 */
package com.duowan.makefriends.sdkp.audio

import android.content.Context
import android.os.SystemClock
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioFilePlayerListener
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecord
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecordPlayer
import com.duowan.makefriends.framework.appinfo.AppInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.util.CContext
import com.duowan.makefriends.framework.util.MethodStackTrace
import com.duowan.makefriends.sdkp.login.RunTimeCallback
import com.yy.audioengine.AudioRecordPlayerImpl
import com.yy.audioengine.AudioRecordToolWrap
import com.yy.yylivesdk4cloud.YYLiveAPI
import com.yy.yylivesdk4cloud.YYLiveAudioFilePlayer
import com.yy.yylivesdk4cloud.YYLiveRtcEngine
import com.yy.yylivesdk4cloud.YYLiveRtcEventHandler
import java.io.ByteArrayOutputStream

object AudioApi {

    /**
     * Until createRecord runs, wrap is null, so setting the listener and starting or stopping
     * recording are silent no-ops.
     */
    val audioRecord = object : IAudioRecord {
        private var wrap: AudioRecordToolWrap? = null
        override fun createRecord(path: String) {
            // Destroying first means only one recorder exists at a time; a repeated createRecord
            // releases the previous one instead of dropping it.
            destroyRecord()
            SLog.info(TAG, "createRecord ${path}")
            wrap = AudioRecordToolWrap()
            wrap?.setVoiceFilePath(path)
        }

        override fun setAudioRecordListener(listener: AudioRecordToolWrap.AudioRecordListener?) {
            wrap?.setAudioRecordListener(listener)
        }

        override fun startRecord() {
            SLog.info(TAG, "startRecord ${wrap}")
            wrap?.startRecord()
            // The volume goes to 100 only after recording starts, and stopRecord sets it back to 0
            // before stopping.
            wrap?.setVoiceVolume(100)
        }

        override fun stopRecord() {
            SLog.info(TAG, "stopRecord ${wrap}")
            wrap?.setVoiceVolume(0)
            wrap?.stopRecord()
        }

        override fun destroyRecord() {
            SLog.info(TAG, "destroyRecord ${wrap}")
            wrap?.destroy()
            wrap = null
        }
    }

    val audioRecordPlayer = AudioRecordPlayerImpl() as IAudioRecordPlayer

    private const val TAG = "AudioApi"

    /**
     * init picks between these two app ids by testEnv: true passes APP_ID_IP_TEST and false passes
     * APP_ID_TEST.
     */
    private const val APP_ID_TEST = "10001"
    private const val APP_ID_IP_TEST = "10002"

    private const val CHANNEL_ID = 100L

    /**
     * The engine stays null until init, so every engine call before then is skipped by the safe
     * calls.
     */
    private var engine : YYLiveRtcEngine? = null
    /**
     * This is set in joinChannel and cleared in leaveChannel, and it gates file-player creation,
     * opening the mic, the audio saver and PCM capture.
     */
    private var joined : Boolean = false

    /*OPEN MIC STATE HOLD*/
    private var audioFilePlaying : Boolean = false
    /**
     * This becomes true once openMicWithProfile runs with a valid token, even when it is only
     * publishing a file. Only closeMic clears it, once neither the mic nor file publishing is
     * active.
     */
    private var micEnabled : Boolean = false
    /**
     * This is set only by a mic open that is not for the file player, and cleared by
     * closeMic(false).
     */
    private var micOpen : Boolean = false

    private var playing : Boolean = false
    /**
     * Nothing resets this, so init does its setup at most once.
     */
    private var initialized = false
    /**
     * This holds the join-time preference, which closeMic restores when it disables audio. Opening
     * the mic forces low latency on.
     */
    private var lowLatency : Boolean = false
    private var ssid: Long = 0L
    private var sid: Long = 0L

    /**
     * startRecordPcm returns this id, and it is delivered with the PCM bytes so callers can match
     * results to requests.
     */
    private var pcmRecordTaskId: Long = -1L
    private var pcmStream : ByteArrayOutputStream? = null
    /**
     * This is an elapsedRealtime value in ms; the first captured frame after it ends the capture.
     * It is -1 when idle.
     */
    private var pcmDeadline : Long = -1L
    /**
     * This gates the capture callback and makes stopPcmRecording deliver only once per capture.
     */
    private var recordingPcm = false
    private var audioSaving = false

    /**
     * This supplies loginUid. When it is null or returns 0, joinChannel does nothing and local
     * volume is reported for uid 0.
     */
    private var callback: RunTimeCallback? = null

    fun getSid() : Long {
        return sid
    }

    fun getSsid(): Long {
        return ssid
    }

    fun isPlaying() : Boolean {
        return playing
    }

    fun getAudioFilePlayer(): IAudioFilePlayer {
        return audioFilePlayer
    }

    /**
     * create only works while joined and destroys any previous player first. If create was given
     * publishEnable, resume with a non-empty token publishes the file through
     * openMicWithProfile(openWithFilePlayer = true). pause undoes this through closeMic(true).
     */
    private val audioFilePlayer = object : IAudioFilePlayer{
        private var player : YYLiveAudioFilePlayer? = null
        private var listener: IAudioFilePlayerListener? = null
        private var publishEnabled : Boolean = false

        override fun create(publishEnable: Boolean) {
            destroy()
            SLog.info(TAG, "audioFilePlayer create ${player} ${joined}")
            // Returning here after destroy leaves player null, so every later call is a logged
            // no-op until create runs again while joined.
            if (!joined) return
            player = engine?.createAudioFilePlayer()
            player?.setPlayerNotify(object : YYLiveAudioFilePlayer.IYYLiveAudioFilePlayerCallback {
                override fun onAudioFilePlayEnd() {
                    SLog.info(TAG, "audioFilePlayer onPlayEnd")
                    listener?.onPlayEnd()
                }
            })
            publishEnabled = publishEnable
        }

        override fun destroy() {
            SLog.info(TAG, "audioFilePlayer destroy ${player}")
            player?.let {
                engine?.destroyAudioFilePlayer(it)
            }
            publishEnabled = false
            // Clearing this lets the closeMic that follows in leaveChannel disable engine audio.
            audioFilePlaying = false
            player = null
        }

        override fun openFile(path: String) {
            SLog.info(TAG, "audioFilePlayer openFile ${player} ${path}")
            player?.open(path)
        }

        override fun close() {
            SLog.info(TAG, "audioFilePlayer close ${player}")
            player?.close()
        }

        override fun play() {
            SLog.info(TAG, "audioFilePlayer play ${player}")
            player?.play()
        }

        override fun stop() {
            SLog.info(TAG, "audioFilePlayer stop ${player}")
            player?.stop()
        }

        override fun pause() {
            SLog.info(TAG, "audioFilePlayer pause ${player}")
            // This is cleared before closeMic(true), so closeMic can disable audio if the user's
            // own mic is also closed; closeMic(true) leaves micOpen unchanged.
            audioFilePlaying = false
            player?.pause()
            player?.let {
                it.enablePublish(false)
                closeMic(true)
            }
        }

        override fun resume(token: ByteArray?) {
            SLog.info(TAG, "audioFilePlayer resume ${player}")
            player?.resume()

            // Without publishEnable from create or a non-empty token, playback resumes locally and
            // mic state is not touched.
            if (publishEnabled && token != null && token.isTokenValid()) {
                player?.let {
                    it.enablePublish(true)
                    audioFilePlaying = true
                    // Passing true keeps micOpen as it is, and if the user's mic is closed it
                    // mutes mic capture, so only the file is published.
                    openMicWithProfile(token, true)
                }
            }
        }

        override fun seek(time: Long) {
            SLog.info(TAG, "audioFilePlayer seek ${player} ${time}")
            player?.seek(time)
        }

        override fun getTotalPlayTimeMs(): Long {
            return player?.totalPlayTimeMS ?: 0L
        }

        override fun getCurPlayTimeMs(): Long {
            return player?.currentPlayTimeMS ?: 0L
        }

        override fun setPlayVolume(volume: Int) {
            SLog.info(TAG, "audioFilePlayer setPlayVolume ${player} $volume")
            player?.setPlayVolume(volume)
        }

        override fun setAudioPlayerListener(listener: IAudioFilePlayerListener?) {
            this.listener = listener
        }
    }

    fun isMicOpen(): Boolean {
        return micOpen
    }

    fun isSpeakerphoneEnabled(): Boolean {
        return engine?.isSpeakerphoneEnabled ?: false
    }

    /**
     * A null or empty array is invalid. openMicWithProfile then skips all engine calls but still
     * notifies observers.
     */
    private fun ByteArray?.isTokenValid() = this != null && this.isNotEmpty()

    private fun notifyLocalVolume(volume: Int) {
        Transfer.getObserver(AudioApiCallback.AudioVolume::class.java).onAudioVolume(true, callback?.loginUid() ?: 0L, volume)
    }

    private fun notifyRemoteVolume(appUid: Long, volume: Int) {
        Transfer.getObserver(AudioApiCallback.AudioVolume::class.java).onAudioVolume(false, appUid, volume)
    }

    private val msgHandler = object : YYLiveRtcEventHandler {

        override fun onCaptureVolumeIndication(volume: Int, cpt: Int) {
            notifyLocalVolume(volume)
        }

        override fun onAudioCapturePcmData(data: ByteArray?, dataSize: Int, sampleRate: Int, channel: Int) {
            data?.let {
                onAudioCapturePcm(it, dataSize, sampleRate, channel)
            }
        }

        override fun onAudioVolumeIndication(volumes: Array<out YYLiveRtcEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
            // Each remote uid string is parsed as a Long; a non-numeric uid is reported as 0.
            volumes?.toList()?.let { aves ->
                aves.forEach { av ->
                    notifyRemoteVolume(av.uid.toLongOrNull() ?: 0L, av.volume)
                }
            }
        }

        override fun onAudioPlaySpectrumData(data: ByteArray?) {
        }

        override fun onAudioPlayData(data: ByteArray?, length: Long, duration: Long, userAppId: String?, timeMs: Long) {
        }

        override fun onSdkAuthResult(ret: Int) {
        }

        override fun onBizAuthResult(status: Boolean, errorCode: Int) {
        }

        override fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
        }

        override fun onLeaveChannel(result: YYLiveRtcEventHandler.RtcStats?) {
        }

        override fun onConnectionLost() {
        }

        override fun onConnectionInterrupted() {
        }

        override fun onError(errorId: Int) {
        }

        override fun onAudioRouteChanged(routing: Int) {
        }

        override fun onSendAppMsgDataFailedStatus(status: Int) {
        }

        override fun onRecvUserAppMsgData(data: ByteArray?, userAppId: String?) {
        }

        override fun onAudioQuality(userAppId: String?, quality: Int, delay: Short, lost: Short) {
        }
    }

    fun init(applicationContext: Context, logPath: String, testEnv: Boolean, cb: RunTimeCallback) {
        SLog.info(TAG, "init ${initialized} ${testEnv}")
        if (!initialized) {
            initialized = true
            callback = cb
            val anchorId = if (testEnv) APP_ID_IP_TEST else APP_ID_TEST
            // Passing msgHandler here is what routes the engine's volume and PCM events into this
            // object.
            engine = YYLiveRtcEngine.create(applicationContext, anchorId, CHANNEL_ID, msgHandler)
            YYLiveRtcEngine.setLogFile(logPath)
            engine?.apply {
                // Remote and capture volume indication get the same arguments, and their events
                // reach notifyRemoteVolume and notifyLocalVolume.
                enableAudioVolumeIndication(500, 0, 0, 0)
                enableCaptureVolumeIndication(500, 0, 0, 0)
            }
        }
    }

    fun joinChannel(sid: Long, ssid: Long, token: ByteArray?,
                    autoOpenMic: Boolean, openOther: Boolean, lowLatency: Boolean) {
        val uid = callback?.loginUid() ?: 0L
        if (!initialized || uid == 0L) return
        // Leaving first tears down the previous channel's file player, mic, playback, PCM capture
        // and saver before the new state is set.
        leaveChannel()
        this.lowLatency = lowLatency
        joined = true
        this.sid = sid
        this.ssid = ssid
        SLog.info(TAG, "joinChannel sid ${sid} ssid ${ssid} token ${token != null} autoOpenMic ${autoOpenMic} openOther ${openOther}")
        // For example, sid 123 and ssid 456 give "123_456_0".
        val channelName = "${sid}_${ssid}_0"
        engine?.setChannelProfile(0)
        // The Long uid is narrowed to Int before being turned into the string id the engine
        // receives.
        engine?.joinChannel(null, channelName, "", uid.toInt().toString(), true)
        YYLiveAPI.sharedInstance().joinMedia(uid, sid, ssid)
        if (openOther) {
            startPlay()
        }
        // With a token and autoOpenMic, openMic forces low latency on; otherwise the caller's
        // lowLatency flag is applied directly.
        if (token != null && autoOpenMic) {
            openMic(token)
        } else {
            enableLowLatency(lowLatency)
        }
    }

    fun startPlay() {
        if (!initialized) return
        SLog.info(TAG, "startPlay")
        engine?.muteAllRemoteAudioStreams(false)
        playing = true
    }

    fun stopPlayAll() {
        if (!initialized) return
        SLog.info(TAG, "stopPlayAll")
        engine?.muteAllRemoteAudioStreams(true)
        playing = false
    }

    fun openMic(token: ByteArray) {
        openMicWithProfile(token)
    }

    fun startAudioSaver(path: String, seconds: Int) {
        if (!initialized || !joined || audioSaving) return
        SLog.info(TAG, "startAudioSaver $path $seconds")
        // The flag is set whatever the engine returns; rst is only logged.
        audioSaving = true
        val rst = engine?.startAudioSaver(path, seconds, 1)
        SLog.info(TAG, "startAudioSaver rst $rst")
    }

    fun stopAudioSaver() {
        // This checks only audioSaving, which can become true only after init and a join.
        if (!audioSaving) return
        SLog.info(TAG, "stopAudioSaver")
        audioSaving = false
        engine?.stopAudioSaver()
    }

    /*return record task id*/
    fun startRecordPcm(minimumDuration: Long) : Long {
        if (!initialized || !joined) return -1L
        SLog.info(TAG,"startRecordPcm $minimumDuration")
        // This discards any stream left over from an earlier capture before a new buffer is made.
        closePcmStream()
        recordingPcm = true
        pcmStream = ByteArrayOutputStream(320)
        pcmDeadline = SystemClock.elapsedRealtime() + minimumDuration
        engine?.enableCapturePcmDataCallBack(true, 8000, 1)
        pcmRecordTaskId = CContext.nextId()
        return pcmRecordTaskId
    }

    fun openMicWithProfile(token: ByteArray,
                           openWithFilePlayer : Boolean = false,
                           profile: Int = 3,
                           commutMode: Int = 1,
                           scenarioMode: Int = 2) {
        if (!initialized || !joined) return
        // These snapshots taken before any change are what observers receive as the previous
        // flags.
        val lastFileFlag = micEnabled
        val lastMicFlag = micOpen
        MethodStackTrace.logStack(TAG, "openMicWithProfile")
        if (AppInfo.isDebug()) {
            SLog.debug(TAG,"openMicWithProfile token size ${token.size}")
        }
        SLog.info(TAG,"openMicWithProfile openWithFilePlayer $openWithFilePlayer profile $profile commutMode $commutMode token ${token.isTokenValid()} scenarioMode $scenarioMode")
        if (token.isTokenValid()) {
            engine?.renewToken(token)
            engine?.setAudioProfile(profile, commutMode, scenarioMode)
            engine?.enableAudio()
            // Low latency is turned on whatever lowLatency was at join; closeMic puts the
            // join-time value back.
            enableLowLatency(true)
            engine?.setMicVolume(100)
            // Volume is first set to 100 and then dropped to 0 only for a file-player open while
            // the user's mic is closed. If the mic is already open it stays at 100.
            if (openWithFilePlayer && !micOpen) {
                engine?.setMicVolume(0)
            }
            if (!openWithFilePlayer) {
                micOpen = true
            }
            micEnabled = true
        }
        // Observers are notified even when the token was invalid and no flag changed.
        Transfer.getObserver(AudioApiCallback.MicOperationNotify::class.java).onMicStatueChange(
            lastMicFlag, micOpen, lastFileFlag, micEnabled
        )
    }

    fun closeMic(closeWithFilePlayer: Boolean = false) {
        if (!initialized) return
        val lastFileFlag = micEnabled
        val lastMicFlag = micOpen
        MethodStackTrace.logStack(TAG, "closeMic")
        SLog.info(TAG,"closeMic $audioFilePlaying closeWithFilePlayer $closeWithFilePlayer isAudioFilePlayingAndPublish $audioFilePlaying")
        // closeMic(true) comes from the file player's pause and leaves the user's mic as it is.
        if (!closeWithFilePlayer) {
            SLog.info(TAG,"setMicVolume 0")
            engine?.setMicVolume(0)
            micOpen = false
        }
        if (!audioFilePlaying && !micOpen) {
            SLog.info(TAG,"disableAudio")
            // Volume is put back to 100, undoing any earlier 0, before engine audio is disabled.
            engine?.setMicVolume(100)
            engine?.disableAudio()
            micEnabled = false
            enableLowLatency(lowLatency)
            // Turning audio off also ends any PCM capture and delivers whatever was collected.
            stopPcmRecording()
        }
        Transfer.getObserver(AudioApiCallback.MicOperationNotify::class.java).onMicStatueChange(
            lastMicFlag, micOpen, lastFileFlag, micEnabled
        )
    }

    private fun enableLowLatency(enable: Boolean) {
        SLog.info(TAG,"enableLowLatency $enable")
        YYLiveAPI.sharedInstance().enableLowLatency(enable)
    }

    fun leaveChannel() {
        if (!initialized || !joined) return
        SLog.info(TAG, "leaveChannel")
        MethodStackTrace.logStack(TAG, "leaveChannel")
        sid = 0
        ssid = 0
        // Destroying the player first clears audioFilePlaying, so closeMic below fully disables
        // engine audio before the engine leaves.
        audioFilePlayer.destroy()
        closeMic()
        stopPlayAll()
        engine?.leaveChannel()
        playing = false
        joined = false
        // By this point closeMic has already delivered any pending capture, so the stream is just
        // closed and dropped.
        closePcmStream()
        recordingPcm = false
        pcmDeadline = -1L
        lowLatency = false
        stopAudioSaver()
    }

    fun setSpeakerVolume(volume: Int) {
        if (!initialized) return
        engine?.setSpeakerphoneVolume(volume)
    }

    /**
     * Only the first dataSize bytes of each frame are kept. A frame arriving exactly at the
     * deadline is still written.
     */
    private fun onAudioCapturePcm(data: ByteArray, dataSize: Int, sampleRate: Int, channel: Int) {
        if (!recordingPcm) return
        val now = SystemClock.elapsedRealtime()
        if (SLog.isDebugEnabled()) {
            SLog.debug(TAG, "onAudioCapturePcmData $data $sampleRate $channel ${now < pcmDeadline} ${pcmStream != null}")
        }
        if (now <= pcmDeadline) {
            pcmStream?.write(data.copyOf(dataSize))
        } else {
            // Delivery waits for the next frame after the deadline, so if frames stop arriving,
            // nothing is delivered until closeMic.
            stopPcmRecording()
        }
    }

    private fun stopPcmRecording() {
        if (!recordingPcm) return
        recordingPcm = false
        pcmStream?.let { stream ->
            engine?.enableCapturePcmDataCallBack(false, 8000, 1)
            // The result is reported with the same 8000 and 1 values used to enable the callback.
            Transfer.getObserver(AudioApiCallback.AudioCapturePcmData::class.java).onAudioCapturePcmData(pcmRecordTaskId, stream.toByteArray(), 8000, 1)
            // After delivery the buffer is emptied, and closePcmStream releases it on the next
            // start or leave.
            stream.reset() //recycle
        }
    }

    private fun closePcmStream() {
        pcmStream?.close()
        pcmStream = null
    }
}
