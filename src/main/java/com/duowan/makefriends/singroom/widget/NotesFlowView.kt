/*
 * Draws a small stream of note icons that rise from the lower right of the view towards its top
 * edge, repeating until stopped. The first startFlow adds six ImageViews and builds one looping
 * animator set per note, staggered by 400 ms. Later calls restart the same cached animators, and
 * stopFlow cancels them. Note paths are picked from bounds, which onLayout fills once from the
 * first non-empty layout. The view must therefore be laid out before the first startFlow, or every
 * note moves from and to the origin.
 */
package com.duowan.makefriends.singroom.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.duowan.makefriends.singroom.R
import java.util.ArrayList
import java.util.Random

class NotesFlowView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(ctx, attrs, defStyle){

    private var flowing: Boolean = false
    private val animators: MutableList<Animator> = ArrayList()
    private val random: Random = Random()
    private var bounds: Rect = Rect()
    fun startFlow() {
        if (!isFlowing()) {
            flowing = true
            // Views and animators are created only once, so repeated start and stop cycles reuse
            // the same notes and paths.
            if (animators.isEmpty()) {
                var startDelay = 0L
                for (i in 0..5) {
                    var imageView = createNoteView()
                    addView(imageView)
                    var animator = createFlowAnim(bounds, imageView);
                    animator.startDelay = startDelay
                    animators.add(animator)
                    // Delays run 0, 400, 800, 1200, 1600 and 2000 ms for the six notes.
                    startDelay += 400
                }
            }
            animators.forEach {
                it.start()
            }
        }
    }

    fun stopFlow() {
        flowing = false
        animators.forEach {
            it.cancel()
        }
    }

    fun isFlowing(): Boolean {
        return flowing
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only the first layout with non-zero width sets bounds; later size changes keep the
        // original rect.
        if (left == right) {

        } else if (bounds.left == bounds.right) {
            bounds = Rect(0, 0, right - left, bottom - top)
            bounds.right = right - left
            bounds.bottom = bottom - top
        }
    }

    private fun createNoteView(): ImageView {
        var img = ImageView(context)
        // Size is 15 to 24 pixels square and rotation -65 to 19 degrees; alpha starts at 0 so the
        // note stays hidden until its animator runs.
        var size = randomInRange(random, 15, 25)
        img.layoutParams = FrameLayout.LayoutParams(size, size)
        img.setImageResource(R.drawable.sing_icon_note)
        img.rotation = randomInRange(random, -65, 20).toFloat()
        img.alpha = 0f
        return img
    }

    private fun createFlowAnim(rect: Rect, view: View): Animator {
        var animator = AnimatorSet()
        // With a 100 by 80 rect, the start lands at x 60 to 89 and y 64 to 71, and the end at x 0
        // to 79 on the top edge.
        var start = Point(randomInRange(random, (rect.right * 3f / 5).toInt(), (rect.right * 9f / 10).toInt()),
                randomInRange(random, (rect.bottom * 4f / 5).toInt(), (rect.bottom * 9f / 10).toInt()))
        var end = Point(randomInRange(random, rect.left, rect.right * 4 / 5), rect.top)

        var animatorX = ObjectAnimator.ofFloat(view, View.X, start.x.toFloat(), end.x.toFloat())
        animatorX.repeatCount = -1
        var animatorY = ObjectAnimator.ofFloat(view, View.Y, start.y.toFloat(), end.y.toFloat())
        animatorY.repeatCount = -1
        // The alpha keyframes hold full opacity for the first two thirds of each cycle and fade
        // out over the last third, which is the final 1000 ms of the 3000 ms duration set on the
        // group.
        var animatorAlpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 1f, 1f, 0f)
        animatorAlpha.repeatCount = -1
        // Hides the note on cancel so it does not stay frozen mid-path after stopFlow.
        animatorX.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator?) {
                view.alpha = 0.0f
            }
        })
        animator.duration = 3000L
        animator.playTogether(animatorX, animatorY, animatorAlpha)
        return animator;
    }

    private fun randomInRange(random: Random, from: Int, to: Int): Int {
        // Returns a value in [from, to), or from when to is not greater than from.
        if (to <= from) return from
        return random.nextInt(to - from) + from
    }

}
