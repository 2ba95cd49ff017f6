/*
 * Builds JSON event records for quick-message sends and ordinary message sends and hands them to
 * the IStatis implementation from Transfer; both use the same event id.
 */
package com.duowan.makefriends.singroom.chat.util

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.statis.IStatis
import org.json.JSONObject

object ChatStatis {

    fun reportQuickMessage(text: String) {
        val jo = JSONObject()
        jo.put("function_id", "quick_message_send")
        jo.put("text", text)
        Transfer.getImpl(IStatis::class.java).report(jo, "20030465")
    }

    fun reportMessageSend() {
        val jo = JSONObject()
        jo.put("function_id", "message_send")
        Transfer.getImpl(IStatis::class.java).report(jo, "20030465")
    }
}
