/*
 * Observer callback that receives each prepared emotion for display.
 */
package com.duowan.makefriends.singroom.emotion

import com.duowan.makefriends.singroom.emotion.ui.EmotionUsedWrapper

interface EmotionNotification {
    fun onEmotion(emotionUsedWrapper: EmotionUsedWrapper)
}
