/*
 * Forwards activity lifecycle, return-code, login and event reports to the Hiido SDK's single
 * instance, and reads device identifiers from it with the application context so that callers need
 * no Context. Every method is one pass-through call, and nothing is kept here between calls.
 */
package com.duowan.makefriends.sdk

import android.app.Activity
import com.duowan.makefriends.framework.context.AppContext
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent

/**
 * The app's calls into the Hiido statistics SDK, with the application context where the SDK needs
 * one.
 */
object HiidoApi {

    fun onPause(activity: Activity) {
        HiidoSDK.instance().onPause(activity)
    }

    fun onResume(activity: Activity) {
        HiidoSDK.instance().onResume(activity)
    }

    fun reportReturnCode(scode: Int, uri: String, timeConsumption: Long, code: String) {
        HiidoSDK.instance().reportReturnCode(scode, uri, timeConsumption, code)
    }

    /**
     * The return type is nullable, so callers must handle a null id; the same holds for
     * getDeviceId and getMac.
     */
    fun getHdid(): String? = HiidoSDK.instance().getHdid(AppContext.getApplicationContext())

    fun getDeviceId(): String? = HiidoSDK.instance().getDeviceId(AppContext.getApplicationContext())

    fun getMac(): String? = HiidoSDK.instance().getMac(AppContext.getApplicationContext())

    /**
     * The SDK's report takes a StatisContent rather than a Map, so the map is copied in entry by
     * entry; an empty map sends the act with an empty content.
     */
    fun reportStatisticContent(act: String, map: Map<String, String>) {
        val content = StatisContent()
        for ((key, value) in map) {
            content.put(key, value)
        }
        HiidoSDK.instance().reportStatisticContent(act, content)
    }

    fun reportLogin(uid: Long) {
        HiidoSDK.instance().reportLogin(uid)
    }
}
