/*
 * Talks to the noble service over a request queue. Every outgoing proto gets a fresh user header
 * in onProtoPreProcess. sendGetNobleInfoReq suspends for its answer and returns it to the caller,
 * while sendGetNobleConfigReq hands its answer to a callback. Unasked notifications are routed by
 * uri in onNotificationData. Apart from the returned noble info, every answer and notification
 * goes to the INoblePrivilege hub found through Transfer; the abstract class gets its sequence
 * counter and proto encoding from XhNobleLannoVo_Impl, and callers reach the single queue through
 * getInstance.
 */
package com.duowan.makefriends.noble.lannovo

import com.duowan.makefriends.common.lannovo.BaseLannoVo
import com.duowan.makefriends.common.lannovo.IProtoHeaderAppender
import com.duowan.makefriends.common.lannovo.ProtoHeaderAppender
import com.duowan.makefriends.common.protocol.nano.FtsCommon
import com.duowan.makefriends.common.protocol.nano.XhNobleService
import com.duowan.makefriends.common.protocol.nano.XhNobleService.XhNobleProto
import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege
import com.duowan.makefriends.common.provider.xunhuan.data.NobleChangeInfo
import com.duowan.makefriends.common.provider.xunhuan.data.NobleHint
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo
import com.duowan.makefriends.common.svc.SvcApp
import com.duowan.makefriends.framework.kt.DataObject4
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import net.lannovo.LannoVoBuilder
import net.lannovo.sendAwait

/**
 * The noble service's queue: a user's noble info, the grade and medal config, and what the
 * service tells unasked (the logged-in user's grade changed, a user's new grade broadcast), which
 * goes to INoblePrivilege.
 */
abstract class XhNobleLannoVo : BaseLannoVo<XhNobleProto, Long>() {

    companion object {
        private const val TAG = "XhNobleLannoVo"

        /**
         * Built on the first getInstance call. Kotlin's default lazy is synchronized, so
         * concurrent first calls still share one queue. The builder is given the abstract class
         * and the base sender, so what it returns is a concrete subclass.
         */
        private val queue: XhNobleLannoVo by lazy {
            LannoVoBuilder.create(XhNobleLannoVo::class.java, BaseLannoVo.getProtoSender()).build()
        }

        @JvmStatic
        fun getInstance(): XhNobleLannoVo = queue
    }

    private val headerAppender: IProtoHeaderAppender = ProtoHeaderAppender()

    /**
     * Identifies the noble service among SvcApp's services.
     */
    override fun getOwnAppId(): Int = SvcApp.XhNobleAppId.appId

    /**
     * Runs on every outgoing proto before it is sent. Any header the caller set is replaced by a
     * new PHeader, which the appender then fills with the user header fields.
     */
    override fun onProtoPreProcess(proto: XhNobleProto) {
        proto.header = FtsCommon.PHeader()
        headerAppender.applyFtsUserHeader(proto.header, this)
    }

    override fun onNotificationData(proto: XhNobleProto) {
        SLog.info(TAG, "onNotificationData uri: ${proto.uri}")
        // kUriNobleChangeNotify carries no data, so the hub is only told to react. A broadcast is
        // passed on only when both it and its nobleInfo are present; otherwise it is dropped. Any
        // other uri is only logged.
        when (proto.uri) {
            XhNobleService.kUriNobleChangeNotify -> Transfer.getHub(INoblePrivilege::class.java).onNobleChangeNotify()
            XhNobleService.kUriNobleChangeBroadcast -> proto.nobleChangeBroadcast?.takeIf { it.nobleInfo != null }?.let {
                Transfer.getHub(INoblePrivilege::class.java).onNobleChangeBroadcast(it.toNobleChangeBroadcast())
            }
        }
    }

    /**
     * The result code (-1 when no answer came), the user's noble info, the grade change (for the
     * logged-in user) and the hints of the noble entry.
     */
    suspend fun sendGetNobleInfoReq(uid: Long): DataObject4<Int, NobleInfo?, NobleChangeInfo?, List<NobleHint>?> {
        SLog.info(TAG, "sendGetNobleInfoReq uid: $uid")
        val request = XhNobleProto()
        request.uri = XhNobleService.kUriGetNobleInfoReq
        request.getNobleInfoReq = XhNobleService.PGetNobleInfoReq().also { it.uid = uid }
        // Suspends until a proto with kUriGetNobleInfoRes arrives. A null result means no answer
        // came, and gives code -1 with no data.
        val response = sendAwait(this, request, XhNobleService.kUriGetNobleInfoRes)
                ?: return DataObject4(-1, null, null, null)
        // A response without a header or result also yields -1. Code 0 with no getNobleInfoRes
        // gives DataObject4(0, null, null, null), so callers check each part on its own.
        val code = response.header?.result?.code ?: -1
        val res = response.getNobleInfoRes
        // The asked uid is handed to the info and change converters. Hints map one to one, in the
        // order of the answer.
        return DataObject4(code, res?.nobleInfo?.toNobleInfo(uid), res?.changeInfo?.toNobleChangeInfo(uid),
                res?.hints?.map { it.toNobleHint() })
    }

    /** The answer goes to INoblePrivilege.onGetConfig. */
    fun sendGetNobleConfigReq() {
        val request = XhNobleProto()
        request.uri = XhNobleService.kUriGetNobleConfigReq
        // Unlike sendGetNobleInfoReq, this does not suspend. The lambda runs when
        // kUriGetNobleConfigRes arrives, and nothing goes out until send() is called on the chain.
        newQueueParameter(request, XhNobleService.kUriGetNobleConfigRes) { response ->
            val code = response.header?.result?.code ?: -1
            val res = response.getNobleConfigRes
            SLog.info(TAG, "sendGetNobleConfigReq result: $code")
            // Only a zero code with a body reaches the hub. Grades lacking imageResouce are
            // dropped before conversion, so 5 grades with 2 missing images give 3 configs; medals
            // pass unchanged.
            if (code == 0 && res != null) {
                Transfer.getHub(INoblePrivilege::class.java).onGetConfig(
                        res.grades.filter { it.imageResouce != null }.map { it.toNobleGradeConfig() },
                        res.medals.toList())
            }
        }.onError {
            // Failures are only logged. INoblePrivilege hears nothing, so the config stays as it
            // was until another request succeeds.
            SLog.error(TAG, "sendGetNobleConfigReq error: $it")
        }.send()
    }
}
