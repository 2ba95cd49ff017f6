/*
 * Drives the client side of singing-room matchmaking as one SRMatchData session that moves through
 * EMatchStatus None, Matching and MatchSuccess. startMatch sends a join request and, on
 * JOIN_SUCCESS, moves the session to Matching and fetches the dashboard once per session.
 * matchNotify moves a Matching session to MatchSuccess and joins the matched room.
 * onJoinRoomResult, cancelMatch and any failed join return the session to its defaults through
 * resetMatchData. onCreate registers this instance with Transfer, and debug builds can queue extra
 * join requests through addFakePerson.
 */
package com.duowan.makefriends.singroom.api.impl

import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack
import com.duowan.makefriends.common.provider.singing.data.SREJoinCode
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.makefriends.singroom.Navigator
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.api.EMatchStatus
import com.duowan.makefriends.singroom.api.IJoinAndLeaveRoom
import com.duowan.makefriends.singroom.api.ISingMatch
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.api.SRMatchData
import com.duowan.makefriends.singroom.lannovo.XhSingeMatchLannoVo
import com.duowan.makefriends.singroom.lannovo.data.SRMatchNotifyBean
import com.duowan.makefriends.singroom.statis.SingRoomStatics
import com.zallanex.hub_annotation.HubInject

@HubInject(api = [ISingMatch::class])
class SingMatchImpl : SingingNotification.JoinRoomResultNotify, ISingMatch {

    private val logger: SLogger = SLoggerFactory.getLogger(Transfer.getImpl(ISinging::class.java).getLogTag("SingMatchImpl"))
    /**
     * The one shared session: matchData() returns this same instance, and resetMatchData changes
     * it in place instead of replacing it, so callers holding it see every later change.
     */
    private var sessionData = SRMatchData()

    override fun onCreate() {
        logger.info("onCreate")
        Transfer.register(this)
    }

    override fun startMatch() {
        logger.info("startMatch")
        // A fresh start (None) clears leftovers and stamps a new sid, and a repeat while Matching
        // only re-stamps sid. After MatchSuccess nothing is sent, and any other status sends the
        // request without touching the session.
        when (sessionData.matchStatus) {
            EMatchStatus.None -> {
                resetMatchData(sessionData)
                sessionData.sid = System.currentTimeMillis()
            }
            EMatchStatus.Matching -> {
                sessionData.sid = System.currentTimeMillis()
            }
            EMatchStatus.MatchSuccess -> return
            else -> {
            }
        }

        XhSingeMatchLannoVo.instance.sendJoinReq {
            sessionData.joinCode = it.joinCode
            sessionData.matchId = it.hint
            sessionData.capacity = it.waitTime
            if (!it.hint.isNullOrBlank()) {
                ToastUtil.show(it.hint)
            }
            // Only JOIN_FAIL is reported to statistics; any other non-success code also resets the
            // session and reaches observers as JOIN_FAIL.
            when (it.joinCode) {
                SREJoinCode.JOIN_SUCCESS -> {
                    // matchStatus is read when the reply arrives, so the matching screen opens
                    // only on the first successful join of a session, not on a repeat made while
                    // Matching.
                    if (sessionData.matchStatus == EMatchStatus.None) {
                        Navigator.navigateToSingingMatch()
                    }
                    changeStatus(sessionData, EMatchStatus.Matching)
                    fetchDashBoard()
                    Transfer.getObserver(ISingingCallBack.IJoinMatchResultCallback::class.java).onJoinMatchResult(SREJoinCode.JOIN_SUCCESS)
                }
                SREJoinCode.JOIN_FAIL -> {
                    resetMatchData(sessionData)
                    Transfer.getObserver(ISingingCallBack.IJoinMatchResultCallback::class.java).onJoinMatchResult(SREJoinCode.JOIN_FAIL)
                    SingRoomStatics.getInstance().singingSongReport.reportSingMatch((Transfer.getImpl(ILogin::class.java)).myUid, "", "match_toast", it.hint)
                }
                else -> {
                    resetMatchData(sessionData)
                    Transfer.getObserver(ISingingCallBack.IJoinMatchResultCallback::class.java).onJoinMatchResult(SREJoinCode.JOIN_FAIL)
                }
            }
        }
    }

    private fun fetchDashBoard() {
        // The dashboard is cached per session: a second JOIN_SUCCESS while Matching reuses it, and
        // only resetMatchData clears it, so the next session fetches it again.
        if (sessionData.dashBoardData != null) {
            logger.info("sendGetDashBoardBean has data, do not request")
        } else {
            XhSingeMatchLannoVo.instance.sendkUriGetDashboardReq {
                sessionData.dashBoardData = it
                Transfer.getObserver(SingingNotification.IFetchMatchDashBoardDataCallback::class.java).onFetchMatchDashBoardData(it)
            }
            // Fake-person requests therefore go out only alongside a real dashboard request.
            sendFakePersonRequests()
        }
    }

    private var addFakePersonPending = false

    private fun sendFakePersonRequests() {
        // The pending flag is consumed once and only in debug builds; in other builds it stays set
        // but nothing acts on it.
        if (AppContext.isDebug() && addFakePersonPending) {
            addFakePersonPending = false
            // Five join requests with fixed arguments and empty callbacks, so their replies never
            // change the session.
            XhSingeMatchLannoVo.instance.sendJoinReq(1369971378) {}
            XhSingeMatchLannoVo.instance.sendJoinReq(1369971434) {}
            XhSingeMatchLannoVo.instance.sendJoinReq(1370497862) {}
            XhSingeMatchLannoVo.instance.sendJoinReq(1370480472) {}
            XhSingeMatchLannoVo.instance.sendJoinReq(1370480498) {}
        }
    }

    override fun cancelMatch() {
        logger.info("cancelMatch")
        val singImpl = Transfer.getImpl(IJoinAndLeaveRoom::class.java)
        // The room is left before the cancel check, so this happens even when the match itself is
        // not cancelled.
        singImpl.leaveRoom(singImpl.getLeaveRoomContext())

        if (!canCancel(sessionData)) {
            logger.info("can not cancel here")
            return
        }
        XhSingeMatchLannoVo.instance.sendLeaveReq()
        resetMatchData(sessionData)
    }

    /**
     * True when sid is strictly earlier than now. A session stamped at 1000 can be cancelled at
     * 1001 but not within the same millisecond 1000. After a reset, sid is 0, which passes for any
     * current time above zero.
     */
    private fun canCancel(data: SRMatchData): Boolean {
        val current = System.currentTimeMillis()
        logger.info("canCancel session: ${data.sid}, current: $current, can: ${(data.sid < current)}")
        return data.sid < current
    }

    private fun resetMatchData(data: SRMatchData) {
        logger.info("reset data")
        data.sid = 0
        data.matchStatus = EMatchStatus.None
        data.joinCode = SREJoinCode.JOIN_NONE
        data.matchId = null
        // capacity goes back to 10 between sessions.
        data.capacity = 10
        data.matchNotify = null
        data.dashBoardData = null
    }

    private fun changeStatus(data: SRMatchData, status: EMatchStatus) {
        logger.info("changeStatus current: ${data.matchStatus}, new: $status")
        data.matchStatus = status
    }

    override fun matchNotify(srMatchNotifyBean: SRMatchNotifyBean) {
        // A notify that arrives outside Matching is dropped and also clears the session. This
        // covers a match that was never started, one that was cancelled, and one already at
        // MatchSuccess.
        if (!isMatching()) {
            logger.info("matchNotify error notify")
            resetMatchData(sessionData)
            return
        }
        ToastUtil.show("匹配成功")
        sessionData.matchNotify = srMatchNotifyBean
        changeStatus(sessionData, EMatchStatus.MatchSuccess)

        // The room is joined only if the user is not already in one; the session is marked
        // MatchSuccess either way.
        if (!(Transfer.getImpl(ISinging::class.java)).isMeInRoom()) {
            val singImpl = Transfer.getImpl(IJoinAndLeaveRoom::class.java)
            singImpl.joinRoom(srMatchNotifyBean.sid, srMatchNotifyBean.sid, srMatchNotifyBean.matchId, srMatchNotifyBean.uidList)
            SingRoomStatics.getInstance().singingSongReport.reportSingMatch((Transfer.getImpl(ILogin::class.java)).myUid, srMatchNotifyBean.matchId, "game_start")
        }
    }

    override fun onJoinRoomResult(success: Boolean, errorCode: Int?, errorMsg: String?) {
        logger.info("onJoinRoomResult success: $success, errorCode: $errorCode, errorMsg: $errorMsg")
        // Every join result, success or failure, ends the match session and returns its status to
        // None, so startMatch can begin a fresh one.
        resetMatchData(sessionData)
    }

    private fun isMatching(): Boolean {
        return sessionData.matchStatus == EMatchStatus.Matching
    }

    override fun matchData(): SRMatchData {
        return sessionData
    }

    override fun addFakePerson() {
        // Only sets the flag; the fake requests go out later from fetchDashBoard, and only in
        // debug builds.
        addFakePersonPending = true
    }
}
