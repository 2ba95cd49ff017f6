/*
 * Declares the statistics calls that modules share through ICoreApi: onResume and onPause take the
 * activity whose page time is counted, the three id getters may answer null, and
 * reportStatisticContent sends one map under its act.
 */
package com.duowan.makefriends.common.statis

import android.app.Activity
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The statistics SDK as the app's modules use it: page time, return codes, device ids and
 * key/value events under an act.
 */
interface IStatis : ICoreApi {

    fun onPause(activity: Activity)

    fun onResume(activity: Activity)

    fun reportReturnCode(scode: Int, uri: String, timeConsumption: Long, code: String)

    fun getHdid(): String?

    fun getDeviceId(): String?

    fun getMac(): String?

    fun reportStatisticContent(act: String, map: Map<String, String>)

    fun reportLogin(uid: Long)
}
