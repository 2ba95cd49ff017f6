/*
 * Translates media player state callbacks into one integer play state per audio message key and
 * passes it to the supplied callback. Network error, max-wait timeout, error and stop all map to
 * 0, download start maps to 1 and play start to 2, so the receiver only tracks the latest state
 * for each keyId.
 */
package com.duowan.makefriends.msg.widget

import com.duowan.makefriends.common.provider.sdkmiddleware.api.IMediaPlayController

/**
 * Maps media player callbacks to a play state: 0 = idle/stopped, 1 = downloading, 2 = playing.
 */
class AudioMsgPlayController(private val stateCallback: IAudioMsgPlayStateCallback) : IMediaPlayController.StateListener {
    interface IAudioMsgPlayStateCallback {
        fun onAudioPlayStateChange(keyId: Long, state: Int)
    }

    override fun onCheckNetWorkError(keyId: Long, url: String) {
        notifyPlayState(keyId, 0)
    }

    override fun onDownloadOutAutoPlayMaxWaitTime(keyId: Long, url: String) {
        notifyPlayState(keyId, 0)
    }

    override fun onError(keyId: Long, url: String) {
        notifyPlayState(keyId, 0)
    }

    override fun onStartDownload(keyId: Long, url: String) {
        notifyPlayState(keyId, 1)
    }

    override fun onStartPlay(keyId: Long, url: String) {
        notifyPlayState(keyId, 2)
    }

    /**
     * Reports 0 whether playback finished or was interrupted, because isPlayFinish is not used.
     */
    override fun onStopPlay(keyId: Long, url: String, isPlayFinish: Boolean) {
        notifyPlayState(keyId, 0)
    }

    private fun notifyPlayState(keyId: Long, state: Int) {
        stateCallback.onAudioPlayStateChange(keyId, state)
    }

}
