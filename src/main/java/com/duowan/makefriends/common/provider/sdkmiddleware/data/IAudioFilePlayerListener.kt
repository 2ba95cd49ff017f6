/*
 * Single-method listener; onPlayEnd carries no arguments, so implementers learn only that playback
 * stopped.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.data

/**
 * Describe: 音乐播放完成之后的结果回调
 */
interface IAudioFilePlayerListener {
    fun onPlayEnd()
}
