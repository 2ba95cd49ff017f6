/*
 * Tags a statistics map as a heart event with a fixed value of "60".
 */
package com.duowan.makefriends.common.statis

class HeartEvent : StatisExtension {

    override fun onIntercept(helper: StatisHelper, map: MutableMap<String, String>): MutableMap<String, String> {
        map["type"] = "heart"
        map["value"] = "60"

        return map
    }
}
