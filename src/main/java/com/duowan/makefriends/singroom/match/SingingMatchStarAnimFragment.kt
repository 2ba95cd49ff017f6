/*
 * Runs decorative star effects: three stars twinkle with the same animation resource at different
 * durations, and two stars fly across the screen diagonally in an endless loop. onViewCreated
 * starts the flights, passing 300 and 500 to TaskScheduler.a. Each flight's end listener starts
 * the next flight with a fresh random height and start offset, so the two flying stars stay out of
 * step.
 */
package com.duowan.makefriends.singroom.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView

import com.duowan.makefriends.framework.kt.bindView
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.util.DimensionUtil
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.zallanex.taskscheduler.TaskScheduler

class SingingMatchStarAnimFragment : BaseSingingFragment() {

    private val star1 by bindView<ImageView>(R.id.matching_star_1)
    private val star2 by bindView<ImageView>(R.id.matching_star_2)
    private val star3 by bindView<ImageView>(R.id.matching_star_3)

    private val flowStar1 by bindView<ImageView>(R.id.matching_flow_star_1)
    private val flowStar2 by bindView<ImageView>(R.id.matching_flow_star_2)

    private val random = java.util.Random()

    override fun getLayoutId() =  R.layout.fragment_match_star_anim

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startStarAnims()
        TaskScheduler.a(this, Runnable {
            startStarFlight(flowStar1)
        }, 300)

        TaskScheduler.a(this, Runnable {
            startStarFlight(flowStar2)
        }, 500)
    }

    private fun startStarAnims() {
        val anim1 = AnimationUtils.loadAnimation(context, R.anim.match_star_anim)
        val anim2 = AnimationUtils.loadAnimation(context, R.anim.match_star_anim)
        val anim3 = AnimationUtils.loadAnimation(context, R.anim.match_star_anim)
        // Different durations on the same animation keep the three stars from pulsing in sync.
        anim1.duration = 1000
        anim2.duration = 1300
        anim3.duration = 1500
        star1.startAnimation(anim1)
        star2.startAnimation(anim2)
        star3.startAnimation(anim3)
    }

    private fun startStarFlight(view: View) {
        val screenWidth = DimensionUtil.getScreenWidth()
        val screenHeight = DimensionUtil.getScreenHeight(context)
        // Random start height, shifted up 600 px so that some flights begin above the view.
        val fromY = random.nextInt(screenHeight).toFloat() - 600
        // Deltas are relative to the view's layout position. x and y both travel screenWidth + 2 ×
        // width, so the path is a 45° diagonal down and to the left. For example, with a screen
        // width of 1080 and a view width of 60, x goes from 1140 to -60 while y goes from fromY to
        // fromY + 1200.
        val translate = TranslateAnimation(
                screenWidth + view.width.toFloat(),
                -view.width.toFloat(),
                fromY,
                screenWidth + fromY + view.width.toFloat() * 2)
        translate.duration = 4000
        translate.isFillEnabled = true
        // Keeps the star at its end point, off screen to the left, after the 4000 ms run instead
        // of snapping back to its layout position.
        translate.fillAfter = true
        // A delay of 0 to 999 ms before each run, drawn again for every loop.
        val offset = random.nextInt(1000).toLong()
        SLog.log("DevUser", "offset: $offset")
        translate.startOffset = offset
        translate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(a: Animation?) {
                // Restarts with new random values; the loop stops only once isDetached is true.
                if (!isDetached) {
                    startStarFlight(view)
                }
            }

            override fun onAnimationRepeat(a: Animation?) {

            }

            override fun onAnimationStart(a: Animation?) {

            }
        })
        view.startAnimation(translate)
    }
}
