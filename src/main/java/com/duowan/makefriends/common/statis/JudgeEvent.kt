/*
 * Tags a statistics map as a judge event with a fixed value of "1".
 */
package com.duowan.makefriends.common.statis

class JudgeEvent : StatisExtension {

    override fun onIntercept(helper: StatisHelper, map: MutableMap<String, String>): MutableMap<String, String> {
        map["type"] = "judge"
        map["value"] = "1"

        return map
    }
}
