/*
 * A check takes a context and reports through the callback's onResult, with granted true only when
 * the mic is found to record.
 */
package com.duowan.makefriends.common.provider.settings

import android.content.Context
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * Whether the microphone really records: the permission and a probe recording.
 */
interface IAudioPermission : ICoreApi {

    interface AudioPermissionCallback {
        fun onResult(granted: Boolean)
    }

    fun checkAudioPermission(context: Context, callback: AudioPermissionCallback)
}
