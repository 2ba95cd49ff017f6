/*
 * Registered through HubInject as the IStatis implementation, it passes each statistics call
 * straight to HiidoApi: activity pause and resume, return-code reports, custom events, login and
 * the device identifiers; onCreate does nothing.
 */
package com.duowan.makefriends.sdk

import android.app.Activity
import com.duowan.makefriends.common.statis.IStatis
import com.zallanex.hub_annotation.HubInject

@HubInject(api = arrayOf(IStatis::class))
class StatisImpl : IStatis {
    override fun onCreate() {

    }

    override fun onPause(activity: Activity) {
        HiidoApi.onPause(activity)
    }

    override fun onResume(activity: Activity) {
        HiidoApi.onResume(activity)
    }
    override fun reportReturnCode(scode: Int, uri: String, timeConsumption: Long, code: String) {
        HiidoApi.reportReturnCode(scode, uri, timeConsumption, code)
    }

    override fun getHdid(): String? {
        return HiidoApi.getHdid()
    }

    override fun getDeviceId(): String? {
        return HiidoApi.getDeviceId()
    }

    override fun getMac(): String? {
        return HiidoApi.getMac()
    }

    override fun reportStatisticContent(act: String, map: Map<String, String>) {
        HiidoApi.reportStatisticContent(act, map)
    }

    override fun reportLogin(uid: Long) {
        HiidoApi.reportLogin(uid)
    }
}
