/*
 * Core API for room emotions: the UI reads the emotion list and configs by id, while the protocol
 * layer pushes fetched configs in through onEmotionFetched.
 */
package com.duowan.makefriends.singroom.emotion

import android.arch.lifecycle.LiveData
import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.singroom.emotion.pojo.RoomEmotionConfig
import com.duowan.makefriends.singroom.emotion.ui.RoomEmotionUIData

interface IRoomEmotion : ICoreApi {

    fun queryEmotionIfNeeded()

    // 使用表情，去告知服务器用了
    fun useEmotion(emotionId: Int)

    /**
     * 表情列表给UI
     */
    fun emotionUIDatas() : LiveData<List<RoomEmotionUIData>>

    /**
     * 根据表情的id获取表情
     */
    fun getRoomEmotionConfig(emotionId: Int): RoomEmotionConfig?

    // 服务器返回的表情配置
    fun onEmotionFetched(bigEmotionConfigs: MutableList<RoomEmotionConfig>)
}
