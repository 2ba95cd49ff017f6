/*
 * Wraps the SDK audio services looked up through Transfer in one singleton: playing a file,
 * recording to a file, and the channel's listen-other flag. The recorder is fetched once, when the
 * object is first initialized, and every recording call reuses it. The player is looked up again
 * on each start and stop call. Playback reports back only when it reaches its maximum play time,
 * by notifying the OnPlayerSpeechEnd observers registered with Transfer.
 */
package com.duowan.makefriends.common.media

import com.duowan.makefriends.common.provider.sdkmiddleware.api.IAudioEx
import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecord
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecordListener
import com.duowan.makefriends.common.provider.sdkmiddleware.data.IAudioRecordPlayer
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog

public object MediaSdkAdapter {

    private var initialized = false

    private val recorder: IAudioRecord

    /**
     * Read from the channel implementation on every access rather than cached, so it follows
     * setListenOther.
     */
    val listenOther : Boolean get() = Transfer.getImpl(IChannel::class.java).listenOther


    /**
     * Runs on first access to the object; binding the recorder here means startRecording and
     * stopRecording act on the same instance.
     */
    init {
        Transfer.register(this)
        initialized = true
        recorder = Transfer.getImpl(IAudioEx::class.java).audioRecord
    }

    public fun startPlayAudio(filePath: String) {
        SLog.info("MediaSdkAdapter", "startPlayAudio " + filePath)
        val audioRecordPlayer = Transfer.getImpl(IAudioEx::class.java).audioRecordPlayer
        audioRecordPlayer.openFile(filePath);
        // Only the max-play-time callback is acted on; errors, first data and normal stops raise
        // no event.
        audioRecordPlayer.setPlayerListener(object: IAudioRecordPlayer.PlayerListener {
            override fun onAudioPlayStatus(playedTime: Long, totalTime: Long, remainTime: Long) {
            }

            override fun onAudioPlayError() {
            }

            override fun onFirstStartPlayData() {
            }

            override fun onStopPlayData(playedTime: Long, totalTime: Long) {
            }

            override fun onReachMaxPlayTime(playedTime: Long, totalTime: Long) {
                Transfer.getObserver(IMediaCallbacks.OnPlayerSpeechEnd::class.java).onPlayerSpeechEnd(OnPlayerSpeechEnd_EventArgs())
            }

        });
        audioRecordPlayer.play()
    }

    public fun stopPlayAudio() {
        val audioRecordPlayer = Transfer.getImpl(IAudioEx::class.java).audioRecordPlayer
        // The player is stopped before it is destroyed.
        audioRecordPlayer.stop()
        audioRecordPlayer.destroy()
    }

    public fun startRecording(filePath: String, cb: IAudioRecordListener) {
        SLog.info("MediaSdkAdapter", "startRecorderAudio " + filePath)
        // The record must be created before the listener is set and recording starts; cb then
        // receives the recorder's events.
        recorder.createRecord(filePath)
        recorder.setAudioRecordListener(cb)
        recorder.startRecord()
    }

    /**
     * filePath is only logged. The recorder is stopped, then destroyed.
     */
    public fun stopRecording(filePath: String?) {
        SLog.info("MediaSdkAdapter", "stopRecorderAudio " + filePath)
        recorder.stopRecord()
        recorder.destroyRecord()
    }

    public fun setListenOther(isListen: Boolean) {
        Transfer.getImpl(IChannel::class.java).listenOther(isListen)
    }

}
