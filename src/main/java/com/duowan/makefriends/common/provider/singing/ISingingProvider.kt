/*
 * Entry service for the singing feature. It hands out SingingActivityDelegate instances for a host
 * FragmentActivity to drive, starts matching, leaves the room and sends requests. The report call
 * returns a SafeLiveData<Boolean> for the caller to observe.
 */
package com.duowan.makefriends.common.provider.singing

import android.support.v4.app.FragmentActivity
import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.framework.viewmodel.SafeLiveData

interface ISingingProvider : ICoreApi {

    fun getSingingActivityDelegate(realActivity: FragmentActivity): SingingActivityDelegate

    fun getSingingMatchActivityDelegate(realActivity: FragmentActivity): SingingActivityDelegate

    fun sendGetSingingOnlineNumberReq()

    fun startMatch(activity: FragmentActivity)

    fun startMatchWithFakePerson(activity: FragmentActivity)

    fun leaveSingRoom()

    fun sendSingerReportIllegalReq(uid: Long, type: Int): SafeLiveData<Boolean>

}
