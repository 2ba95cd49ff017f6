/*
 * Drives the lyric view's volume meter, a per-user tips flag and follow actions. Only volume
 * callbacks for currentUid reach volumeLive. Each one posts the level and then passes hideTask to
 * TaskScheduler again with 750, and hideTask posts 0 when it runs. setCurrentUid must be called
 * first, because the initial 0 makes onAudioVolume ignore every uid. The tips state lives in a
 * SharedPreferences file named from tipsPrefix plus the logged-in uid.
 */
package com.duowan.makefriends.singroom.viewmodel

import android.content.Context
import android.content.SharedPreferences
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.provider.relationship.IRelationship
import com.duowan.makefriends.common.provider.sdkmiddleware.callback.ChannelCallbacks
import com.duowan.makefriends.framework.kt.DataObject2
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.singroom.statis.SingStatis
import com.zallanex.taskscheduler.TaskScheduler

class SingingSongViewModel : BaseViewModel(), ChannelCallbacks.AudioVolume {

    val volumeLive = SafeLiveData<Int>()
    private val tipsPrefix = "sing_lyric_tips"

    private var currentUid: Long = 0

    fun setCurrentUid(uid: Long) {
        currentUid = uid
    }

    override fun onCreate() {

    }

    fun shouldShowTips(context: Context?): Boolean {
        val sharedPreferences: SharedPreferences? = context?.getSharedPreferences(tipsPrefix + Transfer.getImpl(ILogin::class.java).myUid, Context.MODE_PRIVATE)
        // Defaults to true when the key is absent, but returns false when the context is null.
        return sharedPreferences?.getBoolean("isShowTips", true) ?: false
    }

    fun setShowTips(context: Context?, hide: Boolean) {
        val sharedPreferences = context?.getSharedPreferences(tipsPrefix + Transfer.getImpl(ILogin::class.java).myUid, Context.MODE_PRIVATE)
        // Stores the inverse of hide, so hide = true makes shouldShowTips return false. A null
        // context writes nothing.
        sharedPreferences?.edit()?.putBoolean("isShowTips", !hide)?.apply()
    }

    fun isFollowing(uid: Long): Boolean = Transfer.getImpl(IRelationship::class.java).hasFollow(uid)

    fun follow(uid: Long): SafeLiveData<DataObject2<Long, Boolean>> {
        // The report is sent before the follow request, whatever that request's result.
        SingStatis.reportFunction("follow")
        return Transfer.getImpl(IRelationship::class.java).followSomeone(uid)
    }

    override fun onAudioVolume(me: Boolean, uid: Long, volume: Int) {
        if (currentUid != 0L && currentUid == uid) {
            updateVolume(volume)
        }
    }

    private val hideTask = Runnable {
        volumeLive.postValue(0)
    }

    private fun updateVolume(i: Int) {
        volumeLive.postValue(i)
        TaskScheduler.c(hideTask)
        TaskScheduler.a(hideTask, 750)
    }
}
