/*
 * Sets the voice-call stream's volume to the same fraction of its maximum as the music stream's
 * current volume, inside a Runnable given to TaskScheduler.a. When no AudioManager is returned
 * nothing is set, and exceptions are caught and dropped.
 */
package com.duowan.makefriends.sdkmiddleware.util

import android.content.Context
import android.media.AudioManager
import com.duowan.makefriends.framework.context.AppContext
import com.zallanex.taskscheduler.TaskScheduler

object SyncAudioVolumeUtil {
    fun startSync() {
        TaskScheduler.a(Runnable {
            try {
                (AppContext.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.apply {
                    // For example, with music at 10 of 15 and a voice-call max of 5, 10/15*5 ≈
                    // 3.33 is truncated to 3; flags 0 shows no volume UI.
                    val newMax = getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
                    val systemMax = getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    val systemAudio = getStreamVolume(AudioManager.STREAM_MUSIC)
                    // scale the music volume ratio onto the voice call stream
                    setStreamVolume(AudioManager.STREAM_VOICE_CALL, ((systemAudio * 1.0f / systemMax) * newMax).toInt(), 0)
                }
            } catch (e: Exception) {

            }
        })
    }
}
