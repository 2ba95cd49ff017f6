/*
 * Sends reports built by hand as JSON, without the port transformer, through the IStatis hub under
 * the single eventId. reportFunction adds a fixed case of "1", while reportFunctionDetail adds
 * act_uid and report_type in its place.
 */
package com.duowan.makefriends.singroom.statis

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.statis.IStatis
import org.json.JSONObject

class SingStatis {

    companion object {

        val eventId = "20030705"

        fun reportFunction(funtion: String) {
            val json = JSONObject()
            json.put("function_id", funtion)
            json.put("case", "1")
            sendReport(json,eventId)
        }

        fun reportFunctionDetail(funtion: String, actUid: Long, reportType: Int) {
            val json = JSONObject()
            json.put("function_id", funtion)
            json.put("act_uid", actUid)
            json.put("report_type", reportType)
            sendReport(json,eventId)
        }

        /**
         * s is the event id. The IStatis hub is looked up again on every send.
         */
        private fun sendReport(json: JSONObject, s: String) {
            Transfer.getHub(IStatis::class.java).report(json,s)
        }
    }
}
