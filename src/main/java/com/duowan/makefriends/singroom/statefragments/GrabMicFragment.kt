/*
 * Runs the grab-the-mic phase of a round. An accompaniment notice gives a server start time, which
 * is shifted by the mean server clock offset. If time is still left, a seconds countdown is shown;
 * if not, the ring starts at the share of the grab window still open. Both paths end in
 * onCdFinish, which shows the clickable ring, animates it to empty and starts the sing timer with
 * the same length. Tapping requests the mic for the current song, and a true timeout flag removes
 * the fragment.
 */
package com.duowan.makefriends.singroom.statefragments

import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import com.duowan.makefriends.common.preference.SharedPreferenceHelper
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.ui.widget.CountDownTextView
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.api.ISingingCountDown
import com.duowan.makefriends.singroom.pref.SingRoomPref
import com.duowan.makefriends.singroom.lannovo.data.SRAccompaniment
import com.duowan.makefriends.singroom.viewmodel.SingingViewModel
import android.widget.TextView
import com.duowan.makefriends.framework.ui.widget.CircleProgressView
import java.util.concurrent.TimeUnit

class GrabMicFragment : BaseSingingFragment(), CountDownTextView.OnCountDownFinishListener, CountDownTextView.OnCountDownStartListener {

    private var viewModel: SingingViewModel? = null
    /**
     * Grab window length in ms, taken from the last notice that carried one; it is 0 until then.
     */
    private var grabRange: Long = 0
    /**
     * Window time still open when the grab phase is joined late. updateGrabProgress sets it, and
     * onCdFinish reads it and clears it.
     */
    private var grabLeft: Long? = null
    private var songId : String = ""
    private val logger: SLogger = SLoggerFactory.getLogger("GrabMicFragment")

    override fun getLayoutId(): Int {
        return R.layout.fragment_grab_mic
    }

    /**
     * Each of these looks the view up again on every access and is null once the fragment has no
     * view, so the ?. calls then do nothing.
     */
    private val grab_mic_progress: CircleProgressView? get() = view?.findViewById(R.id.grab_mic_progress)
    private val grab_mic_progress_bg: View? get() = view?.findViewById(R.id.grab_mic_progress_bg)
    private val grab_mic_progress_txt: TextView? get() = view?.findViewById(R.id.grab_mic_progress_txt)
    private val grab_mic_txt: TextView? get() = view?.findViewById(R.id.grab_mic_txt)
    private val grab_mic_bg1: View? get() = view?.findViewById(R.id.grab_mic_bg1)
    private val grab_mic_bg2: View? get() = view?.findViewById(R.id.grab_mic_bg2)
    private val grab_mic_bg3: View? get() = view?.findViewById(R.id.grab_mic_bg3)
    private val grab_mic_count_down: CountDownTextView? get() = view?.findViewById(R.id.grab_mic_count_down)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ModelProvider.getModel(attachedActivity as Context?, SingingViewModel::class.java)
        grab_mic_progress?.isClickable = false
        grab_mic_progress?.setProgress(1f)

        initCountDown()
        applyCountDownTypeface()
        // Reset before observing because LiveData hands a new observer the latest value, so a
        // leftover true would remove the fragment as soon as observation starts.
        viewModel?.singTimeoutLiveData?.value = false
        grab_mic_progress_bg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hides the countdown tip and asks for the mic with the current user's id and the
                // song id from the last notice.
                grab_mic_txt?.visibility = View.GONE
                Transfer.getImpl(ISinging::class.java).sendSingerMicrophoneReq(Transfer.getImpl(ILogin::class.java).myUid, songId)
            }
        })

        viewModel?.accompanimentLiveData?.observe(this, object : Observer<SRAccompaniment?> {
            override fun onChanged(t: SRAccompaniment?) {
                handleAccompanimentNotify(t)
            }

            private fun handleAccompanimentNotify(t: SRAccompaniment?) {
                val startGrabTime = t?.startGrabTime
                if (t == null || startGrabTime == null) {
                    return
                }

                logger.info("accompanimentNotify startGrabTime : $startGrabTime clientTime:${System.currentTimeMillis()}")
                // average offset between server and client clock
                val serverDeltaTimes = Transfer.getImpl(ISingingCountDown::class.java).getServerDeltaTime()
                // Integer mean of the recorded offsets; for example, 100 and 300 give 200. With
                // none recorded, no correction is applied.
                val serverDeltaTime = if (serverDeltaTimes.isNotEmpty()) serverDeltaTimes.sum() / serverDeltaTimes.size else 0L
                // For example, a start of 10000 with client time 7000 and offset 500 leaves 3500
                // ms, so the countdown path runs. A start of 5000 gives -1500, meaning the window
                // opened 1.5 s ago.
                val leftTime = startGrabTime - System.currentTimeMillis() + serverDeltaTime
                logger.info("accompanimentNotify range:$leftTime")

                val grabRange = t.grabRange
                // Range and song id are replaced only when the notice has them, so earlier values
                // carry over.
                if (grabRange != null) {
                    this@GrabMicFragment.grabRange = grabRange
                }
                val songDetail = t.songDetail
                if (songDetail != null) {
                    this@GrabMicFragment.songId = songDetail.songId
                }
                if (leftTime > 0) {
                    grab_mic_bg1?.visibility = View.VISIBLE
                    grab_mic_bg2?.visibility = View.VISIBLE
                    grab_mic_bg3?.visibility = View.VISIBLE

                    grab_mic_progress_bg?.visibility = View.GONE
                    grab_mic_progress?.visibility = View.GONE
                    grab_mic_count_down?.visibility = View.VISIBLE

                    showFirstGrabTip()
                    grab_mic_count_down?.startCountDown(leftTime, TimeUnit.MILLISECONDS)
                } else {
                    // The window is already open, so no countdown is shown and updateGrabProgress
                    // goes straight to onCdFinish.
                    updateGrabProgress(leftTime)
                }
            }
        })

        viewModel?.singTimeoutLiveData?.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                handleGrabLockChanged(t)
            }
            private fun handleGrabLockChanged(t: Boolean?) {
                if (t != null) {
                    val manager = attachedActivity?.supportFragmentManager
                    // Only a true value removes anything, and only when the activity's fragment
                    // manager holds a fragment tagged with this class's canonical name.
                    // commitAllowingStateLoss lets the removal run even after the activity state
                    // is saved.
                    val singFragment = if (attachedActivity != null && manager != null) {
                        manager.findFragmentByTag(GrabMicFragment::class.java.canonicalName)
                    } else {
                        null
                    }
                    if (t!! && singFragment != null) {
                        val transaction = attachedActivity?.supportFragmentManager?.beginTransaction()
                        transaction?.remove(singFragment)
                               ?.commitAllowingStateLoss()
                    }
                }
            }
        })
    }

    private fun initCountDown() {
        grab_mic_count_down?.apply {
            autoDismiss(true)
            setTextVisiable(false)
            setTimeInterval(TimeUnit.SECONDS)
            setOnTimeStartListener(this@GrabMicFragment)
            setOnTickListener(object : CountDownTextView.OnCountDownTickListener {
                override fun onTick(millisTilFinished: Long) {
                    logger.info("onTik : $millisTilFinished")
                    // Shows whole seconds, so 2700 ms shows as 2. Below one second the quotient is
                    // 0 and the last number stays on screen.
                    if ((millisTilFinished / 1000) != 0L) {
                    this@apply.text = (millisTilFinished / 1000).toString()
                    }
                }

            })
            setOnTimeFinishListener(this@GrabMicFragment)
        }
    }

    private fun showFirstGrabTip() {
        // The stored flag defaults to true and is set to false on first use, so the tip appears
        // only while that preference is still unset.
        if (SharedPreferenceHelper.getSharedPreference(SingRoomPref::class.java).isFirstGrabMicCountdown(true)) {
            SharedPreferenceHelper.getSharedPreference(SingRoomPref::class.java).setFirstGrabMicCountdown(false)
            grab_mic_txt?.visibility = View.VISIBLE
            grab_mic_txt?.text = "准备抢麦"
        } else {
            grab_mic_txt?.visibility = View.GONE
        }
    }

    private fun applyCountDownTypeface() {
        val typeface = Typeface.createFromAsset(resources.assets, "fonts/DINMittelschrift_Alternate.otf")
        grab_mic_count_down?.typeface = typeface
    }

    private fun updateGrabProgress(grabTime: Long?) {
        if (grabTime != null) {
            // With grabRange 8000 and grabTime -2000, the share is (-2000 + 8000) / 8000 = 0.75
            // and grabLeft is 6000, so the ring runs down from three quarters over 6 s. A grabTime
            // below -8000 clamps grabLeft to 0.
            val grabProgress : Float = (grabTime.toFloat() + grabRange!!) / grabRange!!
            logger.debug("grabTime $grabProgress")
            grab_mic_progress?.setProgress(grabProgress)
            grabLeft = (grabTime + grabRange).coerceAtLeast(0L)
        }
        onCdFinish()
    }

    override fun onCdStart() {
        logger.info("onCdStart")
    }

    /**
     * Reached from the countdown finish listener and directly from updateGrabProgress; either way
     * it swaps the countdown views for a clickable ring.
     */
    override fun onCdFinish() {
        logger.info("onCdFinish grabRange:$grabRange")
        grab_mic_txt?.visibility = View.GONE
        grab_mic_bg1?.visibility = View.GONE
        grab_mic_bg2?.visibility = View.GONE
        grab_mic_bg3?.visibility = View.GONE

        grab_mic_progress_bg?.visibility = View.VISIBLE
        grab_mic_progress?.visibility = View.VISIBLE
        grab_mic_count_down?.visibility = View.GONE
        grab_mic_progress?.isClickable = true
        // Animates across the time left in the grab window and starts the sing timer with the
        // same length, so the bar and the timer end together.
        val grabDuration = grabLeft ?: grabRange
        // Cleared so that a later finish with no late-start value uses the full grabRange.
        grabLeft = null
        grab_mic_progress?.animateProgress(0f, grabDuration, LinearInterpolator())
        viewModel?.startSingTimer(grabDuration)

        // Uses the same show-once pattern as showFirstGrabTip, with a separate flag for the tap
        // hint under the ring.
        if (SharedPreferenceHelper.getSharedPreference(SingRoomPref::class.java).isFirstGrabMic(true)){
            SharedPreferenceHelper.getSharedPreference(SingRoomPref::class.java).setFirstGrabMic(false)
            grab_mic_progress_txt?.visibility = View.VISIBLE
            grab_mic_progress_txt?.text = "点击获取唱歌机会"
        } else {
            grab_mic_progress_txt?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
