/*
 * Server pushes come in through the on-methods. Callers read noble infos by callback, by suspend
 * call or from the network, and read grade and medal config as live data or from the cache.
 */
package com.duowan.makefriends.common.provider.xunhuan.api

import android.graphics.Bitmap
import com.duowan.makefriends.common.protocol.nano.XhNoble
import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.xunhuan.callback.INoblePrivilegeCallback
import com.duowan.makefriends.common.provider.xunhuan.data.NobleChangeBroadcast
import com.duowan.makefriends.common.provider.xunhuan.data.NobleChangeInfo
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGrade
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGradeConfig
import com.duowan.makefriends.common.provider.xunhuan.data.NobleHint
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo
import com.duowan.makefriends.framework.kt.DataObject2
import com.duowan.makefriends.framework.viewmodel.SafeLiveData

/**
 * 贵族特权: users' noble infos (cached, else asked of the server), the grade and medal config,
 * and what the server tells of grade changes.
 */
interface INoblePrivilege : ICoreApi {

    /** The server says the logged-in user's grade changed. */
    fun onNobleChangeNotify()

    /** The server broadcasts a user's new grade. */
    fun onNobleChangeBroadcast(nobleChangeBroadcast: NobleChangeBroadcast)

    /**
     * Takes the server's reply: errorCode with the info, the change info and the hints, any of
     * which may be null.
     */
    fun onGetNobleInfo(errorCode: Int, nobleInfo: NobleInfo?, nobleChangeInfo: NobleChangeInfo?, nobleHints: List<NobleHint>?)

    /**
     * The answer comes to the callback's onNobleInfoCallback.
     */
    fun getNobleInfo(uid: Long, callback: INoblePrivilegeCallback.INobleInfo)

    /**
     * The suspending form of the call above; its result may be null.
     */
    suspend fun getNobleInfo(uid: Long): NobleInfo?

    suspend fun getNobleInfoByNet(uid: Long): NobleInfo?

    /** Copies the grade's name and images from the config onto the info. */
    fun updateImageResouce(nobleInfo: NobleInfo?)

    /**
     * Asks for the grade and medal config, whose answer arrives through onGetConfig.
     */
    fun sendGetConifg()

    fun onGetConfig(grades: List<NobleGradeConfig>, medals: List<XhNoble.MedalConfig>)

    /**
     * Live data that delivers the grade's config, or null when there is none.
     */
    fun getGradeConfigByGradeId(grade: NobleGrade): SafeLiveData<NobleGradeConfig?>

    /**
     * Answers at once, with null when the grade has no config held.
     */
    fun getNobleConfigInCache(grade: NobleGrade): NobleGradeConfig?

    fun getNobleName(gradeId: Int): String

    /**
     * The medal configs as live data, while getMedalList gives those of one uid.
     */
    fun getMedalConfig(): SafeLiveData<List<XhNoble.MedalConfig>>

    fun getMedalList(uid: Long): SafeLiveData<List<XhNoble.MedalConfig>>

    /**
     * The logged-in user's hint paired with the info, and either may be null.
     */
    suspend fun getMyNobleHint(): DataObject2<NobleHint?, NobleInfo?>

    /** The item background of this url, null until it is downloaded. */
    fun getItemBg(url: String): Bitmap?
}
