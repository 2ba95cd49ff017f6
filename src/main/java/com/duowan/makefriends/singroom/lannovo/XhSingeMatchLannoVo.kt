/*
 * Sends the sing-match requests (join, leave, online count, dashboard) and handles the match push
 * notification, all through one lazily built instance. Each send method builds an
 * XhSingerMatchProto with an odd request uri and passes it to newQueueParameter with the next even
 * uri as the expected response. The response or error is then turned into a callback or a log
 * line. onNotificationData routes incoming pushes by uri to onMatchNotify, which converts the
 * match info and forwards it to the ISingMatch hub.
 */
package com.duowan.makefriends.singroom.lannovo

import com.duowan.makefriends.common.protocol.nano.FtsCommon.PHeader
import com.duowan.makefriends.common.protocol.nano.XhSingerMatch.GetDashboardReq
import com.duowan.makefriends.common.protocol.nano.XhSingerMatch.GetOnlineNumberReq
import com.duowan.makefriends.common.protocol.nano.XhSingerMatch.JoinReq
import com.duowan.makefriends.common.protocol.nano.XhSingerMatch.LeaveReq
import com.duowan.makefriends.common.protocol.nano.XhSingerMatch.MatchedNotify
import com.duowan.makefriends.common.protocol.nano.XhSingerMatch.XhSingerMatchProto
import com.duowan.makefriends.common.lannovo.BaseLannoVo
import com.duowan.makefriends.common.lannovo.IProtoHeaderAppender
import com.duowan.makefriends.common.lannovo.ProtoHeaderAppender
import com.duowan.makefriends.common.provider.singing.data.SREJoinCode
import com.duowan.makefriends.common.svc.SvcApp
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.singroom.api.ISingMatch
import com.duowan.makefriends.singroom.api.ISinging
import com.duowan.makefriends.singroom.lannovo.data.SRDashBoardBean
import com.duowan.makefriends.singroom.lannovo.data.SRJoinReaBean
import net.lannovo.LannoVoBuilder
import net.lannovo.annotation.LannoVoClass

/**
 * Desc: 音乐匹配
 */

@LannoVoClass(protoContextLiteral = "header.getSeqid()")
abstract class XhSingeMatchLannoVo: BaseLannoVo<XhSingerMatchProto, Long> () {

    companion object {

        /**
         * Compared against header.result.code, but only the online-number and dashboard handlers
         * check it; join and leave just log the code.
         */
        private const val RESULT_OK = 0

        @JvmStatic
        val instance: XhSingeMatchLannoVo by lazy {
            LannoVoBuilder
                    .create(XhSingeMatchLannoVo::class.java, BaseLannoVo.getProtoSender())
                    .build()
        }

    }

    private val log: SLogger = SLoggerFactory.getLogger(Transfer.getHub(ISinging::class.java).getLogTag("XhSingeMatchLannoVo"))

    /**
     * Fills the user fields of every outgoing header in onProtoPreProcess.
     */
    private var headerAppender: IProtoHeaderAppender = ProtoHeaderAppender()

    /**
     * Every outgoing proto gets a fresh header filled with the user fields; the seqid in it is
     * what the LannoVoClass annotation uses to pair responses with requests.
     */
    override fun onProtoPreProcess(proto: XhSingerMatchProto) {
        proto.header = PHeader()
        headerAppender.applyFtsUserHeader(proto.header, instance)
    }

    override fun getOwnAppId(): Int {
        return SvcApp.XhSingerMatchAppId.appId;
    }

    override fun onNotificationData(proto : XhSingerMatchProto) {
        log.info("onNotificationData uri: ${proto.uri}")
        when (proto.uri) {
            // Only uri 2001 is handled; any other notification uri is logged and otherwise
            // ignored.
            2001 -> onMatchNotify(proto.matchedNotify)
        }
    }

    private fun onMatchNotify(notify: MatchedNotify?) {
        // A null notify is skipped with no log and no hub call.
        notify?.let {
            val matchInfo = notify.matchInfo.toMatchNotifyBean()
            log.info("onMatchNotify matchInfo: $matchInfo")
            Transfer.getHub(ISingMatch::class.java).matchNotify(matchInfo)
        }
    }

    fun sendJoinReq(uid: Long = 0, callBack: ((SRJoinReaBean) -> Unit)) {

        log.info("sendJoinReq, uid: $uid")

        val request = JoinReq()
        // The default uid of 0 means the uid field is left unset in JoinReq.
        if (uid != 0L) {
            request.setUid(uid)
        }

        val proto = XhSingerMatchProto()
        proto.joinReq = request
        proto.uri = 1001

        // Response uri 1002 pairs with request uri 1001 set above.
        newQueueParameter(proto, 1002) {
            val result: Int? = it.header.result?.code
            val joinRes: SRJoinReaBean? = it.joinRes?.toJoinReaBean()
            log.info("sendJoinRes result: $result, joinRes: $joinRes")
            // The result code is not checked here; if joinRes is missing, the success path never
            // calls callBack at all.
            joinRes?.let { joinRes -> callBack(joinRes) }
        }.onError{
            log.info("sendJoinReq error", it)
            // Any send or response error reaches the caller as JOIN_FAIL with an empty string and
            // 0.
            callBack(SRJoinReaBean(SREJoinCode.JOIN_FAIL, "", 0))
        }
        .send()
    }

    fun sendLeaveReq() {

        log.info("sendLeaveReq")

        val request = LeaveReq()

        val proto = XhSingerMatchProto()
        proto.leaveReq = request
        proto.uri = 1003

        // Leave takes no callback, so its result is only logged, whether it succeeds or fails.
        newQueueParameter(proto, 1004){
            val result: Int? = it.header.result?.code
            log.info("sendLeaveRes result: $result")
        }.onError{
            log.info("sendLeaveReq error", it)
        }
        .send()
    }

    fun sendGetSingingOnlineNumberReq(callBack: (Int) -> Unit) {

        log.info("sendkUriGetOnlineNumberReq")

        val request = GetOnlineNumberReq();

        val proto = XhSingerMatchProto()
        proto.onlineNumberReq = request
        proto.uri = 1005

        newQueueParameter(proto, 1006){
            val result: Int? = it.header.result?.code
            val onlineNum: Int? = it.onlineNumberRes?.onlineNumber
            // For example, result null or 5 gives 0; result 0 with no onlineNumberRes gives 0;
            // result 0 with onlineNumber 37 gives 37. A failure and a true count of zero therefore
            // look the same to the caller.
            if (result == null || result != RESULT_OK) {
                callBack(0)
            } else {
                callBack(onlineNum ?: 0)
            }
            log.info("sendkUriGetOnlineNumberRes result: $result, onlineNum: $onlineNum")
        }.onError{
            log.info("sendkUriGetOnlineNumberReq error", it)
            // Errors also report 0, so callBack is called once on every path of this request.
            callBack(0)
        }
        .send()
    }

    fun sendkUriGetDashboardReq(callBack: (SRDashBoardBean) -> Unit) {

        log.info("sendkUriGetDashboardReq")

        val request = GetDashboardReq();

        val proto = XhSingerMatchProto()
        proto.dashboardReq = request
        proto.uri = 1007

        newQueueParameter(proto, 1008){
            val result: Int? = it.header.result?.code
            val dashBoardData: SRDashBoardBean? = it.dashboardRes?.toDashBoardBean()
            // callBack fires only when result is 0 and dashboardRes converts to non-null data; on
            // a failed result, missing data or an error it is never called.
            if (result != null && result == RESULT_OK) {
                dashBoardData?.let { dashBoardData -> callBack(dashBoardData) }
            }
            log.info("sendkUriGetDashboardRes result: $result, dashBoardData: $dashBoardData")
        }.onError{
            log.info("sendkUriGetDashboardReq error", it)
        }
        .send()
    }
}
