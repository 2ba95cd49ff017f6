/*
 * Shows the matching title with an animated trail of dots and a countdown in seconds, then shows a
 * timeout toast when the count runs out. Both loops start in onViewCreated. Each loop keeps going
 * by having its task schedule a fresh copy of itself through runDelayed, passing this fragment and
 * Lifecycle.Event.ON_DESTROY. animStep and countdown are the only state carried from one run to
 * the next.
 */
package com.duowan.makefriends.singroom.match

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.makefriends.framework.kt.bindView
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import net.telrira.lib.runDelayed
import java.util.concurrent.TimeUnit

class SingingMatchTitleFragment: BaseSingingFragment() {
    private val title: TextView by bindView(R.id.matching_title)

    private val tilteAnim: TextView by bindView(R.id.matching_title_anim)

    private val timeCount: TextView by bindView(R.id.matching_count)


    private var animStep = 0

    /**
     * This value is decremented before it is displayed, so the first tick, one second in, shows 9s
     * and the tenth tick shows 0s.
     */
    private var countdown = 10 // 倒计时

    override fun getLayoutId(): Int = R.layout.fragment_match_title

    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 计时的任务
        runDelayed (this, 1000, TimeUnit.MILLISECONDS, Lifecycle.Event.ON_DESTROY, createTimerTask())

        runDelayed(this, 500, TimeUnit.MILLISECONDS, Lifecycle.Event.ON_DESTROY, createAnimTask())
    }

    private fun createAnimTask() : () -> Unit {
        return {
            // The step advances before drawing, so the first frame, 500 ms in, shows two dots, and
            // the trail then cycles through 2, 3 and 1 dots.
            animStep++
            animStep %= 3

            tilteAnim.text = when(animStep) {
                0 -> "."
                1 -> ".."
                2 -> "..."
                else -> "."
            }
            // 下次执行动画
            runDelayed(this, 500, TimeUnit.MILLISECONDS, Lifecycle.Event.ON_DESTROY, createAnimTask())
        }
    }



    private fun createTimerTask() : () -> Unit {
        return {
            countdown--
            timeCount.text = "${countdown}s"
            // Rescheduling happens only while time remains, which makes the timer stop by itself
            // after ten ticks.
            if (countdown > 0) {
                runDelayed(this, 1000, TimeUnit.MILLISECONDS, Lifecycle.Event.ON_DESTROY, createTimerTask())
            } else {
                // When countdown reaches 0, the label is hidden right after 0s is set, and no
                // further tick is scheduled.
                timeCount.visibility = View.GONE
                // 配对超时提示
                ToastUtil.show(R.string.match_too_long)
            }
        }
    }


}
