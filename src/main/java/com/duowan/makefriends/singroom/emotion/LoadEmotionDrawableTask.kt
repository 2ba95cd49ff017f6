/*
 * Turns one received emotion and its config into drawables and announces them. doInBackground
 * builds the list through buildDrawables, and onSuccess passes the result to notifyEmotion.
 * notifyEmotion wraps the first animation, with an optional result drawable, into an
 * EmotionUsedWrapper and sends it to EmotionNotification observers.
 */
package com.duowan.makefriends.singroom.emotion

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.singroom.emotion.helper.EmotionUtil
import com.duowan.makefriends.singroom.emotion.pojo.RoomEmotion
import com.duowan.makefriends.singroom.emotion.pojo.RoomEmotionConfig
import com.duowan.makefriends.singroom.emotion.ui.EmotionUsedWrapper
import com.zallanex.taskscheduler.Task

/**
 * 加载动画任务
 * 绘制图片 + 动画，最多两个图片
 */
class LoadEmotionDrawableTask(
        private val roomEmotion: RoomEmotion,
        private val emotionConfig: RoomEmotionConfig)
    : Task<List<Drawable>>() {

    override fun doInBackground(): List<Drawable>? {
        return buildDrawables()
    }

    override fun onSuccess(result: List<Drawable>) {
        notifyEmotion(result)
    }

    /**
     * 组装动画
     */
    fun buildDrawables(): MutableList<Drawable>? {
        val drawables = mutableListOf<Drawable>()
        // An exception returns whatever was added before it, which may be an empty list.
        try {
            val drawable = EmotionUtil.getAnimationDrawable(emotionConfig) //长图 动画效果
            // Without the main animation nothing can be shown, so null is returned instead of a
            // partial list.
            drawable ?: return null

            if (emotionConfig.type == 1) {
                drawables.add(drawable)
            }
            // 组合功能
            else {
                // Emotions that are not type 1 also get a result image. It is the combined
                // drawable when the broadcast carried ids and resultCount is 3; otherwise it is
                // the single frame at endTime, the result index from the broadcast.
                val combinedDrawable = if (roomEmotion.emotionIds != null && emotionConfig.resultCount.toInt() == 3) {
                    EmotionUtil.getCombinedDrawable(emotionConfig, roomEmotion.emotionIds)
                } else {
                    EmotionUtil.getFrameDrawable(emotionConfig, roomEmotion.endTime.toInt()) //结果图片
                }
                drawables.add(drawable)
                combinedDrawable?.let { drawables.add(combinedDrawable) }
            }
        } catch (e: Exception) {
            SLog.error("LoadEmotionDrawableTask", "->doInBackground:$e")
        }

        return drawables
    }

    /**
     * 通知表情
     *
     * @param result
     */
    fun notifyEmotion(result: List<Drawable>) {
        var emotionUsedWrapper : EmotionUsedWrapper? = null
        // Nothing is sent unless the first drawable is an AnimationDrawable, so an empty list ends
        // here.
        if (result.isNotEmpty() && result[0] is AnimationDrawable) {
            val drawable = result[0] as AnimationDrawable//动画
            //表情的时效：按表情显示次数的动画时间限制
            val duration =
                    emotionConfig.repeatCount * emotionConfig.animationDuration - EmotionUtil.getFrameDuration(emotionConfig)
            // With one drawable only the animation is shown. With two, result[1] follows it and
            // stopDelayMillis takes resultDuration. The duration above is repeatCount times
            // animationDuration minus one frame duration: for example, 3, 1000 and 100 give 2900.
            if (result.size == 1) {
                emotionUsedWrapper = EmotionUsedWrapper(roomEmotion.updateTime, drawable, duration, isBigEmotion = roomEmotion.visible)
            } else {
                emotionUsedWrapper = EmotionUsedWrapper(roomEmotion.updateTime, drawable, duration, isBigEmotion = roomEmotion.visible,
                        resultDrawable = result[1], stopDelayMillis = emotionConfig.resultDuration)
            }
            Transfer.getObserver(EmotionNotification::class.java).onEmotion(emotionUsedWrapper)
        }
    }

}
