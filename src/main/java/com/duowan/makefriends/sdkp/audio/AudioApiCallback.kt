/*
 * Groups three listener interfaces that audio code looks up as observers: per-speaker volume
 * levels, changes of mic and capture state, and raw captured PCM frames.
 */
package com.duowan.makefriends.sdkp.audio

/**
 * What AudioApi reports to its observers (Transfer.register).
 */
interface AudioApiCallback {

    interface AudioVolume {
        /**
         * me is true for the local capture, whose uid is the login uid; otherwise uid is the
         * speaker's.
         */
        fun onAudioVolume(me: Boolean, uid: Long, volume: Int)
    }

    /**
     * Comparing each last value with its current value tells a listener which of the two flags
     * changed; the signature also allows both to change in one call.
     */
    interface MicOperationNotify {
        /**
         * The user's mic and the audio capture (mic or file publishing), before and after the
         * change.
         */
        fun onMicStatueChange(lastMicOpen: Boolean, micOpen: Boolean, lastCaptureEnabled: Boolean, captureEnabled: Boolean)
    }

    /**
     * taskId lets a listener skip frames that belong to a recording it did not start.
     */
    interface AudioCapturePcmData {
        /**
         * The PCM captured for the task that startRecordPcm returned.
         */
        fun onAudioCapturePcmData(taskId: Long, data: ByteArray, sampleRate: Int, channel: Int)
    }
}
