/*
 * Two runnables share the view's message queue: a one-shot start task and a flip task that reposts
 * itself, and stopAutoFlip removes both. For startAutoFlip(1000, cb), cb runs at 1 s, the first
 * flip comes at 4 s and the next ones every 3 s after that.
 */
package com.duowan.makefriends.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewAnimator

/**
 * A banner that shows its items one after the other: [startAutoFlip] waits the delay, runs the
 * start action and then turns to the next item every few seconds (from the last back to the
 * first) until [stopAutoFlip].
 */
open class BannerSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ViewAnimator(context, attrs) {

    private val flipTask: Runnable = object : Runnable {
        override fun run() {
            showNext()
            postDelayed(this, FLIP_INTERVAL)
        }
    }
    private var startTask: Runnable? = null

    fun startAutoFlip(delayMillis: Long, onStart: (() -> Unit)?) {
        // Clearing first keeps a second call from running two flip loops at once.
        stopAutoFlip()
        val task = Runnable {
            startTask = null
            onStart?.invoke()
            postDelayed(flipTask, FLIP_INTERVAL)
        }
        startTask = task
        postDelayed(task, delayMillis)
    }

    fun stopAutoFlip() {
        startTask?.let { removeCallbacks(it) }
        startTask = null
        removeCallbacks(flipTask)
    }

    override fun onDetachedFromWindow() {
        // No flips are posted to a view that has left its window.
        stopAutoFlip()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val FLIP_INTERVAL = 3000L
    }
}
