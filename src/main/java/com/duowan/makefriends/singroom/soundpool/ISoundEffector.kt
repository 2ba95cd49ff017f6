/*
 * Declares a short sound effect service that preloads resources, plays one with a volume, loop
 * count and strategy, and can stop, pause, resume or release it.
 */
package com.duowan.makefriends.singroom.soundpool

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * 短音音效
 */
interface ISoundEffector : ICoreApi {

    fun preLoad(resArr: IntArray)

    /**
     * When no volume is passed, the companion's shared default is used.
     */
    fun play(
        resId: Int,
        volume: Float = getDefaultVolume(),
        loop: Int = 0,
        strategy: PlayStrategy = PlayStrategy.COEXIST
    )

    fun stop(resId: Int)

    fun release()

    fun pause(resId: Int)

    fun resume(resId: Int)

    companion object{

        private var defaultVolume = 0.5f

        fun getDefaultVolume() : Float {
            return defaultVolume
        }

    }
}
