/*
 * Serves noble info, grade and medal config, hints and item background bitmaps to the rest of the
 * app. Noble info comes from requests through XhNobleLannoVo, and the results pass through
 * sendGetNobleInfoReq. That method caches the info per uid, stamps the grade name and image from
 * the grade config onto it, and notifies observers through Transfer; for the current user it also
 * refreshes the hint and forwards grade changes. Grade and medal config arrive in onGetConfig and
 * are held in live data; until then, lookups return empty results and getGradeConfigByGradeId
 * waits for them. Cached info objects are shared and edited in place by updateImageResouce.
 */
package com.duowan.makefriends.noble.provider

import android.arch.lifecycle.Observer
import android.graphics.Bitmap
import com.duowan.makefriends.common.protocol.nano.XhNoble
import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.common.provider.xunhuan.api.INoblePrivilege
import com.duowan.makefriends.common.provider.xunhuan.callback.INoblePrivilegeCallback
import com.duowan.makefriends.common.provider.xunhuan.data.NobleChangeBroadcast
import com.duowan.makefriends.common.provider.xunhuan.data.NobleChangeInfo
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGrade
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGradeChgType
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGradeConfig
import com.duowan.makefriends.common.provider.xunhuan.data.NobleHint
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.image.BitmapTarget
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.kt.DataObject2
import com.duowan.makefriends.framework.kt.DataObject4
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.util.FP
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.noble.INobleDialog
import com.duowan.makefriends.noble.lannovo.XhNobleLannoVo
import com.zallanex.hub_annotation.HubInject
import com.zallanex.taskscheduler.TaskScheduler
import kotlinx.coroutines.launch
import net.telrira.lib.appScope
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

@HubInject(api = [INoblePrivilege::class])
class NoblePrivilegeImpl : INoblePrivilege {

    override fun onCreate() {
        // The queue is made now, so that what the service tells unasked reaches this service;
        // the dialog service observes the grade changes that it reports.
        XhNobleLannoVo.getInstance()
        Transfer.getHub(INobleDialog::class.java)
        // Asks for the grade and medal config, which comes back through onGetConfig.
        sendGetConifg()
    }

    /**
     * Refetches the current user's info; any grade change it carries is forwarded from
     * sendGetNobleInfoReq.
     */
    override fun onNobleChangeNotify() {
        SLog.info("NoblePrivilegeImpl", "onNobleChangeNotify")
        // The uid is read before launching, so the request is for whoever was logged in when the
        // notice came.
        val myUid = Transfer.getImpl(ILogin::class.java).myUid
        appScope().launch {
            sendGetNobleInfoReq(myUid)
        }
    }

    override fun onNobleChangeBroadcast(nobleChangeBroadcast: NobleChangeBroadcast) {
        SLog.info("NoblePrivilegeImpl", "onNobleChangeBroadcast: $nobleChangeBroadcast")
        nobleChangeBroadcast.run {
            putNobleInfo(nobleInfo.uid, nobleInfo)
            Transfer.getObserver(INoblePrivilegeCallback.INobleInfoFetchCallback::class.java).onNobleInfoFetchCallback(nobleInfo)
            Transfer.getObserver(INoblePrivilegeCallback.INobleChangeBroadcast::class.java).onNobleChangeBroadcast(nobleInfo)
        }
    }

    /**
     * Returns the raw result, where a field1 of 0 is treated as success, field2 is the info,
     * field3 the grade change and field4 the hints. The caching and notifying run in the block
     * given to TaskScheduler.b.
     */
    suspend fun sendGetNobleInfoReq(uid: Long): DataObject4<Int, NobleInfo?, NobleChangeInfo?, List<NobleHint>?> {
        val reqResult = XhNobleLannoVo.getInstance().sendGetNobleInfoReq(uid)
        TaskScheduler.b {
            // Failed requests leave the cache, the hint and the observers untouched.
            if (reqResult.field1 == 0) {
                val (_,info) = reqResult
                SLog.info("NoblePrivilegeImpl", "sendGetNobleInfoReq uid %s suceess()", uid)
                if (info != null) {
                    putNobleInfo(uid, info)
                    Transfer.getObserver(INoblePrivilegeCallback.INobleInfoFetchCallback::class.java).onNobleInfoFetchCallback(info)
                }
                val myUid = Transfer.getImpl(ILogin::class.java).myUid
                // Hints and grade changes apply only to the logged-in user; a lookup of anyone
                // else just caches and reports the info.
                if (uid == myUid) {
                    SLog.info("NoblePrivilegeImpl", "get my noble info, change: ${reqResult.field3}")
                    updateMyHintCache(reqResult)
                    // Upgrades and downgrades both reach INobleChange observers, which choose what
                    // to show; a no-change result or a missing change info is not forwarded.
                    when (reqResult.field3?.changeType) {
                        NobleGradeChgType.GRADE_UP -> {
                            SLog.info("NoblePrivilegeImpl", "onNobleChangeNotify up")
                            Transfer.getObserver(INoblePrivilegeCallback.INobleChange::class.java).onNobleChangeNotify(reqResult.field3)
                        }
                        NobleGradeChgType.GRADE_DOWN -> {
                            SLog.info("NoblePrivilegeImpl", "onNobleChangeNotify down")
                            Transfer.getObserver(INoblePrivilegeCallback.INobleChange::class.java).onNobleChangeNotify(reqResult.field3)
                        }
                        NobleGradeChgType.GRADE_NO_CHANGE -> {
                            SLog.debug("NoblePrivilegeImpl", "onNobleChangeNotify no change")
                        }
                        null -> {
                        }
                    }
                }
            }
        }
        return reqResult
    }

    /**
     * Holds the info per uid; each fetch or broadcast replaces the entry, and no entry is ever
     * removed.
     */
    private val nobleInfoMap: MutableMap<Long, NobleInfo> by lazy {
        mutableMapOf<Long, NobleInfo>()
    }

    /**
     * The hint chosen for the current user from the last non-empty hint list; null until one
     * arrives.
     */
    private var currentHint: NobleHint? = null

    internal suspend fun getNetNobleInfo(uid: Long): NobleInfo? {
        val reqResult = sendGetNobleInfoReq(uid)
        if (reqResult.field1 == 0) {
            return reqResult.field2
        }
        return null
    }

    private fun putNobleInfo(uid: Long, nobleInfo: NobleInfo) {
        nobleInfoMap.set(uid, nobleInfo)
        updateImageResouce(nobleInfo)
    }


    override fun onGetNobleInfo(errorCode: Int, nobleInfo: NobleInfo?, nobleChangeInfo: NobleChangeInfo?, nobleHints: List<NobleHint>?) {
        Transfer.getObserver(INoblePrivilegeCallback.IGetNobleInfo::class.java).onGetNobleInfo(errorCode, nobleInfo, nobleChangeInfo, nobleHints)
    }

    /**
     * Answers from the cache synchronously on the caller's thread; otherwise it fetches in a
     * coroutine and calls back only on a successful result with info, so on failure the callback
     * never runs.
     */
    override fun getNobleInfo(uid: Long, callback: INoblePrivilegeCallback.INobleInfo) {
        val nobleInfo = getCachedNobleInfo(uid)
        if (nobleInfo != null) {
            callback.onNobleInfoCallback(nobleInfo)
        } else {
            appScope().launch {
                getNetNobleInfo(uid)?.let {
                    callback.onNobleInfoCallback(it)
                }
            }
        }
    }

    override suspend fun getNobleInfo(uid: Long): NobleInfo? {
        return getCachedNobleInfo(uid) ?: getNetNobleInfo(uid)
    }

    /**
     * Always asks the network, ignoring the cache, though the result is still cached through
     * sendGetNobleInfoReq.
     */
    override suspend fun getNobleInfoByNet(uid: Long): NobleInfo? {
        val reqResult = sendGetNobleInfoReq(uid)
        if(reqResult.field1 == 0) {
            return reqResult.field2
        }
        return null
    }

    private fun getCachedNobleInfo(uid: Long): NobleInfo? {
        return if (nobleInfoMap.containsKey(uid)) {
            // Config is stamped again on each read, so entries cached before the config arrived
            // gain their name and image later.
            nobleInfoMap[uid].apply {
                updateImageResouce(this)
            }
        } else {
            null
        }
    }

    private val gradeConfigLiveData = SafeLiveData<List<NobleGradeConfig>?>()
    private val medalConfigLiveData = SafeLiveData<List<XhNoble.MedalConfig>>()
    /**
     * Only config entries with the info's grade id apply; the name is kept when the config name is
     * empty, while the image is always replaced.
     */
    override fun updateImageResouce(nobleInfo: NobleInfo?) {
        // Copy the grade name and image from the cached grade config onto the info.
        nobleInfo?.let { info ->
            gradeConfigLiveData.value?.forEach {
                if (info.grade.grade == it.gradeId) {
                    if(!FP.empty(it.gradeName)){
                        info.gradeName = it.gradeName
                    }
                    info.imageResource = it.imageResouce
                }
            }
        }
    }

    override fun sendGetConifg() {
        SLog.info("NoblePrivilegeImpl", "sendGetConifg")
        XhNobleLannoVo.getInstance().sendGetNobleConfigReq()
    }

    override fun onGetConfig(grades: List<NobleGradeConfig>, medals: List<XhNoble.MedalConfig>) {
        // postValue sets the value later on the main thread, so a read right after this call still
        // sees the old config.
        gradeConfigLiveData.postValue(grades)
        medalConfigLiveData.postValue(medals)
    }

    /**
     * Returns a new live data on each call. It is filled at once when config is loaded, otherwise
     * by a one-shot observer that removes itself on the first non-null list; the value is null
     * when the grade is absent from config.
     */
    override fun getGradeConfigByGradeId(grade: NobleGrade): SafeLiveData<NobleGradeConfig?> {
        val gradeConfigLiveData = SafeLiveData<NobleGradeConfig?>()
        if (this.gradeConfigLiveData.value != null) {
            gradeConfigLiveData.setValue(getNobleConfigInCache(grade))
        } else {
            this.gradeConfigLiveData.observeForever(object : Observer<List<NobleGradeConfig>?> {
                override fun onChanged(t: List<NobleGradeConfig>?) {
                    if (t != null) {
                        this@NoblePrivilegeImpl.gradeConfigLiveData.removeObserver(this)
                        gradeConfigLiveData.setValue(getNobleConfigInCache(grade))
                    }
                }
            })
        }
        return gradeConfigLiveData
    }

    override fun getNobleConfigInCache(grade: NobleGrade): NobleGradeConfig? {
        gradeConfigLiveData.value?.forEach {
            if (it.gradeId == grade.grade) {
                return it
            }
        }
        return null
    }

    /**
     * Returns the empty string when config is not loaded yet or lacks the grade.
     */
    override fun getNobleName(gradeId: Int): String {
        gradeConfigLiveData.value?.let {
            it.forEach {
                if (it.gradeId == gradeId) {
                    return it.gradeName
                }
            }
        }
        return ""
    }

    override fun getMedalConfig(): SafeLiveData<List<XhNoble.MedalConfig>> {
        return medalConfigLiveData
    }

    /**
     * Posts a one-element list with the medal whose id is grade plus level, e.g. grade 3 and level
     * 2 give medal 5. Posts an empty list when no medal matches or medal config is not loaded.
     */
    override fun getMedalList(uid: Long): SafeLiveData<List<XhNoble.MedalConfig>> {
        val nobleMedalCfg = SafeLiveData<List<XhNoble.MedalConfig>>()
        appScope().launch {
            val nobleInfo = getNobleInfo(uid)
            val grade = nobleInfo?.grade?.grade ?: -10000
            val level = nobleInfo?.level ?: -10000
            val medalId = grade + level
            medalConfigLiveData.value?.forEach {
                if (it.medalId == medalId.toLong()) {
                    nobleMedalCfg.postValue(listOf(it))
                    return@launch
                }
            }
            nobleMedalCfg.postValue(ArrayList<XhNoble.MedalConfig>())
        }
        return nobleMedalCfg
    }

    /**
     * Returns the latest chosen hint together with this request's info; when the request fails or
     * brings no hints, the hint from an earlier response, or null, is returned.
     */
    suspend override fun getMyNobleHint(): DataObject2<NobleHint?, NobleInfo?> {
        val uid = Transfer.getImpl(ILogin::class.java).myUid
        val reqResult = sendGetNobleInfoReq(uid)
        if(reqResult.field1 == 0) {
            updateMyHintCache(reqResult)
        }
        return DataObject2(currentHint, reqResult.field2)
    }

    private fun updateMyHintCache(reqResult: DataObject4<Int, NobleInfo?, NobleChangeInfo?, List<NobleHint>?>) {
        if (reqResult.field4 != null) {
            SLog.debug("NoblePrivilegeImpl", "updateMyHintCache:" + reqResult.field4?.size + "," + reqResult.field4?.map { it.toString() })
            if (reqResult.field4?.size ?: 0 > 0) {
                // Picks one hint uniformly at random; an empty or missing list keeps the previous
                // hint.
                currentHint = reqResult.field4!![Random().nextInt(reqResult.field4!!.size)]
                SLog.info("NoblePrivilegeImpl", "updateMyHintCache:$currentHint")
            }
        }
    }

    /**
     * URLs with a load in flight, so repeated getItemBg calls start only one load per url.
     */
    val pendingItemBgUrls = CopyOnWriteArraySet<String>()
    private var itemBitmapCache = ConcurrentHashMap<String, Bitmap>()
    /**
     * Returns null until the bitmap is loaded; once it is, INobleInfoBgCallback observers get
     * onDownloaded with the url and should ask again.
     */
    override fun getItemBg(url: String): Bitmap? {
        if (itemBitmapCache[url] == null) {
            requestItemBg(url)
        }
        return itemBitmapCache[url]
    }

    private fun cacheItemBitmap(url: String, bitmap: Bitmap) {
        itemBitmapCache?.apply {
            put(url, bitmap)
        }
    }

    private fun requestItemBg(url: String) {
        if (!pendingItemBgUrls.contains(url)) {
            pendingItemBgUrls.add(url)
            SLog.debug("NoblePrivilegeImpl", "requestItemBg:$url")
            Images.with(AppContext.getApplicationContext()).load(url).getBitmap(object : BitmapTarget() {
                override fun onResourceReady(bitmap: Bitmap?) {
                    bitmap?.let {
                        cacheItemBitmap(url, it)
                        pendingItemBgUrls.remove(url)
                        Transfer.getObserver(INoblePrivilegeCallback.INobleInfoBgCallback::class.java).onDownloaded(url)
                    }
                }
            })
        }

    }


}
