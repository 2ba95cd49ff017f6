/*
 * Sends the paid chat's click reports. Each one builds a JSON object with its function id and
 * fields and reports it through IStatis under one event id. The one shared instance hands out a
 * single PayChatReport.
 */
package com.duowan.makefriends.im.msgchat.paychat.report

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.statis.IStatis
import org.json.JSONObject

/**
 * The paid chat's statistics. The repo names no event id of the paid chat's own; its reports go
 * under the event id of the app's function reports (the one SingRoomReport uses).
 */
class PayChatStatics private constructor() {

    companion object {
        private const val EVENT_ID = "20030465"

        private val instance = PayChatStatics()

        @JvmStatic
        fun instance(): PayChatStatics = instance
    }

    class PayChatReport {
        /** The unlock button of the gift dialog was tapped, in the chat with the peer. */
        fun cpUnlockClick(peerUid: Long) {
            val data = JSONObject()
            data.put("function_id", "cp_unlock_click")
            data.put("peer_uid", peerUid)
            // IStatis is looked up through Transfer.getImpl on each report, not held.
            Transfer.getImpl(IStatis::class.java).report(data, EVENT_ID)
        }
    }

    private val payChatReport = PayChatReport()

    fun payChatReport(): PayChatReport = payChatReport
}
