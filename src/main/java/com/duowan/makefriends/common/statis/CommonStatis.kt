/*
 * Adds the common report fields to each statistics map and sets the act name on the helper.
 */
package com.duowan.makefriends.common.statis

import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.framework.moduletransfer.Transfer

class CommonStatis : StatisExtension {
    private var eventId = ""
    private val loginApi = Transfer.getHub(ILogin::class.java)

    override fun onIntercept(helper: StatisHelper, map: MutableMap<String, String>): MutableMap<String, String> {
        map["region"] = "1"
        map["prodid"] = "xunhuan"
        // Empty until setEventId runs, so set it before the map is intercepted.
        map["eventid"] = eventId
        // The uid is read at intercept time, not at construction.
        map["uid"] = loginApi.myUid.toString()

        helper.setAct("mbsdkprotocol")

        return map
    }

    fun setEventId(value: String) {
        this.eventId = value
    }


}
