/*
 * Caches the room's big emotion configs, which are fetched once, and publishes them as UI data.
 * queryEmotionIfNeeded asks for configs only while the cache is empty. onEmotionFetched fills the
 * cache, starts downloading the emotion resources and pushes one RoomEmotionUIData per config to
 * the LiveData. Lookups by id read the same cache.
 */
package com.duowan.makefriends.singroom.emotion

import android.arch.lifecycle.LiveData
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.emotion.helper.EmotionResDownload
import com.duowan.makefriends.singroom.emotion.pojo.RoomEmotionConfig
import com.duowan.makefriends.singroom.emotion.ui.RoomEmotionUIData
import com.zallanex.hub_annotation.HubInject

@HubInject(api = [IRoomEmotion::class])
class RoomEmotionImpl: IRoomEmotion {
    private val uiDataLiveData = SafeLiveData<List<RoomEmotionUIData>>()
    private val emotionConfigs = mutableListOf<RoomEmotionConfig>()
    private val resDownload = EmotionResDownload()

    override fun onCreate() {
        Transfer.register(this)
    }


    override fun queryEmotionIfNeeded() {
        if (emotionConfigs.isEmpty()) {
            AbstractPluginLannoVo.instance.queryXhRoomBigEmotion()
        }
    }

    override fun onEmotionFetched(bigEmotionConfigs: MutableList<RoomEmotionConfig>) {
        // Once the cache holds entries, later deliveries are ignored, so configs are never
        // appended twice. An empty delivery leaves the cache empty, so the next delivery is still
        // accepted.
        if (emotionConfigs.isEmpty()) {
            emotionConfigs.addAll(bigEmotionConfigs)
            resDownload.downloadEmotionAsync(bigEmotionConfigs)

            val uiData = mutableListOf<RoomEmotionUIData>().apply {
                bigEmotionConfigs.forEach {
                    add(RoomEmotionUIData(it))
                }
            }
            uiDataLiveData.setValue(uiData)
        }
    }

    override fun emotionUIDatas(): LiveData<List<RoomEmotionUIData>> {
        return uiDataLiveData
    }

    override fun getRoomEmotionConfig(emotionId: Int): RoomEmotionConfig? {
        // Returns null when the id is not cached, which includes every call made before the
        // configs arrive.
        return emotionConfigs.firstOrNull { it.emotionId == emotionId }
    }

    override fun useEmotion(emotionId: Int) {
        AbstractPluginLannoVo.instance.useEmotionReq(emotionId)
    }


}
