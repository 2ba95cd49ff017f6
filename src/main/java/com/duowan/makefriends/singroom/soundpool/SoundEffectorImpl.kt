/*
 * Plays short sound effects from raw resources through a SoundPool that is built lazily and holds
 * at most five streams. Each public call posts its work to one handler. That work creates the pool
 * if needed, loads each resource once into loadedEffects, and then plays, stops, pauses or resumes
 * the resource's stream. A play for a sample that is still loading is held through autoPlay and
 * replayed when onLoadComplete reports the sample ready.
 */
package com.duowan.makefriends.singroom.soundpool

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.singroom.api.ISinging
import com.zallanex.hub_annotation.HubInject
import com.zallanex.taskscheduler.TaskScheduler

/**
 * 只做短音效播放器不做软编播放；
 * 单个并发只支持5个短音效；
 *
 * 1、支持播放策略，默认 [PlayStrategy#COEXIST] 音效共存；
 * 2、默认一个虚拟通道执行播放操作;
 */
@HubInject(api = [ISoundEffector::class])
class SoundEffectorImpl : ISoundEffector, SoundPool.OnLoadCompleteListener {

    /**
     * Set to null by release on the caller's thread and rebuilt by ensureSoundPool on a later
     * posted call.
     */
    @Volatile
    private var soundPool: SoundPool? = null

    private val logger: SLogger = SLoggerFactory.getLogger(Transfer.getHub(ISinging::class.java).getLogTag("SoundEffectorImpl"))

    /**
     * Keyed by resource id; each entry keeps the SoundPool sample id and the id of the latest
     * stream started for it.
     */
    private val loadedEffects = mutableMapOf<Int, SoundEffectRes>()
    /**
     * One queue runs every public operation in call order, so the cache and the pool are changed
     * from a single place.
     */
    private val handler: Handler = TaskScheduler.provideHandler("sound_effect")

    override fun onCreate() {

    }

    private fun ensureSoundPool() {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= 21) {
                soundPool = SoundPool.Builder().setMaxStreams(5).setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(
                        AudioAttributes.CONTENT_TYPE_MUSIC).build()).build()
            } else {
                soundPool = SoundPool(5, AudioManager.STREAM_MUSIC, 0)
            }
            soundPool?.setOnLoadCompleteListener(this)
        }
    }

    /**
     * 1、缓存音效；
     */
    override fun preLoad(resArr: IntArray) {
        handler.post {
            ensureSoundPool()
            resArr.forEach {
                loadSoundEffectRes(it, ISoundEffector.getDefaultVolume(), 0)
            }
        }
    }

    /**
     * While the sample is loading, this only sets autoPlay. Once it has loaded, it plays at once
     * with the same volume on both channels, priority 0 and normal rate.
     */
    override fun play(resId: Int, volume: Float, loop: Int, strategy: PlayStrategy) {
        handler.post {
            ensureSoundPool()
            loadSoundEffectRes(resId, volume, loop)?.also {
                if (!it.isLoadComplete) {
                    it.autoPlay = true
                    logger.info("[play] wait for complete, resId: ${getResourceName(resId)}")
                } else {
                    it.autoPlay = false
                    // REPLACE stops only the stream recorded in steamId, which is the most recent
                    // one, because each successful play overwrites it.
                    if (strategy == PlayStrategy.REPLACE) {
                        stopSound(resId)
                    }

                    val steamId = soundPool?.play(it.soundId, volume, volume, 0, loop, 1.0f) ?: return@also
                    // A stream id of 0 means SoundPool started nothing, so the earlier steamId is
                    // kept.
                    if (steamId != 0) {
                        it.steamId = steamId
                        logger.info("[play] suc, resId: ${getResourceName(resId)}, steamId: $steamId")
                    } else {
                        logger.error("[play] fail, resId: ${getResourceName(resId)}, code: $steamId")
                    }
                }
            }
        }
    }

    private fun stopSound(resId: Int) {
        loadedEffects[resId]?.also {
            // Clearing autoPlay also cancels a play that is still waiting for its load to finish.
            it.autoPlay = false
            soundPool?.stop(it.steamId)
        }
    }

    override fun stop(resId: Int) {
        handler.post {
            logger.info("[stop] resId: ${getResourceName(resId)}, effectRes: ${loadedEffects[resId]}")
            stopSound(resId)
        }
    }

    override fun pause(resId: Int) {
        handler.post {
            logger.info("[pause] resId: ${getResourceName(resId)}, effectRes: ${loadedEffects[resId]}")
            loadedEffects.get(resId)?.also {
                it.autoPlay = false
                soundPool?.pause(it.steamId)
            }
        }
    }

    override fun resume(resId: Int) {
        handler.post {
            logger.info("[resume] resId: ${getResourceName(resId)}, effectRes: ${loadedEffects[resId]}")
            loadedEffects.get(resId)?.also {
                soundPool?.resume(it.steamId)
            }
        }
    }

    private fun getResourceName(resId: Int): String {
        return AppContext.self().resources.getResourceName(resId)
    }

    override fun release() {
        // Queued work is dropped first so that none of it runs against the pool being released.
        handler.removeCallbacksAndMessages(null)
        soundPool?.setOnLoadCompleteListener(null)
        soundPool?.release()
        soundPool = null

        // The clear is posted so it runs on the handler ahead of any call made after release. Such
        // a call then sees an empty cache and reloads into a new pool.
        handler.post {
            loadedEffects.clear()
        }
    }

    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        logger.info("[onLoadComplete] sampleId: $sampleId, status: $status")
        // Status 0 means the sample loaded. The entry is found by its sample id, and a deferred
        // request is replayed as COEXIST with the volume and loop stored on it.
        if (status == 0) {

            loadedEffects.keys.forEach { resId ->
                loadedEffects[resId]?.also {
                    if (sampleId == it.soundId) {
                        it.isLoadComplete = true
                        if (it.autoPlay) {
                            play(resId, it.volume, it.loop, PlayStrategy.COEXIST)
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads a resource only on first use. A sample id of 0 from load means failure: nothing is
     * cached, null is returned, and play does nothing. For an entry already cached, only volume
     * and loop are updated, so a deferred play uses the latest values.
     */
    private fun loadSoundEffectRes(resId: Int, volume: Float, loop: Int): SoundEffectRes? {

        if (loadedEffects[resId] == null) {
            soundPool?.load(AppContext.self(), resId, 1)?.takeIf { it != 0 }?.also {
                loadedEffects[resId] = SoundEffectRes(it,0,volume,loop)
            }
        } else {
            loadedEffects.get(resId)?.volume = volume
            loadedEffects.get(resId)?.loop = loop
        }

        logger.info("[getSoundEffectRes] resId: ${getResourceName(resId)}, effectRes: ${loadedEffects[resId]}")

        return loadedEffects[resId]
    }

    /**
     * soundId is fixed by the load, and steamId stays 0 until a play succeeds.
     */
    data class SoundEffectRes(val soundId: Int,
                              var steamId: Int = 0,
                              var volume: Float = ISoundEffector.getDefaultVolume(),
                              var loop: Int = 0,
                              var autoPlay: Boolean = false,
                              var isLoadComplete: Boolean = false
    )
}
