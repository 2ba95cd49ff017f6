/*
 * Sends the night-tease zone requests for the small-room play app through one shared protocol
 * queue, and receives its server pushes. Each send method builds a PlayProto with a request uri
 * and one request body, then registers a response handler keyed on uri + 1. The handler reads the
 * result code from the response header, converts any body through NightTeaseConverter with
 * defaults for absent fields, logs, and passes the values to the caller's callback on the UI
 * thread. Pushed protos go through onNotificationData, and errors are only logged.
 */
package com.duowan.makefriends.xunhuanroom.fans.protoqueque

import com.duowan.makefriends.common.protocol.nano.FtsCommon
import com.duowan.makefriends.common.protocol.nano.FtsPlay
import com.duowan.makefriends.common.lannovo.BaseLannoVo
import com.duowan.makefriends.common.lannovo.IProtoHeaderAppender
import com.duowan.makefriends.common.provider.xunhuanroom.IXhLureInner
import com.duowan.makefriends.common.svc.SvcApp
import com.duowan.makefriends.scheduler.TaskScheduler
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.common.lannovo.ProtoHeaderAppender
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.NightTeaseMsgInfo
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.NightTeaseUpdateInfo
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.UserNightStatusInfo
import com.duowan.makefriends.xunhuanroom.lure.convert.NightTeaseConverter
import com.duowan.makefriends.framework.slog.SLog
import net.lannovo.LannoVoBuilder
import net.lannovo.QueueParameter

/**
 * Queue specialised to FtsPlay.PlayProto with a Long type argument; it is abstract, so callers get
 * a concrete instance only from LannoVoBuilder through getInstance().
 */
abstract class XhLureLannoVo:BaseLannoVo<FtsPlay.PlayProto, Long>() {

    companion object {
        private const val TAG = "XhLureLannoVo"

        @JvmStatic
        fun getInstance(): XhLureLannoVo = instance.value
        private val instance = lazy {
            // The queue is built on first access through the lazy holder, so every caller shares one
            // configured instance.
            LannoVoBuilder.create(XhLureLannoVo::class.java, BaseLannoVo.getProtoSender()).build()
        }
    }

    /**
     * Fills the user fields of each outgoing header; it is private, so only this class can swap
     * it.
     */
    private var headerAppender: IProtoHeaderAppender = ProtoHeaderAppender()

    /**
     * Gives the base class the small-room play app id as this queue's own app id.
     */
    override fun getOwnAppId(): Int {
        return SvcApp.kSmallRoomPlayAppId.appId
    }


    /**
     * Replaces any header already on the proto with a new PHeader before filling it, so nothing a
     * caller set on the header survives. The filling is done against the shared instance from
     * getInstance().
     */
    override fun onProtoPreProcess(proto: FtsPlay.PlayProto) {
        proto.header = FtsCommon.PHeader()
        headerAppender.applyFtsUserHeader(proto.header, getInstance())
    }


    /**
     * Only uri 14033 is handled; pushes with any other uri fall through the when and are ignored.
     */
    override fun onNotificationData(proto: FtsPlay.PlayProto) {
        when (proto.uri) {
            // night tease zone update broadcast
            14033 -> onNightTeaseUpdatedBroadcast(proto.nightTeaseUpdatedBroadcast)
        }
    }


    /**
     * Converts the broadcast and logs it on the calling thread, then sends only the delivery to
     * IXhLureInner to the UI thread. A null body returns before anything is logged or delivered.
     */
    private fun onNightTeaseUpdatedBroadcast(resInfo: FtsPlay.NightTeaseUpdatedBroadcast?) {
        if (resInfo == null) return
        val addGui = NightTeaseConverter.toMsgList(resInfo.addMsgs)
        val updateGui = NightTeaseConverter.toMsgList(resInfo.updateMsgs)
        // Copies the deleted message ids into a List, so the update info does not share the
        // proto's array.
        val removeGui = resInfo.msgIdsDelete.toList()
        val dif = NightTeaseUpdateInfo(addGui, updateGui, removeGui)
        // For example, a broadcast with 2 added messages, none updated and 3 deleted ids logs
        // add=2 update=0 remove=3.
        SLog.info(TAG, "[onNightTeaseUpdatedBroadcast] add=${dif.addMsgs.size} update=${dif.updateMsgs.size} remove=${dif.deleteMsgIds.size}")
        TaskScheduler.runOnUIThread {
            Transfer.getImpl(IXhLureInner::class.java)
                .onNightTeaseUpdatedBroadcast(dif)
        }
    }

    /**
     * Sends the given ids as read with uri 14034 and takes no callback, so callers learn nothing
     * about the outcome; the result code is only logged.
     */
    fun sendReadNightTeaseZoneReq(msgIds: LongArray){
        val tag = "[sendReadNightTeaseZoneReq]"
        SLog.info(TAG, tag)
        val uri = 14034
        val req = FtsPlay.PlayProto()
        req.uri = uri
        req.readNightTeaseZoneReq = FtsPlay.ReadNightTeaseZoneReq().apply {
            this.msgIds = msgIds
        }
        // The response is matched on uri + 1, here 14034 + 1 = 14035; every send method below uses
        // the same request-plus-one pairing.
        val queueParam: QueueParameter<FtsPlay.PlayProto, Long> = this.newQueueParameter(req, uri +1 ) { resp ->
            val result = resp.header.result!!.code
            SLog.info(TAG, "$tag result:$result")
        }
        // Errors are only logged here and in every method below, so no callback is ever invoked on
        // failure and callers must not wait on one.
        queueParam.onError { err ->
            SLog.info(TAG, "$tag error: $err")
        }
        queueParam.send()
    }

    /**
     * Enter request with uri 14029, answered on 14030; the callback gets the result code and the
     * zone's messages.
     */
    fun sendEnterNightTeaseZoneReq(callback: (result: Int, msgs: List<NightTeaseMsgInfo>) -> Unit) {
        val tag = "[sendEnterNightTeaseZoneReq]"
        SLog.info(TAG, tag)
        val uri = 14029
        val req = FtsPlay.PlayProto()
        req.uri = uri
        req.enterNightTeaseZoneReq = FtsPlay.EnterNightTeaseZoneReq()
        val queueParam: QueueParameter<FtsPlay.PlayProto, Long> = this.newQueueParameter(req, uri +1 ) { resp ->
            val result = resp.header.result!!.code
            // The messages field is read with a safe call, so a response without
            // enterNightTeaseZoneRes passes null to the converter.
            val  list = NightTeaseConverter.toMsgList(resp.enterNightTeaseZoneRes?.msgs)
            SLog.info(TAG, "$tag result:$result size=${list.size}")
            // The callback runs on the UI thread instead of the thread that delivered the
            // response.
            TaskScheduler.runOnUIThread {
                callback.invoke(result, list)
            }
        }
        queueParam.onError { err ->
            SLog.info(TAG, "$tag error: $err")
        }
        queueParam.send()
    }

    /**
     * Leave request with uri 14031, answered on 14032; only the result code reaches the callback.
     */
    fun sendLeaveNightTeaseZoneReq(callback: (result: Int) -> Unit) {
        val tag = "[sendLeaveNightTeaseZoneReq]"
        SLog.info(TAG, tag)
        val uri = 14031
        val req = FtsPlay.PlayProto()
        req.uri = uri
        req.leaveNightTeaseZoneReq = FtsPlay.LeaveNightTeaseZoneReq()
        val queueParam: QueueParameter<FtsPlay.PlayProto, Long> = this.newQueueParameter(req, uri +1 ) { resp ->
            val result = resp.header.result!!.code
            SLog.info(TAG, "$tag result:$result")
            TaskScheduler.runOnUIThread {
                callback.invoke(result)
            }
        }
        queueParam.onError { err ->
            SLog.info(TAG, "$tag error: $err")
        }
        queueParam.send()
    }

    /**
     * Post request with uri 14036, answered on 14037; the callback gets the result, the converted
     * message and its id.
     */
    fun sendNightTeaseMsgReq(msgType: Int, content: String, mediaTime: Long, callback: (result: Int, info: NightTeaseMsgInfo?, msgId: Long) -> Unit) {
        val tag = "[sendNightTeaseMsgReq]"
        SLog.info(TAG, tag)
        val uri = 14036
        val req = FtsPlay.PlayProto()
        req.uri = uri
        req.nightTeaseMsgReq = FtsPlay.NightTeaseMsgReq().apply {
            this.setMsgType(msgType)
            // A msgType of 1 sends content as text. Any other type sends mediaTime and uses
            // content as the media URL, so a voice or image post with msgType 2 and content "x"
            // sets mediaUrl to "x".
            if (msgType == 1) {
                setText(content)
            } else {
                setMediaTime(mediaTime)
                setMediaUrl(content)
            }
        }
        val queueParam: QueueParameter<FtsPlay.PlayProto, Long> = this.newQueueParameter(req, uri +1 ) { resp ->
            val result = resp.header.result!!.code
            val info = NightTeaseConverter.toMsg(resp.nightTeaseMsgRes?.msg)
            // When the response has no nightTeaseMsgRes, the id passed on is 0.
            val msgId = resp.nightTeaseMsgRes?.msgId?:0L
            SLog.info(TAG, "$tag result:$result")
            TaskScheduler.runOnUIThread {
                callback.invoke(result, info, msgId)
            }
        }
        queueParam.onError { err ->
            SLog.info(TAG, "$tag error: $err")
        }
        queueParam.send()
    }

    /**
     * Query of the user's own message with uri 14038, answered on 14039. Every value is read from
     * getNightTeaseInfoRes.
     */
    fun sendQueryMyNightTeaseMsgReq(callback: (result: Int, isOpen: Boolean, nightModePeriodStart: String,  nightModePeriodEnd:String, nightPageContext: String, info: NightTeaseMsgInfo?, msgEffectTime:Long) -> Unit) {
        val tag = "[sendQueryMyNightTeaseMsgReq]"
        SLog.info(TAG, tag)
        val uri = 14038
        val req = FtsPlay.PlayProto()
        req.uri = uri
        req.queryMyNightTeaseMsgReq = FtsPlay.QueryMyNightTeaseMsgReq()
        val queueParam: QueueParameter<FtsPlay.PlayProto, Long> = this.newQueueParameter(req, uri +1 ) { resp ->
            val result = resp.header.result!!.code
            // Defaults when the body is absent: isOpen false, the three strings empty, and info
            // from a null msg.
            val isOpen = resp.getNightTeaseInfoRes?.isOpen?: false
            val nightModePeriodStart = resp.getNightTeaseInfoRes?.nightModePeriodStart?: ""
            val nightModePeriodEnd = resp.getNightTeaseInfoRes?.nightModePeriodEnd?: ""
            val nightPageContext = resp.getNightTeaseInfoRes?.nightPageContext?: ""
            val info = NightTeaseConverter.toMsg(resp.getNightTeaseInfoRes?.msg)
            // The last callback argument, msgEffectTime, receives msgExpireSecond, or 600 when the
            // body is absent.
            val msgId = resp.getNightTeaseInfoRes?.msgExpireSecond?: 600L
            SLog.info(TAG, "$tag result:$result isOpen=$isOpen msgExpireSecond=$msgId")
            TaskScheduler.runOnUIThread {
                callback.invoke(result, isOpen, nightModePeriodStart, nightModePeriodEnd, nightPageContext, info, msgId)
            }
        }
        queueParam.onError { err ->
            SLog.info(TAG, "$tag error: $err")
        }
        queueParam.send()
    }

    /**
     * Recommended-text query with uri 14049, answered on 14050; a missing body yields an empty
     * string.
     */
    fun sendQueryNightTeaseRecommandTextReq(callback: (result: Int, recommandText: String) -> Unit) {
        val tag = "[sendQueryNightTeaseRecommandTextReq]"
        SLog.info(TAG, tag)
        val uri = 14049
        val req = FtsPlay.PlayProto()
        req.uri = uri
        req.queryNightTeaseRecommandTextReq = FtsPlay.QueryNightTeaseRecommandTextReq()
        val queueParam: QueueParameter<FtsPlay.PlayProto, Long> = this.newQueueParameter(req, uri +1 ) { resp ->
            val result = resp.header.result!!.code
            val recommandText = resp.nightTeaseRecommandTextRes?.recommandText?:""
            SLog.info(TAG, "$tag result:$result recommandText=$recommandText")
            TaskScheduler.runOnUIThread {
                callback.invoke(result, recommandText)
            }
        }
        queueParam.onError { err ->
            SLog.info(TAG, "$tag error: $err")
        }
        queueParam.send()
    }

    /**
     * Status query with uri 14045, answered on 14046. Both msgs and histories are converted to
     * UserNightStatusInfo lists, and histories is passed as tapInfos.
     */
    fun sendQueryUserNightStatusInfosReq(callback: (result: Int, msgs: List<UserNightStatusInfo>, tapInfos: List<UserNightStatusInfo>) -> Unit) {
        val tag = "[sendQueryUserNightStatusInfosReq]"
        SLog.info(TAG, tag)
        val uri = 14045
        val req = FtsPlay.PlayProto()
        req.uri = uri
        req.queryUserNightStatusInfosReq = FtsPlay.QueryUserNightStatusInfosReq()
        val queueParam: QueueParameter<FtsPlay.PlayProto, Long> = this.newQueueParameter(req, uri +1 ) { resp ->
            val result = resp.header.result!!.code
            val msgs = NightTeaseConverter.toUserNightStatusInfoList(resp.queryUserNightStatusInfosRes?.msgs)
            val tapinfos = NightTeaseConverter.toUserNightStatusInfoList(resp.queryUserNightStatusInfosRes?.histories)
            SLog.info(TAG, "$tag result:$result msgsize=${msgs.size} historys=${tapinfos.size}")
            TaskScheduler.runOnUIThread {
                callback.invoke(result, msgs, tapinfos)
            }
        }
        queueParam.onError { err ->
            SLog.info(TAG, "$tag error: $err")
        }
        queueParam.send()
    }

    /**
     * Report of one message by id with uri 14047, answered on 14048. The proto is built with
     * apply, which sets the same two fields as the other methods.
     */
    fun sendNightTeaseReportReq(msgId: Long, callback: (result: Int) -> Unit) {
        val tag = "[sendNightTeaseReportReq]"
        SLog.info(TAG, tag)
        val uri = 14047
        val req = FtsPlay.PlayProto().apply {
            this.uri = uri
            this.nightTeaseReportReq = FtsPlay.NightTeaseReportReq().apply {
                setMsgId(msgId)
            }
        }
        val queueParam: QueueParameter<FtsPlay.PlayProto, Long> = this.newQueueParameter(req, uri +1 ) { resp ->
            val result = resp.header.result!!.code
            SLog.info(TAG, "$tag result:$result")
            TaskScheduler.runOnUIThread {
                callback.invoke(result)
            }
        }
        queueParam.onError { err ->
            SLog.info(TAG, "$tag error: $err")
        }
        queueParam.send()
    }

    /**
     * Mode query with uri 14027, answered on 14028, and queryType is passed through unchanged.
     * Missing-body defaults match sendQueryMyNightTeaseMsgReq: false, empty strings, and 600 for
     * the valid duration.
     */
    fun sendQueryNightTeaseModeReq(queryType: Int, callback: (result: Int, isOpen: Boolean, nightModePeriodStart: String, nightModePeriodEnd: String, nightPageContext: String, nightMsgValidDuration: Long) -> Unit) {
        val tag = "[sendQueryNightTeaseModeReq]"
        SLog.info(TAG, tag)
        val uri = 14027
        val req = FtsPlay.PlayProto()
        req.uri = uri
        req.queryNightTeaseModeReq = FtsPlay.QueryNightTeaseModeReq().apply {
            setQueryType(queryType)
        }
        val queueParam: QueueParameter<FtsPlay.PlayProto, Long> = this.newQueueParameter(req, uri +1 ) { resp ->
            val result = resp.header.result!!.code
            val isOpen = resp.getNightTeaseModeStatusRes?.isOpen?: false
            val nightModePeriodStart = resp.getNightTeaseModeStatusRes?.nightModePeriodStart?: ""
            val nightModePeriodEnd = resp.getNightTeaseModeStatusRes?.nightModePeriodEnd?: ""
            val nightPageContext = resp.getNightTeaseModeStatusRes?.nightPageContext?: ""
            val nightMsgValidDuration = resp.getNightTeaseModeStatusRes?.msgExpireSecond?: 600L
            SLog.info(TAG, "$tag result:$result isOpen=$isOpen msgExpireSecond=$nightMsgValidDuration")
            TaskScheduler.runOnUIThread {
                callback.invoke(result, isOpen, nightModePeriodStart, nightModePeriodEnd, nightPageContext, nightMsgValidDuration)
            }
        }
        queueParam.onError { err ->
            SLog.info(TAG, "$tag error: $err")
        }
        queueParam.send()
    }

    /**
     * Find-page message query with uri 14040, answered on 14041; the callback gets the result code
     * and the converted message list.
     */
    fun sendQueryNightTeaseMsgInFindPageReq(callback: (result: Int, msgs: List<NightTeaseMsgInfo>) -> Unit) {
        val tag = "[sendQueryNightTeaseMsgInFindPageReq]"
        SLog.info(TAG, tag)
        val uri = 14040
        val req = FtsPlay.PlayProto()
        req.uri = uri
        req.queryNightTeaseMsgInFindPageReq = FtsPlay.QueryNightTeaseMsgInFindPageReq()
        val queueParam: QueueParameter<FtsPlay.PlayProto, Long> = this.newQueueParameter(req, uri +1 ) { resp ->
            val result = resp.header.result!!.code
            val list = NightTeaseConverter.toMsgList(resp.queryNightTeaseMsgInFindPageRes?.msgs)
            SLog.info(TAG, "$tag result:$result size=${list.size}")
            TaskScheduler.runOnUIThread {
                callback.invoke(result, list)
            }
        }
        queueParam.onError { err ->
            SLog.info(TAG, "$tag error: $err")
        }
        queueParam.send()
    }
}
