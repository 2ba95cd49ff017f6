/*
 * Sends leaderboard queries as FtsBoardProto messages and turns each reply into a result code, an
 * optional payload and a flag. Each request carries one body and a request uri, and the reply is
 * awaited on the next uri up: 12000/12001, 12002/12003, 12004/12005 and 12006/12007. Before
 * sending, onProtoPreProcess gives every outgoing proto a new header, filled by headerAppender
 * against the shared singleton. Suspend senders wait through sendAwait and map a null reply to
 * (-1, null, true). Callback senders queue through instance.newQueueParameter and report failures
 * from onError.
 */
package com.duowan.makefriends.lannovo

import com.duowan.makefriends.common.protocol.nano.FtsBoard
import com.duowan.makefriends.common.protocol.nano.FtsCommon
import com.duowan.makefriends.common.lannovo.BaseLannoVo
import com.duowan.makefriends.common.lannovo.IProtoHeaderAppender
import com.duowan.makefriends.common.lannovo.ProtoHeaderAppender
import com.duowan.makefriends.common.provider.home.api.IBoardProto
import com.duowan.makefriends.common.svc.SvcApp
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import net.lannovo.LannoVoBuilder
import net.lannovo.ProtoDisposable
import net.lannovo.ProtoTimeoutError
import net.lannovo.sendAwait

abstract class XhBoardLannoVo : BaseLannoVo<FtsBoard.FtsBoardProto, Long>(), IBoardProto {

    companion object {
        var TAG = "XhBoardLannoVo"
            private set

        @JvmStatic
        val instance: XhBoardLannoVo by lazy {
            // The singleton is built lazily by LannoVoBuilder with the shared proto sender, and
            // the callback senders queue through it rather than through this.
            LannoVoBuilder.create(XhBoardLannoVo::class.java, BaseLannoVo.getProtoSender()).build()
        }
    }

    override fun getOwnAppId(): Int {
        return SvcApp.BillboardAppId.getAppId()
    }

    override fun onProtoPreProcess(proto: FtsBoard.FtsBoardProto) {
        val header = FtsCommon.PHeader()
        // Any header already set on the proto is replaced, so callers need not build one.
        proto.header = header
        // The header is filled against the singleton even when preprocessing runs on another
        // object.
        headerAppender.applyFtsUserHeader(header, instance)
    }

    /**
     * Pushed notifications are only logged, and their payload is dropped.
     */
    override fun onNotificationData(proto: FtsBoard.FtsBoardProto) {
        SLog.info(TAG, "onNotificationData")
    }

    private val mLog: SLogger = SLoggerFactory.getLogger("XhBoardLannoVo")

    /**
     * Only onProtoPreProcess reads this, to fill each outgoing header.
     */
    private var headerAppender: IProtoHeaderAppender = ProtoHeaderAppender()

    /**
     * 获取某个榜单的排名信息和排行榜类型信息
     */

    suspend fun sendGetBoardInfoReq(rankType: Int, timeType: Int, uid: Long): Triple<Int, FtsBoard.PGetBoardInfoRes?, Boolean> {
        SLog.info(TAG, "[sendGetBoardInfoReq] rankType: $rankType, timeType: $timeType, uid: $uid")
        val bodyPayLoad = FtsBoard.PGetBoardInfoReq().also {
            it.setBoardType(rankType)
            it.setBoardPeriodType(timeType)
            it.setUid(uid)
        }
        val fetchFamilyBoardTeamReq = FtsBoard.FtsBoardProto()
        fetchFamilyBoardTeamReq.boardInfoReq = bodyPayLoad
        // The 12002 request is answered on 12003, the value passed to sendAwait below.
        fetchFamilyBoardTeamReq.uri = 12002

        val response = sendAwait(this, fetchFamilyBoardTeamReq, 12003)

        val result: Triple<Int, FtsBoard.PGetBoardInfoRes?, Boolean>
        // For example, a reply whose header holds code 0 gives Triple(0, boardInfoRes, false). A
        // reply without a header gives Triple(-1, boardInfoRes, false). A null reply gives
        // Triple(-1, null, true).
        if (response != null) {
            result = Triple(response.header?.result?.code ?: -1, response.boardInfoRes, false)
        } else result = Triple(-1, null, true)

        SLog.info(TAG, "[sendGetBoardInfoReq] resp")

        return result
    }

    /**
     * This non-suspending overload sends the same 12002/12003 request and returns nothing, so the
     * caller cannot cancel it.
     */
    fun sendGetBoardInfoReq(boardType: Int, boardPeriodType: Int, uid: Long, calllback: (Int, FtsBoard.PGetBoardInfoRes?, Boolean) -> Unit): Unit {
        SLog.info(TAG, "[sendGetBoardInfoReq]  PBoardType:$boardType PBoardPeriodType:$boardPeriodType uid:$uid")
        val bodyPayLoad = FtsBoard.PGetBoardInfoReq().also {
            it.setBoardType(boardType)
            it.setBoardPeriodType(boardPeriodType)
            it.setUid(uid)
        }
        val request = FtsBoard.FtsBoardProto()
        request.boardInfoReq = bodyPayLoad
        request.uri = 12002

        // The queued request goes through the singleton, and its reply handler or error handler
        // calls the callback exactly once.
        instance.newQueueParameter(request, 12003) {
            // A reply without a header or result yields -1 as the code, and the callback still runs.
            val result = it.header?.result?.code ?: -1
            SLog.info(TAG, "[sendGetBoardInfoReq] result:" + result)
            calllback(result, it.boardInfoRes, false)
        }.onError { err ->
            SLog.info(TAG, "[sendGetBoardInfoReq] error: " + err)
            // A timeout sets the third value to true; any other error reaches the callback with it false.
            when (err) {
                is ProtoTimeoutError -> calllback(-1, null, true)
                else -> calllback(-1, null, false)
            }
        }.send()

    }

    /**
     * 获取榜单值信息
     */

    suspend fun sendGetBoardReq(boardType: Int, boardPeriodType: Int, offset: Long, limit: Long): Triple<Int, FtsBoard.PGetBoardRes?, Boolean> {
        SLog.info(TAG, "[sendGetBoardReq] PBoardType:$boardType PBoardPeriodType:$boardPeriodType offset:$offset limit:$limit")

        // Offset and limit page through the board, and both are passed to the server as given.
        val bodyPayLoad = FtsBoard.PGetBoardReq().also {
            it.setBoardType(boardType)
            it.setBoardPeriodType(boardPeriodType)
            it.setOffset(offset)
            it.setLimit(limit)
        }
        val fetchFamilyBoardTeamReq = FtsBoard.FtsBoardProto()
        fetchFamilyBoardTeamReq.boardReq = bodyPayLoad
        // The 12000 request is answered on 12001.
        fetchFamilyBoardTeamReq.uri = 12000

        val response = sendAwait(this, fetchFamilyBoardTeamReq, 12001)
        val result: Triple<Int, FtsBoard.PGetBoardRes?, Boolean>
        // A code of -1 comes either from a null reply, where the flag is true, or from a reply
        // without a result, where the flag is false. Callers tell the two apart by that flag.
        if (response != null) {
            result = Triple(response.header?.result?.code ?: -1, response.boardRes, false)
        } else result = Triple(-1, null, true)

        SLog.info(TAG, "[sendGetBoradReq] resp, PBoardType:$boardType, PBoardPeriodType:$boardPeriodType, offset:$offset, limit:$limit")
        return result
    }

    /**
     * 获取房间排行榜属性信息
     */

    suspend fun sendGetRoomBoardPropReq(boardPeriodType: Int, uid: Long, offset: Long, limit: Long): Triple<Int, FtsBoard.PGetRoomBoardPropRes?, Boolean> {
        SLog.info(TAG, "[sendGetRoomBoardPropReq]  PBoardPeriodType:$boardPeriodType uid:$uid offset:$offset  limit:$limit")
        // This body sets no board type. It is selected only by period, uid, offset and limit.
        val bodyPayLoad = FtsBoard.PGetRoomBoardPropReq().also {
            it.setBoardPeriodType(boardPeriodType)
            it.setLimit(limit)
            it.setOffset(offset)
            it.setUid(uid)
        }
        val fetchFamilyBoardTeamReq = FtsBoard.FtsBoardProto()
        fetchFamilyBoardTeamReq.roomBoardPropReq = bodyPayLoad
        // The 12004 request is answered on 12005.
        fetchFamilyBoardTeamReq.uri = 12004

        val response = sendAwait(this, fetchFamilyBoardTeamReq, 12005)
        val result: Triple<Int, FtsBoard.PGetRoomBoardPropRes?, Boolean>
        if (response != null) {

            // Like the other suspend senders, this path falls back to -1 if the reply carries no
            // result.
            val code = response.header?.result?.code ?: -1
            SLog.info(TAG, "[sendGetRoomBoardPropReq] result:" + code)
            result = Triple(code, response.roomBoardPropRes, false)
        } else result = Triple(-1, null, true)

        return result
    }

    override fun sendPGetUserCharmAndMoneyReq(uid: Long, callback: (result: Int, charm: Long, money: Long) -> Unit): ProtoDisposable {
        mLog.info("[sendPGetUserCharmAndMoneyReq] uid: $uid")
        val body = FtsBoard.PGetUserCharmAndMoneyReq().also {
            it.setUid(uid)
        }

        val request = FtsBoard.FtsBoardProto()
        request.userCharmAndMoneyReq = body
        request.uri = 12006

        // Unlike the callback overload of sendGetBoardInfoReq, this returns the ProtoDisposable
        // from send(), which the caller can keep.
        return instance.newQueueParameter(request, 12007) {
            val result = it.header?.result?.code ?: -1
            // A reply without a userCharmAndMoneyRes reports -1 for charm and money, while the
            // error path below reports 0.
            val charm = it.userCharmAndMoneyRes?.getCharm() ?: -1L
            val money = it.userCharmAndMoneyRes?.getMoney() ?: -1L

            mLog.info("[sendPGetUserCharmAndMoneyReq] res, result: $result, charm: $charm, money: $money")
            callback.invoke(result, charm, money)
        }.onError {
            mLog.error("[sendPGetUserCharmAndMoneyReq] err: $it")
            // Every error, timeouts included, reaches the callback as (-1, 0, 0), and there is no
            // separate timeout flag here.
            callback.invoke(-1, 0, 0)
        }.send()
    }
}
