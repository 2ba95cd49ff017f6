/*
 * Registered with the hub as the IStatis implementation, report turns caller JSON into one Hiido
 * record sent through XunHunStatistics, adding fixed region, propid, type and value fields, the
 * event id and the current uid.
 */
package com.duowan.makefriends.statistics

import com.duowan.makefriends.statis.IStatis
import com.zallanex.hub_annotation.HubInject
import com.yy.hiidostatis.api.StatisContent
import nativemap.java.NativeMapModel
import org.json.JSONObject

@HubInject(api = [IStatis::class])
class StatisImpl : IStatis {
    override fun onCreate() {
    }



    override fun report(jsonObject: JSONObject?, eventId: String) {
        val contentKVList = StatisContent()
        contentKVList.put("region", 1)
        contentKVList.put("propid", "xunhuan")
        contentKVList.put("eventid", eventId)
        contentKVList.put("type", "judge")
        contentKVList.put("value", 1)
        contentKVList.put("uid", NativeMapModel.myUid())
        // A null object still yields the text null here, because Kotlin's toString on a nullable
        // receiver does not throw.
        contentKVList.put("moreinfo", jsonObject.toString())
        XunHunStatistics.reportToHiido(contentKVList)
    }
}
