/*
 * Runs the sing-room game protocol: it builds outgoing XhSingerGameProto requests and sends
 * notifications to handlers chosen by uri. The handlers update the user list, song detail,
 * countdown and observers. Before sending, onProtoPreProcess gives each outgoing proto a new
 * header and fills in the current game id when the proto has none. Every notification handled with
 * a non-null payload ends in updateState. updateState passes overTimeTask to TaskScheduler.c, and
 * then to TaskScheduler.a with the overtime whenever that overtime is non-zero. overTimeTask
 * queries the game status and sends the answer back into updateState. All access goes through the
 * lazy singleton instance made by LannoVoBuilder.
 */
package com.duowan.makefriends.singroom.lannovo

import com.duowan.makefriends.common.protocol.nano.FtsCommon
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.IdentifyHummingReq
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerAccompanimentNotify
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerCoverSongUploadReq
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerDistinguishNotify
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerEndSingReq
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerGameStatusReq
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerGenerateShareReq
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerJoinReq
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerMicrophoneReq
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerNextSongNotify
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerRankComputeNotify
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerReportIllegalReq
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.SingerSongComputeNotify
import com.duowan.makefriends.common.protocol.nano.XhSingerGame.XhSingerGameProto
import com.duowan.makefriends.common.lannovo.BaseLannoVo
import com.duowan.makefriends.common.lannovo.IProtoHeaderAppender
import com.duowan.makefriends.common.lannovo.ProtoHeaderAppender
import com.duowan.makefriends.common.svc.SvcApp
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.util.FP
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.SingingNotification
import com.duowan.makefriends.singroom.SingingState
import com.duowan.makefriends.singroom.api.IRoomPlaySong
import com.duowan.makefriends.singroom.api.IRoomVoice
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.api.ISingingCountDown
import com.duowan.makefriends.singroom.lannovo.data.SRAccompaniment
import com.duowan.makefriends.singroom.lannovo.data.SRComputeItem
import com.duowan.makefriends.singroom.lannovo.data.SRJoinResult
import com.duowan.makefriends.singroom.lannovo.data.SRSingSongNotify
import com.zallanex.taskscheduler.TaskScheduler
import net.lannovo.ProtoDisposable
import net.lannovo.LannoVoBuilder
import net.lannovo.annotation.LannoVoClass

@LannoVoClass(
        protoContextLiteral = "header.getSeqid()"
)
abstract class XhSingerGameLannoVo : BaseLannoVo<XhSingerGameProto, Long>() {
    /**
     * The tag prefix is decided by the ISinging hub's getLogTag, so log lines share that service's
     * tagging.
     */
    internal val log: SLogger = SLoggerFactory.getLogger(Transfer.getHub(ISinging::class.java).getLogTag("SingerGameLannoVo"))
    private val headerAppender:IProtoHeaderAppender = ProtoHeaderAppender()
    /**
     * Starts empty and is replaced by the songId of each accompaniment notify that carries a song
     * detail.
     */
    private var currentSongId = ""
    override fun getOwnAppId(): Int {
        return SvcApp.XhSingerGameAppId.appId
    }

    companion object {
        private const val RESULT_OK = 0
        private const val TAG = "XhSingerGameLannoVo"

        @JvmStatic
        val instance: XhSingerGameLannoVo by lazy {
            LannoVoBuilder.create(XhSingerGameLannoVo::class.java, BaseLannoVo.getProtoSender()).build()
        }
    }


    /**
     * Any header already on the proto is discarded. The user fields are filled through the
     * singleton instance, not through this. The game id is touched only when empty; if ISinging
     * has no current game id either, the method returns and the proto goes on with an empty game
     * id.
     */
    override fun onProtoPreProcess(proto: XhSingerGameProto) {
        proto.header = FtsCommon.PHeader()//plus header
        headerAppender.applyFtsUserHeader(proto.header,instance)
        if (FP.empty(proto.getGameId())) {
            proto.setGameId(Transfer.getHub(ISinging::class.java).getCurrGameId() ?: return)
        }
    }

    /**
     * Status query (1007). On RESULT_OK with a non-null status response it calls updateState,
     * which may hand this same task back to TaskScheduler.a, so the query can repeat while the
     * server keeps returning a non-zero overtime. A failed query does not call updateState.
     */
    private val overTimeTask = Runnable {
        SLog.i(TAG, "overTimeTask query state")
        val req = XhSingerGameProto()
        req.uri = 1007
        req.gameStatusReq = SingerGameStatusReq()
        // Each request in this class sets an odd uri and passes the next number to enqueue with
        // its callback, here 1007 and 1008.
        enqueue(req, 1008) { rsp ->
            if (errCoed(rsp) == RESULT_OK) {
                rsp.gameStatusRes?.run {
                    updateState(this.state, this.getOvertime())
                }
            }
        }
    }

    /**
     * Only uris 1101 to 1107 are handled; any other uri is just logged. For 1102 to 1107 a null
     * payload returns silently. 1101 passes its nullable payload on, and
     * onSingerAccompanimentNotify ignores null.
     */
    override fun onNotificationData(proto: XhSingerGameProto) {
        log.info("onNotificationData ${proto.uri}")
        when (proto.uri) {
            1101 -> onSingerAccompanimentNotify(proto.accompanimentNotify)
            1102 -> onSingerDistinguishNotify(proto.distinguishNotify ?: return)
            1103 -> {
                onSingerSongComputeNotify(proto.songComputeNotify ?: return)
            }
            1104 -> {
                onSingerRankComputeNotify(proto.getGameId(), proto.rankComputeNotify ?: return)
            }
            1105 -> {
                val rsp = proto.accompanimentNotify
                val opportunity = proto.microphoneShowNotify
                opportunity ?: return
                // The observer receives the microphone-show payload before the user list and state
                // are updated.
                Transfer.getObserver(SingingNotification.ISingStateData::class.java).notifyOpportunity(proto.microphoneShowNotify)
                // Null entries, and entries whose toUserInfo gives null, are dropped; a null items
                // list skips the update entirely.
                opportunity.items?.mapNotNull { it?.toUserInfo() }?.run {
                    Transfer.getHub(ISinging::class.java).updateUserList(this)
                }
                updateState(opportunity.getState(),opportunity.getOvertime())
            }
            1106 -> {
                val rsp = proto.startSingNotify ?: return
                // A null items list becomes an empty list and a null song id becomes "", so the
                // observer and IRoomVoice always get a complete SRSingSongNotify.
                val startSinging = SRSingSongNotify(rsp.items?.map { SRComputeItem(it.getScore(), it.getRank(), it.getStatus(), it.getUid()) }
                        ?: arrayListOf()
                        , rsp.getSingerUid(), rsp.getOvertime(), rsp.getState(), rsp.getServerTime(), rsp.getSongId() ?: "")
                Transfer.getObserver(SingingNotification.ISingStateData::class.java).notifyStartSing(startSinging)
                Transfer.getHub(IRoomVoice::class.java).updateSingeStart(startSinging)
                log.info("SingerStartSingNotify=====$startSinging")
                proto.startSingNotify?.let { notify ->
                    notify.items?.mapNotNull { it?.toUserInfo() }?.run {
                        Transfer.getHub(ISinging::class.java).updateUserList(this)
                    }
                    updateState(notify.getState(), notify.getOvertime())
                }
            }
            1107 -> {
                onNextSongNotify(proto.nextSongNotify ?: return)
            }
        }

    }


    /**
     * A null notify does nothing. A null items list gives an empty computeItems, and a null song
     * detail leaves currentSongId and IRoomPlaySong unchanged.
     */
    private fun onSingerAccompanimentNotify(rsp: SingerAccompanimentNotify?) {
        rsp?.run {
            val computeItems = ArrayList<SRComputeItem>()
            this.items?.run {
                for (item in this) {
                    computeItems.add(SRComputeItem(item.getScore(), item.getRank(), item.getStatus(), item.getUid()))
                }
            }
            val songDetail = this.songDetail?.toSongDetail()
            songDetail?.run {
                Transfer.getHub(IRoomPlaySong::class.java).updateCurrSongDetail(this)
                currentSongId = this.songId
            }
            // Subtracting gives the server time at which the elapsed period began; for example,
            // server time 10000 with elapsed time 3000 passes 7000.
            Transfer.getHub(ISingingCountDown::class.java).onServerTime(this.getServerTime() - this.getElapsedTime())
            val accompaniment = SRAccompaniment(computeItems, this.getIndex(), this.getTotal(), songDetail, this.getServerTime(), this.getElapsedTime(), this.getDuration(), this.getOvertime())
            Transfer.getObserver(SingingNotification.ISingStateData::class.java).notifyAccompaniment(accompaniment)
            log.info("SingerAccompanimentNotify=====$accompaniment")
            this.items?.mapNotNull { it?.toUserInfo() }?.run {
                Transfer.getHub(ISinging::class.java).updateUserList(this)
            }
            updateState(this.getState(), this.getOvertime())
        }
    }

    /**
     * The observer is told only that computing has started; no data from rsp goes with it.
     */
    private fun onSingerDistinguishNotify(rsp: SingerDistinguishNotify) {
        log.info("[onSingerDistinguishNotify]")
        Transfer.getObserver(SingingNotification.ISingStateData::class.java).notifyComputing()
        rsp.items?.mapNotNull { it?.toUserInfo() }?.run {
            Transfer.getHub(ISinging::class.java).updateUserList(this)
        }
        updateState(rsp.getState(), rsp.getOvertime())
    }

    private fun onNextSongNotify(rsp: SingerNextSongNotify) {
        log.info("[onNextSongNotify]")
        rsp.items?.mapNotNull { it?.toUserInfo() }?.run {
            Transfer.getHub(ISinging::class.java).updateUserList(this)
        }
        updateState(rsp.getState(), rsp.getOvertime())
    }

    private fun onSingerSongComputeNotify(rsp: SingerSongComputeNotify) {
        // Own-sing upload status is reported before the compute result reaches the observer; a
        // null song id is sent as "".
        Transfer.getHub(IRoomVoice::class.java).uploadSelfSingBySongId(rsp.getUid(), rsp.getSuccess(), rsp.getSongId()
                ?: "")
        val notify = rsp.toSingerSongComputeNotify()
        log.info("[onSingerSongComputeNotify], notify: $notify")
        Transfer.getObserver(SingingNotification.ISingStateData::class.java).notifyComputeResult(notify)
        rsp.items?.mapNotNull { it?.toUserInfo() }?.run {
            Transfer.getHub(ISinging::class.java).updateUserList(this)
        }
        updateState(rsp.getState(), rsp.getOvertime())
    }

    /**
     * The observer is called only when items is non-null. The game id comes from the enclosing
     * proto, not from the rank payload.
     */
    private fun onSingerRankComputeNotify(gameId: String, rsp: SingerRankComputeNotify) {
        log.info("[onSingerRankComputeNotify]:$gameId")
        rsp.items?.mapNotNull { it?.toUserInfo() }?.run {
            Transfer.getObserver(SingingNotification.ISingStateData::class.java).onRankComputeNotify(this.toMutableList(), gameId)
        }
        // Overtime 0 means updateState cancels overTimeTask without handing it back, so no status
        // query follows the rank result.
        updateState(rsp.getState(),0)
    }


    /**
     * The match id is stored in ISinging before sending. reqTimestamp and resTimestamp are both
     * keyed by uri 1001. If the code is RESULT_OK but joinRes is null, the callback is not
     * invoked.
     */
    fun sendJoinGame(matchId: String, uids: List<Long>, callback: ((code: Int, joinResult: SRJoinResult?) -> Unit)?) {
        log.info("sendJoinGame $matchId $uids")
        val req = XhSingerGameProto()
        req.uri = 1001
        req.joinReq = SingerJoinReq().apply {
            this.setMatchId(matchId)
            this.uids = uids.toLongArray()
        }
        Transfer.getHub(ISinging::class.java).setMatchId(matchId)
        val countdownSrv = Transfer.getHub(ISingingCountDown::class.java)
        countdownSrv.reqTimestamp(req.uri)
        enqueue(req, 1002) { rsp ->
            val errCode = errCoed(rsp)
            val gameId = rsp.getGameId()
            if (errCode == RESULT_OK) {
                rsp.joinRes?.let {
                    val result = it.toJoinResult()
                    // The response's game id is carried to the caller through the result's hint
                    // field.
                    result.hint = gameId
                    log.info("joinGameSucceed gameId $gameId -> ${it.getCountDown()}")
                    callback?.invoke(errCode, result)
                    countdownSrv.onServerTime(it.getServerTime())
                    countdownSrv.resTimestamp(req.uri)
                    // The second argument is the time already elapsed since start; for example,
                    // server time 50000 and start time 48000 give 2000.
                    countdownSrv.notifyCountDown(it.getCountDown(), it.getServerTime() - it.getStartTime())
                    //延迟更新状态
                    TaskScheduler.a(Runnable {
                        updateState(SingingState.COUNTDOWN.ordinal,it.getOvertime())
                    }, 300)
                }
            } else {
                callback?.invoke(errCode, null)
                log.error("sendJoinGame error $errCode")
            }
        }
    }

    /**
     * Only the uri is set here; the header and the current game id are added by onProtoPreProcess.
     */
    fun sendRoomHeartbeat(){
        log.debug("sendRoomHeartbeat")
        val req = XhSingerGameProto()
        req.uri = 1009
        enqueue(req, 1010) { res ->
            log.debug("sendRoomHeartbeat rsp ${errCoed(res)}")
        }

    }

    fun sendSingerMicrophoneReq(uid: Long, songId: String) {
        log.info("sendSingerMicrophoneReq uid $uid, songId $songId")
        val req = XhSingerGameProto()
        req.uri = 1003
        req.microphoneReq = SingerMicrophoneReq().apply {
            this.uid = uid
            this.setSongId(songId)
        }
        // The result code is only logged; callers get no feedback.
        enqueue(req, 1004) { rsp ->
            val errCode = errCoed(rsp)
            log.info("sendSingerMicrophoneReq code $errCode")
        }
    }

    fun sendSingerEndSingReq(
            songId: String,
            fingerprinting: ByteArray?) {
        log.info("sendSingerEndSingReq songId $songId fingerprinting $fingerprinting")
        val req = XhSingerGameProto()
        req.uri =1005
        req.endSingReq = SingerEndSingReq().apply {
            this.setSongId(songId)
            // The fingerprint is set only when one is given, so the request can go out without
            // one.
            fingerprinting?.run {
                this@apply.setFingerprinting(this)
            }
        }
        enqueue(req,1006) { rsp ->
            val errCode = errCoed(rsp)
            log.info("sendSingerEndSingReq code $errCode")
        }
    }

    /**
     * Sends the fingerprint as an identify-humming request (1015); the result is only logged.
     */
    fun testFingerPrinting(fingerprinting: ByteArray) {
        log.info("testFingerPrinting")
        val req = XhSingerGameProto()
        req.uri = 1015
        req.identifyHummingReq = IdentifyHummingReq().apply {
            this.setFingerprinting(fingerprinting)
        }
        enqueue(req, 1016) { res ->
            val errCode = errCoed(res)
            log.info("testFingerPrinting code $errCode ${res.identifyHummingRes?.getResult()}")
        }
    }

    /**
     * The LiveData is returned at once and later receives true for RESULT_OK and false for any
     * other code, including -1 when the header is missing.
     */
    fun sendSingerReportIllegalReq(uid: Long, type: Int): SafeLiveData<Boolean> {
        log.info("sendSingerReportIllegalReq uid $uid type $type")
        val result = SafeLiveData<Boolean>()
        val req = XhSingerGameProto()
        req.uri = 1011
        req.reportIllegalReq = SingerReportIllegalReq()
        req.reportIllegalReq?.uid = uid
        req.reportIllegalReq?.type = type
        enqueue(req, 1012) { res ->
            val errCode = errCoed(res)
            log.info("sendSingerReportIllegalReq code $errCode")
            result.postValue(errCode == RESULT_OK)
        }
        return result
    }
    private fun cancelOverTimeTask() {
        TaskScheduler.c(overTimeTask)
    }

    /**
     * The previous overTimeTask is always cancelled first, so at most one status query is pending
     * through this path. Observers get newState whatever the overtime is.
     */
    internal fun updateState(newState: Int, overtimeMillisecond: Long) {
        cancelOverTimeTask()
        if (overtimeMillisecond != 0L) {
            TaskScheduler.a(overTimeTask, overtimeMillisecond)
        }
        log.info("updateState newState $newState ,overtimeMillisecond $overtimeMillisecond")
        Transfer.getObserver(SingingNotification.SingingState::class.java).updateState(newState)
    }


    /**
     * Gives -1 when the header or its result is missing, so such a response never counts as
     * RESULT_OK.
     */
    internal fun errCoed(rsp: XhSingerGameProto) = rsp.header?.result?.code ?: -1

    /**
     * Returns "" when the header or its result is missing.
     */
    private fun errMsg(rsp: XhSingerGameProto) = rsp.header?.result?.getMsg() ?: ""


    /**
     * Unlike the other senders, this one returns a ProtoDisposable from newQueueParameter so the
     * caller can dispose of it. The game id is set explicitly, so onProtoPreProcess leaves it
     * unchanged.
     */
    fun sendSingerGenerateShareReq(gameId: String, result: SafeLiveData<String>, callback: (code: Int, msg: String?) ->Unit ): ProtoDisposable{
        log.info("sendSingerGenerateShareReq")
        val req = XhSingerGameProto()
        req.setGameId(gameId)
        req.uri = 1017
        req.generateShareReq = SingerGenerateShareReq()
        return instance.newQueueParameter(req,1018) { rsp ->
            val errCode = errCoed(rsp)
            log.info("sendSingerGenerateShareRes code $errCode")
            if (errCoed(rsp) == RESULT_OK) {
                rsp.generateShareRes?.run {
                    result.postValue(this.getShareId())
                    log.debug("sId:${this.getShareId()}")
                }
            }
            // Runs for every response, whatever the code; the share id is posted only when the
            // code is RESULT_OK and the share response is present.
            callback.invoke(errCode, errMsg(rsp))
        }.onError {
            // Send failures reach the callback with code -1 and the error message, which may be
            // null.
            callback.invoke(-1, it.message)
        }.send()
    }

    /**
     * Tells the server that the cover song for songId was uploaded to url; the response code is
     * only logged.
     */
    fun sendReportSongUploaded(songId: String, url: String) {
        log.info("sendReportSongUploaded $songId $url")
        val req = XhSingerGameProto()
        req.uri = 1019
        req.coverSongUploadReq = SingerCoverSongUploadReq().apply {
            this.setSongId(songId)
            this.setUrl(url)
        }
        enqueue(req, 1020) { rsp ->
            log.info("sendReportSongUploaded rsp ${errCoed(rsp)}")
        }
    }

}
