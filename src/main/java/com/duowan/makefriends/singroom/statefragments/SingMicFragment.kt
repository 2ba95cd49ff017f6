/*
 * Shows the sing-room microphone control and switches between a singer view and a listener view
 * each time startSingLiveData emits a start-sing notification. When the notification's singUid
 * matches the logged-in uid, the mic ring shows how much has been sung, and tapping it finishes
 * only after opportunityTimeoutLiveData has turned isSinging on. Otherwise a flower button
 * appears, and its ring and CountDownTimer track the wait until another flower can be sent.
 * IFlowerAbout supplies the flower count, rest time and send status, and IRoomVoice supplies the
 * remaining singing time and stops singing.
 */
package com.duowan.makefriends.singroom.statefragments

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.duowan.makefriends.common.preference.SharedPreferenceHelper
import com.duowan.makefriends.common.provider.flower.IFlowerAbout
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.ui.widget.CircleProgressView
import android.os.CountDownTimer
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.BaseSingingFragment
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.api.IRoomVoice
import com.duowan.makefriends.singroom.pref.SingRoomPref
import com.duowan.makefriends.singroom.viewmodel.SingingViewModel

class SingMicFragment : BaseSingingFragment() {
    private var micProgressView: CircleProgressView? = null
    private var micImageView: ImageView? = null
    private var micTextView: TextView? = null
    /**
     * Total singing time from the latest notification in which this user sings, in the same
     * milliseconds as remainSingTime; 0 leaves the ring empty.
     */
    private var singTimeOut = 0L
    private var singingViewModel: SingingViewModel? = null
    private var myUid: Long? = null
    /**
     * Only ever set to true here, never reset, and it is what lets a tap on the mic ring finish
     * singing.
     */
    private var isSinging: Boolean = false
    private var flowerButton: CardView? = null
    private var flowerStatusImage: ImageView? = null
    private var flowerProgressView: CircleProgressView? = null
    /**
     * At most one timer runs at a time, because startFlowerCountDown cancels the old one before
     * replacing it.
     */
    private var flowerCountDown :CountDownTimer?  = null
    private val logger = SLoggerFactory.getLogger("SingMicFragment")
    override fun getLayoutId(): Int {
        return R.layout.fragment_sing_mic
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        singingViewModel = ModelProvider.getModel(attachedActivity, SingingViewModel::class.java)
        micProgressView = view.findViewById(R.id.sing_mic_progress)
        micImageView = view.findViewById(R.id.sing_mic)
        flowerButton = view.findViewById(R.id.flower_btn)
        flowerStatusImage = view.findViewById(R.id.flower_status)
        flowerProgressView = view.findViewById(R.id.flower_progress)
        micTextView = view.findViewById(R.id.sing_mic_txt)
        // If the uid is null, every notification takes the listener branch at the check below.
        myUid = Transfer.getImpl<ILogin>(ILogin::class.java).myUid
        Transfer.getImpl<IFlowerAbout>(IFlowerAbout::class.java).queryFlowerNum()
        initFinishClick()
        singingViewModel?.startSingLiveData?.observe(this, Observer { startSingNotify ->
            if (startSingNotify != null) {
                // Null notifications are ignored; any singer other than this user gets the flower
                // view.
                if (myUid == null || startSingNotify.singUid != myUid){
                    flowerButton?.visibility = View.VISIBLE
                    micProgressView?.visibility = View.GONE
                    micImageView?.visibility = View.GONE
                    if (!Transfer.getImpl<IFlowerAbout>(IFlowerAbout::class.java).hasFlower()) {
                        flowerProgressView?.visibility = View.VISIBLE
                        // Rest time is in seconds and is scaled to milliseconds for both the timer
                        // and the ring, so 30 s gives a 30000 ms fill.
                        val flowerResttime = Transfer.getImpl<IFlowerAbout>(IFlowerAbout::class.java).getFlowerResttime().toLong()
                        startFlowerCountDown(flowerResttime)
                        flowerProgressView?.setProgress(0.0f)
                        flowerProgressView?.animateProgress(1.0f, flowerResttime * 1000 , LinearInterpolator())
                        flowerStatusImage?.setImageResource(R.drawable.sing_flower_deactivate)
                    } else {
                        flowerProgressView?.visibility = View.GONE
                        flowerStatusImage?.setImageResource(R.drawable.sing_flower_activate)
                    }
                    // The listener captures this notification's singUid and is replaced with each
                    // new notification; without a flower, the toast quotes the current rest time
                    // in seconds.
                    flowerButton?.setOnClickListener {
                        if (Transfer.getImpl<IFlowerAbout>(IFlowerAbout::class.java).hasFlower()) {
                            Transfer.getImpl<IFlowerAbout>(IFlowerAbout::class.java).sendFlower(startSingNotify.singUid)
                        } else {
                            ToastUtil.show("还有${Transfer.getImpl<IFlowerAbout>(IFlowerAbout::class.java).getFlowerResttime().toLong()}秒才可以送哦！")
                        }
                    }
                    // A true send status starts the same cooldown display as the no-flower branch
                    // above, using the rest time read after sending.
                    Transfer.getImpl<IFlowerAbout>(IFlowerAbout::class.java).getSendFlowerStatus()?.observe(this, Observer {
                        if (it == true) {
                            flowerProgressView?.visibility = View.VISIBLE
                            val restTime = Transfer.getImpl<IFlowerAbout>(IFlowerAbout::class.java).getFlowerResttime().toLong()
                            startFlowerCountDown(restTime)
                            logger.debug("send flower rest time=====$restTime")
                            flowerProgressView?.setProgress(0.0f)
                            flowerProgressView?.animateProgress(1.0f, restTime *1000 , LinearInterpolator())
                            flowerStatusImage?.setImageResource(R.drawable.sing_flower_deactivate)
                        }
                    })
                } else{
                    updateFirstFinishTip()
                    singTimeOut = startSingNotify.durationTime
                    flowerButton?.visibility = View.GONE
                    micProgressView?.visibility = View.VISIBLE
                    micImageView?.visibility = View.VISIBLE
                    // Remaining time is compared with singTimeOut, so both are taken in
                    // milliseconds.
                    val remainSingTime = Transfer.getImpl<IRoomVoice>(IRoomVoice::class.java).getRemainderSingTime()
                    logger.debug("singSongNotify singer is me remainSingTime:$remainSingTime singTimeOut:$singTimeOut")
                    // Finishing is only allowed once at least 5 s have been sung
                    if (singTimeOut - remainSingTime < 5000) {
                        singingViewModel?.opportunityTimeoutLiveData?.value = false
                        singingViewModel?.startOpportunityTimer(5000 - singTimeOut + remainSingTime)
                    } else {
                        singingViewModel?.opportunityTimeoutLiveData?.value = true
                    }
                    // A negative remaining time or a zero duration leaves the ring empty, and the
                    // zero check keeps the division below from dividing by zero.
                    if (remainSingTime < 0 || singTimeOut == 0L) {
                        micProgressView?.setProgress(0f)
                    } else {
                        // Example: (60000 - 57000) / 60000 starts the ring at 0.05, then it
                        // animates to full over singTimeOut milliseconds.
                        micProgressView?.setProgress((singTimeOut - remainSingTime.toFloat()) / singTimeOut)
                        micProgressView?.animateProgress(1f, singTimeOut, LinearInterpolator())
                    }
                }
            }
        })
        // Only a non-null true value changes isSinging; false leaves it as it was.
        singingViewModel?.opportunityTimeoutLiveData?.observe(this, Observer {
            if (it != null && it) {
                isSinging = true
            }
        })
    }

    private fun startFlowerCountDown(second: Long) {
        flowerCountDown?.cancel()
        // The timer ticks each second, but only onFinish acts, hiding the ring and showing the
        // active flower image.
        flowerCountDown = object : CountDownTimer(second * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                flowerProgressView?.visibility = View.GONE
                flowerStatusImage?.setImageResource(R.drawable.sing_flower_activate)
            }
        }
        flowerCountDown?.start()
    }

    override fun onDestroyView() {
        // Cancelling before the view goes away stops onFinish from touching views that no longer
        // belong to a live layout.
        flowerCountDown?.cancel()
        super.onDestroyView()
    }

    private fun initFinishClick() {
        micProgressView?.isClickable = true
        micProgressView?.setOnClickListener {
            // Any tap hides the first-time tip, whether or not finishing is allowed yet.
            micTextView?.visibility = View.GONE
            if (isSinging) {
                Transfer.getImpl<IRoomVoice>(IRoomVoice::class.java).stopSinging(true)
                // Only a fragment added under this class's canonical name is found and removed;
                // commitAllowingStateLoss lets the removal commit even after state has been saved.
                attachedActivity?.supportFragmentManager?.findFragmentByTag(SingMicFragment::class.java.canonicalName)?.apply {
                    attachedActivity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
                }
            } else {
                ToastUtil.show("再唱几秒再结束吧！")
            }
        }
    }

    private fun updateFirstFinishTip() {
        // The stored flag defaults to true, so the tip is shown once and then the flag is cleared
        // for every later singing turn.
        if (SharedPreferenceHelper.getSharedPreference(SingRoomPref::class.java).isFirstFinishMic(true)) {
            SharedPreferenceHelper.getSharedPreference(SingRoomPref::class.java).setFirstFinishMic(false)
            micTextView?.visibility = View.VISIBLE
        } else {
            micTextView?.visibility = View.GONE
        }
    }
}
