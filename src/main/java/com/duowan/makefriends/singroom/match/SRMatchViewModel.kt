/*
 * Holds the shared state of the song-match screen. It starts and cancels matching through
 * ISingMatch, and it turns the match, join-room, background and dashboard callbacks into LiveData
 * values. The activity delegate and its fragments all fetch it through ModelProvider. matchNum
 * drives the delayed startMatch loop in the activity, while joinRoomResult and finishEvent close
 * the screen. startMatch refuses to run once either of those two is true.
 */
package com.duowan.makefriends.singroom.match

import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack
import com.duowan.makefriends.common.provider.singing.data.SREJoinCode
import com.duowan.makefriends.framework.context.BackgroundCallback
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.api.ISingMatch
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.lannovo.data.SRDashBoardBean
import kotlin.math.min

/**
 * 大部分使用{@see SingingMatchActivityImpl#viewModelSR}
 **/
internal class SRMatchViewModel : BaseViewModel(), ISingingCallBack.IJoinMatchResultCallback,
        BackgroundCallback, SingingNotification.IFetchMatchDashBoardDataCallback,
        SingingNotification.JoinRoomResultNotify {

    private val logger = SLoggerFactory.getLogger(Transfer.getImpl(ISinging::class.java).getLogTag("SRMatchViewModel"))

    /**
     * Holds at most five recent user ids from the dashboard and never includes the logged-in user.
     */
    val matchUids = SafeLiveData<List<Long>>()

    // true: 加入房间
    val joinRoomResult = SafeLiveData<Boolean>()
    val finishEvent = SafeLiveData<Boolean>()
    val matchNum = SafeLiveData<Int>()


    override fun onCreate() {
        logger.info("onCreate")

        // Seeds the delay, in seconds, that the activity waits before its first startMatch.
        matchNum.value = ISingMatch.get().getMatchDelaySeconds()
    }

    fun startMatch() {
        logger.info("startMatch, finishEvent: ${finishEvent.value}, joinRoomResult: ${joinRoomResult.value}")
        // Once the screen is finishing or a room was joined, a delayed start that still fires must
        // not begin a new match.
        if (finishEvent.value != true && joinRoomResult.value != true) {
            Transfer.getImpl(ISingMatch::class.java).startMatch()
        }
    }

    fun cancelMatch() {
        logger.info("cancelMatch")
        Transfer.getImpl(ISingMatch::class.java).cancelMatch()
    }

    override fun onJoinMatchResult(joinResult: SREJoinCode) {
        logger.info("onJoinMatchResult: $joinResult")
        if (joinResult == SREJoinCode.JOIN_SUCCESS) {
            // Sets the delay again so that the activity's matchNum observer queues the next
            // startMatch, giving a retry loop while joins succeed.
            matchNum.value = ISingMatch.get().getMatchDelaySeconds()
        } else {
            finishEvent.value = true
        }
    }

    override fun onJoinRoomResult(success: Boolean, errorCode: Int?, errorMsg: String?) {
        logger.info("onJoinRoomResult success: $success, errorCode: $errorCode, errorMsg: $errorMsg")
        // Only a successful join-room notification navigates to the room; a failed join ends
        // the screen, as a failed match join does.
        if (success) {
            joinRoomResult.value = true
        } else {
            finishEvent.value = true
        }
    }

    override fun onBack2foreground() {
    }

    /**
     * Leaving the foreground ends both the screen and the match; coming back does nothing.
     */
    override fun onFore2background() {
        logger.info("onFore2background")
        finishEvent.value = true
        cancelMatch()
    }

    override fun onFetchMatchDashBoardData(dashboardData: SRDashBoardBean) {
        logger.info("onFetchMatchDashBoardData, data: $dashboardData")
        // Drops the own uid, then keeps at most the first five, in order. With seven recent users
        // including self, six remain and five are kept; with three others, all three stay.
        matchUids.value = dashboardData.recentUsers.filter { it != Transfer.getImpl(ILogin::class.java).getMyUid() }.let { it.subList(0, min(5, it.size)) }
    }
}
