/*
 * Plays a timed sequence of full-size views, one at a time, and reports when the last one has
 * finished animating in. Callers fill the list with prepareResources or prepareViews, then call
 * start. showView swaps in a view with alpha 0, which fires the container's APPEARING transition,
 * and posts the shared runnable to advance after interval milliseconds. The runnable and the
 * transition listener both read prepareChildViews and currentItemIndex, so preparing new views
 * mid-run changes what they see.
 */
package com.duowan.makefriends.game.widget

import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

class KanggaCountdownView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attr, defStyleAttr) {

    /**
     * -1 means no sequence has started; start resets it to 0 and the runnable raises it by one per
     * step.
     */
    @Volatile
    private var currentItemIndex = -1

    internal val prepareChildViews = mutableListOf<View>()

    /**
     * Milliseconds between showing one view and the next; it is read when each step is posted.
     */
    var interval = 1000L
        set(value) {
            field = value
        }

    // A single Runnable instance, so removeCallbacks can find the posted one
    private val runnable = Runnable {
        // With 3 views the index goes 0, 1, 2 and then 3, where the bound check fails, so no
        // further view is added and nothing is posted again.
        currentItemIndex++
        if (currentItemIndex <= prepareChildViews.size -1) {
            showView(prepareChildViews[currentItemIndex])
        }
    }

    /**
     * Invoked from the transition listener, not from the runnable, so it fires after the last
     * view's animation ends.
     */
    var onFinishListener: ((countdownView: KanggaCountdownView) -> Unit)? = null

    init {
        val layoutTransition = LayoutTransition()
        val animatorSet = AnimatorSet()
        val animator0 = ObjectAnimator.ofFloat(null, View.SCALE_X, 1.3f, 0.25f).setDuration(300)
        val animator1 = ObjectAnimator.ofFloat(null, View.SCALE_Y, 1.3f, 0.25f).setDuration(300)
        val animator2 = ObjectAnimator.ofFloat(null, View.ALPHA, 0f, 1f).setDuration(300)
        val animator3 = ObjectAnimator.ofFloat(null, View.ALPHA, 1f, 0f).setDuration(300).apply {
            startDelay = 700
        }
        // Each appearing view scales from 1.3 to 0.25 and fades in over 300 ms, then fades out
        // from 700 to 1000 ms, so it is gone about when a 1000 ms interval shows the next.
        animatorSet.interpolator = OvershootInterpolator()
        animatorSet.playTogether(animator0, animator1, animator2, animator3)
        layoutTransition.setAnimator(LayoutTransition.APPEARING, animatorSet)
        layoutTransition.addTransitionListener(object: LayoutTransition.TransitionListener{
            override fun endTransition(
                transition: LayoutTransition?,
                group: ViewGroup?,
                view: View?,
                transitionType: Int
            ) {
                // The listener also runs for other transition types, so only a transition on the
                // last prepared view counts as the end.
                if (view == prepareChildViews.last()) {
                    onFinishListener?.invoke(this@KanggaCountdownView)
                }
            }

            override fun startTransition(
                transition: LayoutTransition?,
                group: ViewGroup?,
                view: View?,
                transitionType: Int
            ) {

            }
        })
        this.layoutTransition = layoutTransition
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the pending step so no view is added after the view leaves the window.
        removeCallbacks(runnable)
    }

    fun prepareResources(resources: List<Int>) {
        // One ImageView per drawable resource id, kept in the list's order.
        val views = resources.map {
            ImageView(context).apply {
                setImageResource(it)
            }
        }
        prepareViews(views)
    }

    fun prepareViews(views: List<View>) {
        removeAllViews()
        // Views replace any earlier prepared ones, so calling this twice keeps only the new ones.
        prepareChildViews.clear()
        prepareChildViews.addAll(views)
    }

    fun start() {
        if (prepareChildViews.size > 0) {
            currentItemIndex = 0
            removeCallbacks(null)
            showView(prepareChildViews[currentItemIndex])
        }
    }

    fun showView(view: View) {
        removeAllViews()
        // Starting from alpha 0 keeps the view hidden until the appearing animation fades it in.
        view.alpha = 0f
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(view, lp)
        if (currentItemIndex <= prepareChildViews.size -1) {
            removeCallbacks(runnable)
            postDelayed(runnable, interval)

        }
    }
}
