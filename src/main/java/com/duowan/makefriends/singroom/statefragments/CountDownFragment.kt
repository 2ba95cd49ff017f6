/*
 * Runs the three-two-one-GO start countdown. When the view model's countdown value turns positive,
 * the CountDownTextView counts that many milliseconds down in one-second steps. Each tick swaps in
 * a digit or GO background and plays a sound. The observer writes the value back to zero after
 * starting, and the start and finish callbacks only log.
 */
package com.duowan.makefriends.singroom.statefragments

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.view.View
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.ui.widget.CountDownTextView
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.soundpool.ISoundEffector
import com.duowan.makefriends.singroom.soundpool.PlayStrategy
import com.duowan.makefriends.singroom.viewmodel.SingingViewModel
import java.util.concurrent.TimeUnit

class CountDownFragment : BaseSingingFragment(), CountDownTextView.OnCountDownFinishListener, CountDownTextView.OnCountDownStartListener {

    private var viewModel: SingingViewModel? = null
    private var countDownView: CountDownTextView? = null
    private val TAG: String = "CountDownFragment"

    override fun getLayoutId(): Int {
        return R.layout.singing_countdown_fragement
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ModelProvider.getModel(attachedActivity as Context?, SingingViewModel::class.java)
        countDownView = view.findViewById<CountDownTextView>(R.id.tvCountDown)

        initCountDown()
        viewModel?.countDownLiveData?.observe(this, object : Observer<Long> {
            override fun onChanged(t: Long?) {
                handleCountDownValue(t)
            }

            private fun handleCountDownValue(t: Long?) {
                // A null or non-positive value means there is nothing to start, so the 0 written
                // back below arrives here again and is ignored by this check.
                if (t !=null && t!! > 0) {
                    countDownView?.startCountDown(t, TimeUnit.MILLISECONDS)
                    // consume the value so the countdown is started only once
                    viewModel?.countDownLiveData?.value = 0
                }

            }

        })
    }



    private fun initCountDown() {
        countDownView?.apply {
            autoDismiss(true)
            setTextVisiable(true)
            setTimeInterval(TimeUnit.SECONDS)
            setFormatStr("GO")
            setOnTimeStartListener(this@CountDownFragment)
            setOnTickListener(object : CountDownTextView.OnCountDownTickListener {
                override fun onTick(millisTilFinished: Long) {
                    SLog.i(TAG,"onTick: $millisTilFinished")
                    // Seconds are truncated. For example, 2500 ms gives 2 and the digit-2 image,
                    // and 400 ms gives 0 and the GO image. 4000 ms gives 4, which maps to 0, so
                    // neither the background nor the sound changes.
                    var drawRes : Int = getDrawableForSecond(TimeUnit.MILLISECONDS.toSeconds(millisTilFinished).toInt())
                    if (drawRes > 0) {
                        setBackgroundResource(drawRes)
                        // The GO tick plays its own sound, while digit ticks play the count-down
                        // sound with the REPLACE strategy.
                        if (drawRes == R.drawable.singing_cd_go) {
                            Transfer.getImpl(ISoundEffector::class.java).play(R.raw.singing_start_count_down_go)
                        } else {
                            Transfer.getImpl(ISoundEffector::class.java).play(R.raw.singing_start_count_down,strategy = PlayStrategy.REPLACE)
                        }
                    }
                }

            })
            setOnTimeFinishListener(this@CountDownFragment)
        }

    }

    override fun onCdStart() {
        SLog.i(TAG,"onCdStart()")
    }
    override fun onCdFinish() {
        SLog.i(TAG,"onCdFinish()")
    }

    /**
     * Maps 3, 2, 1 and 0 to their images and any other second to 0, which the tick listener treats
     * as no image.
     */
    private fun getDrawableForSecond(second : Int) : Int {
        var res = 0
        when(second) {
            3 -> res = R.drawable.singing_cd_3
            2 -> res = R.drawable.singing_cd_2
            1 -> res = R.drawable.singing_cd_1
            0 -> res = R.drawable.singing_cd_go
        }
        return res
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
