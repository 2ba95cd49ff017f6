/*
 * Calls run createRecord with the file path, then startRecord and stopRecord, then destroyRecord,
 * and the audio engine's listener, or null, hears the recording.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.data

import com.yy.audioengine.AudioRecordToolWrap

/**
 * Records the mic into a voice file (IAudioEx.audioRecord).
 */
interface IAudioRecord {

    fun createRecord(path: String)

    fun setAudioRecordListener(listener: AudioRecordToolWrap.AudioRecordListener?)

    fun startRecord()

    fun stopRecord()

    fun destroyRecord()
}
