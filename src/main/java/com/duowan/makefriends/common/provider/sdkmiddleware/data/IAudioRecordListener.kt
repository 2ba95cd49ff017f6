package com.duowan.makefriends.common.provider.sdkmiddleware.data

import com.yy.audioengine.AudioRecordToolWrap

/**
 * The app's listener of a voice recording: the audio engine's record listener under the app's
 * name.
 */
interface IAudioRecordListener : AudioRecordToolWrap.AudioRecordListener
