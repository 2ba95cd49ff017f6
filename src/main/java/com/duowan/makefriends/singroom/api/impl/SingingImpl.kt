/*
 * Holds the client's singing-room state: whether it has joined, the member list, the match id, the
 * join result, and the timing inputs for a countdown. A successful join fills the member list,
 * starts the heartbeat, notifies observers and then informs the voice hub. A failed join or a
 * leave both go through releaseRoom, which clears that state. The remaining countdown is the
 * server's value, reduced by time elapsed locally and by the measured round trip that reqTimestamp
 * and resTimestamp record.
 */
package com.duowan.makefriends.singroom.api.impl

import android.os.SystemClock
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.api.IHeartbeat
import com.duowan.makefriends.singroom.api.IRoomVoice
import com.duowan.makefriends.singroom.api.ISingRoomConfig
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.api.ISingingCountDown
import com.duowan.makefriends.singroom.lannovo.XhSingerGameLannoVo
import com.duowan.makefriends.singroom.lannovo.data.SRJoinResult
import com.duowan.makefriends.singroom.lannovo.data.SRUserInfo
import com.duowan.makefriends.singroom.lannovo.data.hasUidRankConflict
import com.zallanex.hub_annotation.HubInject
import java.util.concurrent.ConcurrentHashMap

@HubInject(api = [ISinging::class, ISingingCountDown::class])
class SingingImpl : ISinging, ISingingCountDown {

    /**
     * Maps each uri to a pair of elapsedRealtime readings: the request time in slot 0 and the
     * response time in slot 1.
     */
    private val protoTimestamps = ConcurrentHashMap<Int, Array<Long>>()

    private val logger = SLoggerFactory.getLogger("SingingImpl")

    /**
     * Volatile, so isMeInRoom sees writes made on other threads.
     */
    @Volatile
    private var inRoom = false

    private val roomUserList = mutableListOf<SRUserInfo>()

    private var joinResult: SRJoinResult? = null

    private var matchId: String? = null

    /**
     * Stays at 3000 ms until notifyCountDown replaces it.
     */
    private var countDownTimeMillis: Long = 3000

    //开始倒计时的时间
    private var countDownBaseTime: Long = 0

    /**
     * Client wall clock minus server time, with one entry appended per onServerTime call and all
     * entries cleared on release.
     */
    private val serverDeltaTimes = mutableListOf<Long>()

    override fun getLogTag(tag: String): String {
        return "XhSingRoom-$tag"
    }

    override fun onCreate() {
        Transfer.getHub(ISingRoomConfig::class.java).getSingRoomLabels()
    }

    override fun joinRoomResult(success: Boolean, joinResult: SRJoinResult?) {
        if (success && joinResult != null) {
            handleJoinSuccess(joinResult)
        } else {
            handleJoinFailure()
        }
    }

    override fun getRoomUserList(): List<SRUserInfo> {
        return roomUserList
    }

    override fun updateUserList(userList: List<SRUserInfo>) {
        // Keeps a copy of the old list so hasUidRankConflict can compare the old and new lists.
        // Rank-change observers fire only when it reports a conflict.
        val cacheList = mutableListOf<SRUserInfo>().apply { addAll(roomUserList) }
        roomUserList.clear()
        roomUserList.addAll(userList)
        val changed = cacheList.hasUidRankConflict(roomUserList)
        if (changed) Transfer.getObserver(SingingNotification.OnUserRankChangeNotify::class.java).onUserRankChange()
    }

    private fun handleJoinSuccess(joinResult: SRJoinResult) {
        inRoom = true
        roomUserList.clear()
        roomUserList.addAll(joinResult.userIds.map { SRUserInfo(it) })
        this.joinResult = joinResult
        // The interval is set before the heartbeat starts.
        Transfer.getHub(IHeartbeat::class.java).initHeartbeatInterval(joinResult.heartBeatInterval)
        Transfer.getHub(IHeartbeat::class.java).startHeartbeat()
        Transfer.getObserver(SingingNotification.JoinRoomResultNotify::class.java).onJoinRoomResult(true)
        Transfer.getHub(IRoomVoice::class.java).onJoinRoom()
    }

    private fun handleJoinFailure() {
        releaseRoom()
    }

    override fun leaveRoom() {
        logger.info("leaveRoom")
        // The voice hub is told only if a join succeeded. releaseRoom runs in every case.
        if (inRoom) Transfer.getHub(IRoomVoice::class.java).onLeaveRoom()
        releaseRoom()
    }

    private fun releaseRoom() {
        logger.info("doLeaveRelease")
        // Set to empty rather than null. getMatchId returns "" for both.
        matchId = ""
        inRoom = false
        roomUserList.clear()
        serverDeltaTimes.clear()
        joinResult = null
        Transfer.getObserver(SingingNotification.OnLeaveRoom::class.java).onLeaveRoom()
        Transfer.getHub(IHeartbeat::class.java).release()
    }

    override fun isMeInRoom(): Boolean {
        return inRoom
    }

    override fun sendSingerMicrophoneReq(uid: Long, songId: String) {
        XhSingerGameLannoVo.instance.sendSingerMicrophoneReq(uid, songId)
    }

    override fun getCurrJoinSuccessInfo(): SRJoinResult? {
        return joinResult
    }

    override fun getMatchId(): String {
        return matchId ?: ""
    }

    override fun setMatchId(matchId: String) {
        this.matchId = matchId
    }

    override fun notifyCountDown(countDownTime: Long?, serverDetal: Long) {
        if (countDownTime != null) {
            countDownBaseTime = SystemClock.elapsedRealtime()
            // Example: countDownTime 5000 with serverDetal 200 stores 4800 ms, counted from
            // countDownBaseTime.
            countDownTimeMillis = countDownTime - serverDetal
            logger.info("countDownTimeMills:${countDownTimeMillis},${serverDetal}")
        }
    }

    override fun getCountDownTime(): Long {
        // proto uri 1001
        val protoDelay = getProtoDelay(1001)

        var countDownSpend = 0L
        // A zero base means notifyCountDown never ran, so no local elapsed time is subtracted.
        if (countDownBaseTime != 0L) {
            countDownSpend = SystemClock.elapsedRealtime() - countDownBaseTime
            logger.info("detal:${countDownSpend},${protoDelay}")
        }
        // Example: 4800 stored, 1500 ms elapsed and a protoDelay of 90 give 3210. A negative
        // result is clamped to 0.
        val detal = countDownTimeMillis - countDownSpend - protoDelay
        return if (detal >= 0) {
            detal
        } else {
            0L
        }
    }

    override fun reqTimestamp(uri: Int) {
        val t = protoTimestamps[uri]
        val time = SystemClock.elapsedRealtime()
        if (t == null) {
            // The first request fills both slots with the same time, so getProtoDelay yields -10
            // until a response is recorded. Later calls overwrite only slot 0.
            protoTimestamps[uri] = Array(2) { time }
        } else {
            t[0] = time
        }
    }

    override fun resTimestamp(uri: Int) {
        val t = protoTimestamps[uri]
        val time = SystemClock.elapsedRealtime()
        // A response is ignored when no request for that uri was recorded.
        if (t != null) {
            t[1] = time
        }
    }

    override fun getProtoDelay(uri: Int): Long {
        // Response time minus request time minus 10 ms. For example, a 100 ms gap gives 90. An
        // unseen uri gives 0.
        return protoTimestamps[uri]?.let { it[1] - it[0] - 10 } ?: 0
    }

    override fun onServerTime(serverTime: Long) {
        // Positive when the local clock is ahead of the server.
        serverDeltaTimes.add(System.currentTimeMillis() - serverTime)
        logger.info("onEnterRoomInfo deltaTime :$serverDeltaTimes")
    }

    override fun getServerDeltaTime(): List<Long> {
        return serverDeltaTimes
    }

    override fun getCurrGameId(): String? {
        // The game id is the join result's hint, so it is null when not joined.
        return joinResult?.hint
    }

}
