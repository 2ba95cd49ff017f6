/*
 * Wraps one emotion config as a diff-adapter item. Identity and UI sameness are both decided by
 * emotionId alone.
 */
package com.duowan.makefriends.singroom.emotion.ui

import com.duowan.makefriends.common.provider.INoProGuard
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.emotion.pojo.RoomEmotionConfig
import com.zallanex.diffadapter.data.BaseMutableData

class RoomEmotionUIData(var emotionConfig: RoomEmotionConfig): BaseMutableData<RoomEmotionUIData>(), INoProGuard {
    companion object {
        private val ITEM_ID = R.layout.sing_room_emotion_item
        fun getItemId(): Int{
            return ITEM_ID
        }
    }
    /**
     * Only emotionId is compared, so a config change with the same id counts as unchanged UI.
     */
    override fun areUISame(data: RoomEmotionUIData): Boolean {
        return emotionConfig.emotionId == data.emotionConfig?.emotionId
    }

    override fun uniqueItemFeature(): Any {
        return emotionConfig.emotionId
    }

    /**
     * The item view id is a layout resource, and RoomEmotionHolder returns the same value.
     */
    override fun getItemViewId(): Int {
        return RoomEmotionUIData.getItemId()
    }
}
