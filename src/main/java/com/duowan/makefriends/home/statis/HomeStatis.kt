/*
 * Every report builds a JSON object holding its function id, lets the caller's block add the rest,
 * and sends it through IStatis under one event id. The nested HomeReport and RecentVisitorReport
 * only choose the function id and fields. The single HomeStatis instance holds one of each.
 */
package com.duowan.makefriends.home.statis

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.statis.IStatis
import org.json.JSONObject

/**
 * The home pages' statistics, reported through IStatis under the home's event id.
 */
class HomeStatis private constructor() {

    companion object {
        private const val EVENT_ID = "20029773"

        @JvmStatic
        val instance = HomeStatis()

        @JvmStatic
        fun get(): HomeStatis = instance

        /**
         * fill runs with the object as receiver, after function_id is set, so it can add fields or
         * overwrite that one.
         */
        private fun send(function: String, fill: JSONObject.() -> Unit) {
            val data = JSONObject()
            data.put("function_id", function)
            data.fill()
            Transfer.getHub(IStatis::class.java).report(data, EVENT_ID)
        }
    }

    /** Clicks on the room-list home. */
    class HomeReport {
        /** A click of the home's live entries, by position (1 create room, 7 my room, ...). */
        fun reportLiveCLick(position: Int) = send("live_click") { put("position", position) }
    }

    /** The recent visitors' unlock dialog. */
    class RecentVisitorReport {
        /**
         * The empty block sends only the function id.
         */
        fun reportUnlockDialogShow() = send("visitor_unlock_show") {}
    }

    val homeReport = HomeReport()

    private val recentVisitorReport = RecentVisitorReport()

    fun getRecentVisitorReport(): RecentVisitorReport = recentVisitorReport
}
