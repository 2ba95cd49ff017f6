/*
 * Shows a ripple background drawable with a 30 by 25 dp NotesFlowView in its top-left corner, and
 * starts or stops both together. The private helpers act only according to whether the drawable
 * reports itself running, so repeated calls do nothing extra. showRipple and hideRipple also
 * toggle visibility.
 */
package com.duowan.makefriends.singroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.duowan.makefriends.framework.ui.widget.drawable.RippleAnimDrawable
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.singroom.R

class SingSeatRippleView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(ctx, attrs, defStyle) {

    private var notesView: NotesFlowView = NotesFlowView(context)

    private var active: Boolean = false
    private val rippleDrawable: RippleAnimDrawable

    init {
        val notesViewWidth = DimensionUtil.dp2px(30f)
        val notesViewHeight = DimensionUtil.dp2px(25f)
        addView(notesView, LayoutParams(notesViewWidth, notesViewHeight))
        var rippleRadius = DimensionUtil.dp2px(20f).toFloat()
        rippleDrawable = RippleAnimDrawable(rippleRadius, resources.getColor(R.color.sing_ripple_color), 4, 50)
        setBackgroundDrawable(rippleDrawable)
    }

    fun startRipple() {
        active = true
        stopIfRunning()
    }

    fun stopRipple() {
        if (active) {
            active = false
            startIfStopped()
        }
    }

    fun showRipple() {
        visibility = VISIBLE
        // Clears active, so a later stopRipple does nothing until startRipple sets it again.
        active = false
        startIfStopped()
    }

    fun hideRipple() {
        visibility = INVISIBLE
        stopIfRunning()
    }

    private fun startIfStopped() {
        if (!isRippling()) {
            notesView.startFlow()
            rippleDrawable.start()
        }
    }

    private fun stopIfRunning() {
        if (isRippling()) {
            notesView.stopFlow()
            rippleDrawable.stop()
        }
    }

    /**
     * Only the drawable's state is checked; the notes flow is taken to match it because both
     * helpers always change the two together.
     */
    fun isRippling(): Boolean {
        return rippleDrawable.isRunning()
    }

}
