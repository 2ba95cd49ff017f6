/*
 * Builds a JSON payload for a room statistics event and hands it to the IStatis implementation
 * from the Transfer hub, always with the fixed appId as report's second argument. reportFunction
 * takes any function id plus a session id; reportMessageSend fixes the id to message_send and
 * sends no session id.
 */
package com.duowan.makefriends.statistics

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.statis.IStatis
import org.json.JSONObject

class RoomStatis {

    companion object {
        private val appId = "20029773"
        fun reportFunction(funtion: String, sessionId: Long, showerId: Long, roomId: Long) {
            val data = JSONObject()
            data.put("function_id", funtion)
            data.put("session_id", sessionId)
            data.put("shower_id", showerId)
            data.put("room_id", roomId)
            sendReport(data, appId)
        }

        private fun sendReport(data: JSONObject, appId: String) {
            Transfer.getHub(IStatis::class.java).report(data, appId);
        }

        @JvmStatic
        fun reportMessageSend(showerId: Long, roomId: Long) {
            val data = JSONObject()
            data.put("function_id", "message_send")
            data.put("shower_id", showerId)
            data.put("room_id", roomId)
            sendReport(data, appId)
        }
    }
}
