/*
 * Carries one emotion use to the seat views: the sender's uid, the animation, and its timings,
 * with an optional result image.
 */
package com.duowan.makefriends.singroom.emotion.ui

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable

data class EmotionUsedWrapper(val uid: Long,
                              val animDrawable: AnimationDrawable,
                              val playTimeMillis: Long,
                              val isBigEmotion: Boolean,
                              val resultDrawable:Drawable? = null,
                              val stopDelayMillis:Long = 0L
)
