/*
 * Each request takes a Kotlin callback, and every callback gets the int result first. A message is
 * sent, or the zone entered or left; messages are reported by id or marked read.
 */
package com.duowan.makefriends.common.provider.xunhuanroom.lure.api

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.NightTeaseMsgInfo

/**
 * Night-tease ("lure") messages of the rooms: send one, enter or leave the night zone, report,
 * and the settings of the night mode. Answers come back on the main thread.
 */
interface IXhLure : ICoreApi {

    /** msgType 1 is text (content is the text), 2 is voice (content is the uploaded url). */
    fun sendNightTeaseMsgReq(msgType: Int, content: String, mediaTime: Long, callback: (result: Int, info: NightTeaseMsgInfo?, msgId: Long) -> Unit)

    /**
     * Hands back a recommended text for the user to send.
     */
    fun sendQueryNightTeaseRecommandTextReq(callback: (result: Int, recommandText: String) -> Unit)

    /**
     * The callback gets whether night mode is open, its period start and end as strings, the page
     * context, and how long messages stay valid.
     */
    fun sendQueryNightTeaseModeReq(queryType: Int, callback: (result: Int, isOpen: Boolean, nightModePeriodStart: String, nightModePeriodEnd: String, nightPageContext: String, nightMsgValidDuration: Long) -> Unit)

    fun sendEnterNightTeaseZoneReq(callback: (result: Int, msgs: @JvmSuppressWildcards List<NightTeaseMsgInfo>) -> Unit)

    fun sendLeaveNightTeaseZoneReq(callback: (result: Int) -> Unit)

    /**
     * msgId is the one that sendNightTeaseMsgReq's callback returned, or a message's id.
     */
    fun sendNightTeaseReportReq(msgId: Long, callback: (result: Int) -> Unit)

    /**
     * Has no callback, so the caller learns no result.
     */
    fun sendReadNightTeaseZoneReq(msgIds: LongArray)
}
