/*
 * Implements IXhLure by passing each night-tease request straight to the XhLureLannoVo singleton,
 * with the callback unchanged. It implements IXhLureInner by fanning an update out to observers.
 * The class keeps no state of its own, and each call looks up the singleton anew.
 */
package com.duowan.makefriends.xunhuanroom.lure.api.impl

import com.duowan.makefriends.common.provider.xunhuanroom.IXhLureInner
import com.duowan.makefriends.common.provider.xunhuanroom.lure.api.IXhLure
import com.duowan.makefriends.common.provider.xunhuanroom.lure.callback.ILureCallBack
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.NightTeaseMsgInfo
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.NightTeaseUpdateInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.xunhuanroom.fans.protoqueque.XhLureLannoVo

/**
 * The lure service: requests go out through XhLureLannoVo; the night zone's pushed changes go to
 * the ILureCallBack.NightTeaseUpdateNotification subscribers.
 */
class XhLureImpl : IXhLure, IXhLureInner {

    /**
     * The callback receives the result code, the message info (which may be null) and the message
     * id, exactly as XhLureLannoVo reports them.
     */
    override fun sendNightTeaseMsgReq(msgType: Int, content: String, mediaTime: Long, callback: (result: Int, info: NightTeaseMsgInfo?, msgId: Long) -> Unit) {
        XhLureLannoVo.getInstance().sendNightTeaseMsgReq(msgType, content, mediaTime, callback)
    }

    override fun sendQueryNightTeaseRecommandTextReq(callback: (result: Int, recommandText: String) -> Unit) {
        XhLureLannoVo.getInstance().sendQueryNightTeaseRecommandTextReq(callback)
    }

    /**
     * queryType is forwarded unchanged. The callback's mode fields arrive as XhLureLannoVo reports
     * them, with the period bounds as strings and the validity duration as a Long.
     */
    override fun sendQueryNightTeaseModeReq(queryType: Int, callback: (result: Int, isOpen: Boolean, nightModePeriodStart: String, nightModePeriodEnd: String, nightPageContext: String, nightMsgValidDuration: Long) -> Unit) {
        XhLureLannoVo.getInstance().sendQueryNightTeaseModeReq(queryType, callback)
    }

    override fun sendEnterNightTeaseZoneReq(callback: (result: Int, msgs: List<NightTeaseMsgInfo>) -> Unit) {
        XhLureLannoVo.getInstance().sendEnterNightTeaseZoneReq(callback)
    }

    override fun sendLeaveNightTeaseZoneReq(callback: (result: Int) -> Unit) {
        XhLureLannoVo.getInstance().sendLeaveNightTeaseZoneReq(callback)
    }

    override fun sendNightTeaseReportReq(msgId: Long, callback: (result: Int) -> Unit) {
        XhLureLannoVo.getInstance().sendNightTeaseReportReq(msgId, callback)
    }

    /**
     * This is the only request here without a callback, so the caller learns nothing of its
     * outcome.
     */
    override fun sendReadNightTeaseZoneReq(msgIds: LongArray) {
        XhLureLannoVo.getInstance().sendReadNightTeaseZoneReq(msgIds)
    }

    /**
     * Each call fetches the NightTeaseUpdateNotification observer from Transfer and passes the
     * info on unchanged.
     */
    override fun onNightTeaseUpdatedBroadcast(info: NightTeaseUpdateInfo) {
        Transfer.getObserver(ILureCallBack.NightTeaseUpdateNotification::class.java).onNightTeaseUpdateNotification(info)
    }
}
