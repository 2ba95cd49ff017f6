/*
 * Plays emotion animations over one seat. While attached, the view is registered with Transfer, so
 * every onEmotion call reaches it. Only calls whose uid matches seatUid are acted on. Each play
 * starts the animation, then stops it after playTimeMillis and shows the result image if one is
 * given. After a further stopDelayMillis it hides. For example, 2000 and 1000 hide the view 3000
 * ms after the start.
 */
package com.duowan.makefriends.singroom.emotion.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.singroom.emotion.EmotionNotification

class RoomEmotionPlayerView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ImageView(ctx, attrs, defStyle), EmotionNotification {

    /**
     * This must be set to the seat's user id. Left at 0, the view only reacts to uid 0.
     */
    var seatUid = 0L
    private var stopRunnable: Runnable? = null
    private var resetRunnable: Runnable? = null

    init {
        visibility = View.GONE;
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Transfer.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Transfer.unregister(this)
    }

    override fun onEmotion(emotionUsedWrapper: EmotionUsedWrapper) {
        if (seatUid == emotionUsedWrapper.uid) {
            // Pending callbacks from an earlier emotion are cancelled, so its stop or reset cannot
            // cut the new one short.
            if (stopRunnable != null) {
                removeCallbacks(stopRunnable)
            }
            if (resetRunnable != null) {
                removeCallbacks(resetRunnable)
            }
            visibility = View.VISIBLE
            setPadding(-10, -10, -10, -10)
            setImageDrawable(emotionUsedWrapper.animDrawable)
            emotionUsedWrapper.animDrawable.start()
            resetRunnable =  Runnable{
                reset()
            }
            // Stop the animation, show the result if any, then hide after the stop delay
            stopRunnable = Runnable {
                emotionUsedWrapper.animDrawable.stop()
                emotionUsedWrapper.resultDrawable?.let {drawable ->
                    setImageDrawable(drawable)
                }
                // The reset is posted only after the stop has run, so the two delays add up.
                postDelayed(resetRunnable, emotionUsedWrapper.stopDelayMillis)
            }
            postDelayed(stopRunnable, emotionUsedWrapper.playTimeMillis)
        }
    }

    /**
     * Clears the image, hides the view and drops any pending callbacks, leaving the view ready for
     * the next emotion.
     */
    private fun reset() {
        setImageDrawable(null)
        visibility = View.GONE
        removeCallbacks(stopRunnable)
        removeCallbacks(resetRunnable)
    }
}
