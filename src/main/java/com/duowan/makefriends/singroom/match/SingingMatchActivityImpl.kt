/*
 * Drives the song-match screen for a host FragmentActivity. It fills four containers with the
 * match fragments, shares one SRMatchViewModel with them and turns its LiveData into actions. Each
 * matchNum value above zero leads to startMatchTask after that many seconds. A true joinRoomResult
 * opens the singing room and finishes, while a true finishEvent only finishes. onInit must run
 * before anything touches viewModelSR, and the two forever-observers are detached in onPause.
 */
package com.duowan.makefriends.singroom.match

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.provider.singing.SingingActivityDelegate
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.singroom.Navigator
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.statis.SingRoomStatics
import com.zallanex.taskscheduler.TaskScheduler

class SingingMatchActivityImpl(realActivity: FragmentActivity) : SingingActivityDelegate() {


    private val logger = SLoggerFactory.getLogger("SingingMatchActivityImpl")
    private val activity = realActivity
    /**
     * Set in onInit. startMatchTask and every lifecycle callback read it, so none of them may run
     * before onInit.
     */
    private lateinit var viewModelSR: SRMatchViewModel
    /**
     * Observed forever rather than with the activity lifecycle, so it has to be removed by hand,
     * which onPause does.
     */
    private val navigateObserver: Observer<Boolean> = object : Observer<Boolean> {
        override fun onChanged(aBoolean: Boolean?) {
            // Null and false are ignored; only true leads on.
            if (aBoolean != null && aBoolean) {
                TaskScheduler.c(startMatchTask)
                Navigator.navigateToSingingStub(activity)
                activity.finish()
            }
        }
    }
    private val finishObserver: Observer<Boolean> = object : Observer<Boolean> {
        override fun onChanged(aBoolean: Boolean?) {
            if (aBoolean != null && aBoolean) {
                TaskScheduler.c(startMatchTask)
                activity.finish()
            }
        }
    }

    private val startMatchTask = Runnable {
        viewModelSR.startMatch()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_singing_match
    }

    override fun onInit(bundle: Bundle?) {
        logger.info("onCreate")
        // Looked up with the activity, the same argument the fragments pass, so the fragments read
        // and write this match state too.
        viewModelSR = ModelProvider.getModel(activity, SRMatchViewModel::class.java)
        // commitAllowingStateLoss lets these commits go through even after state was saved, at the
        // cost of losing them on restore.
        activity.supportFragmentManager.beginTransaction().replace(R.id.singing_match_title, SingingMatchTitleFragment()).commitAllowingStateLoss()
        activity.supportFragmentManager.beginTransaction().replace(R.id.singing_match_riple, SingingMatchRippleFragment()).commitAllowingStateLoss()
        activity.supportFragmentManager.beginTransaction().replace(R.id.singing_match_cancel, SingingMatchCancelFragment()).commitAllowingStateLoss()
        activity.supportFragmentManager.beginTransaction().replace(R.id.singing_flow_star_animation, SingingMatchStarAnimFragment()).commitAllowingStateLoss()

        bindObservers()

        // Reports that the match screen was shown, with an empty second argument.
        SingRoomStatics.getInstance().singingSongReport.reportSingMatch(Transfer.getImpl(ILogin::class.java).getMyUid(), "", "match_show")
    }

    private fun bindObservers() {
        viewModelSR.joinRoomResult.observeForever(navigateObserver)
        viewModelSR.finishEvent.observeForever(finishObserver)
        viewModelSR.matchNum.observe(activity, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                // Zero, negative or null delays queue nothing. A value of 3 becomes 3000, which is
                // passed with startMatchTask and the activity to TaskScheduler.a.
                if (t != null && t > 0) {
                    TaskScheduler.a(activity, startMatchTask, t.toLong() * 1000)
                }
            }
        })
    }

    /**
     * Runs on every destroy, whatever ended the screen, so the match is cancelled and match_cancel
     * is reported each time.
     */
    override fun onDestroy() {
        viewModelSR.cancelMatch()
        SingRoomStatics.getInstance().singingSongReport.reportSingMatch(Transfer.getImpl(ILogin::class.java).getMyUid(), "", "match_cancel")
    }

    override fun onPause() {
        super.onPause()
        // After these removals, changes to joinRoomResult and finishEvent no longer reach this
        // delegate; matchNum stays tied to the activity lifecycle.
        viewModelSR.joinRoomResult.removeObserver(navigateObserver)
        viewModelSR.finishEvent.removeObserver(finishObserver)
    }
}
