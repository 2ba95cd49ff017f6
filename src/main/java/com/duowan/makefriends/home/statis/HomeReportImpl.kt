/*
 * Reports a click on a common moment entry as one statistics event. The function id and position
 * go into a JSON object, which is sent through IStatis under a fixed event id.
 */
package com.duowan.makefriends.home.statis

import com.duowan.makefriends.common.provider.home.IHomeReport
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.statis.IStatis
import com.zallanex.hub_annotation.HubInject
import org.json.JSONObject

@HubInject(api = [IHomeReport::class])
class HomeReportImpl : IHomeReport {

    override fun reportCommonMomentClick(function: String, position: Int) {
        val data = JSONObject()
        data.put("function_id", function)
        data.put("position", position)
        Transfer.getHub(IStatis::class.java).report(data, "20029773")
    }
}
