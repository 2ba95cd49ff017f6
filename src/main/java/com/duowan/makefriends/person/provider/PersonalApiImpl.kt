/*
 * Serves user profiles to other modules in three forms: one live data per uid, a callback, and a
 * suspending call. All three read the profile PersonModel already holds. When it holds none,
 * callbacks are parked per uid until onGetUserInfo delivers that uid's profile. That same delivery
 * also updates the uid's live data, if one was handed out. The background getters hand out one
 * shared live data per uid that nothing here sets.
 */
package com.duowan.makefriends.person.provider

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack
import com.duowan.makefriends.common.prersonaldata.UserInfo
import com.duowan.makefriends.common.prersonaldata.data.VisitorConfig
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.person.PersonModel
import com.duowan.makefriends.person.api.IPersonalApi
import com.duowan.makefriends.vl.VLApplication
import com.zallanex.hub_annotation.HubInject
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

/**
 * The users' profiles for the modules: PersonModel holds the base profiles that the core answered
 * and asks the core for those it lacks; what arrives later (IPersonalCallBack.GetBaseUserInfo) is
 * set on each uid's live data and handed to the callbacks that wait for it.
 */
@HubInject(api = [IPersonalApi::class, IPersonal::class])
class PersonalApiImpl : IPersonalApi, IPersonal, IPersonalCallBack.GetBaseUserInfo {

    /**
     * One live data per uid, created on the first ask and kept for good; onGetUserInfo updates
     * only the uids found here.
     */
    private val userInfos = ConcurrentHashMap<Long, SafeLiveData<UserInfo>>()
    /**
     * Callbacks waiting for a uid's profile; the lock on this map guards both the check-then-add
     * in getUserInfoCallback and the remove in onGetUserInfo.
     */
    private val waiting = ConcurrentHashMap<Long, MutableList<(UserInfo?) -> Unit>>()
    private val headBgs = ConcurrentHashMap<Long, SafeLiveData<String>>()
    private val cardBgs = ConcurrentHashMap<Long, SafeLiveData<String>>()

    override fun onCreate() {
        Transfer.register(this)
    }

    private fun model(): PersonModel = VLApplication.instance().getModel(PersonModel::class.java)

    override fun getUserInfo(uid: Long): UserInfo? = model().getPersonBaseInfo(uid)

    override fun getMyUserInfo(): SafeLiveData<UserInfo> = getUserInfoLD(model().myUid())

    override fun getUserInfoLD(uid: Long): SafeLiveData<UserInfo> {
        val data = userInfos.getOrPut(uid) { SafeLiveData() }
        val info = getUserInfo(uid)
        // Refreshes the live data from the model on every call, skipping the set when the same
        // object is already held.
        if (info != null && data.value !== info) {
            data.value = info
        }
        return data
    }

    override fun getUserInfoCallback(uid: Long, callback: (UserInfo?) -> Unit) {
        // The check and the add share the lock that onGetUserInfo takes to remove the uid's list,
        // so a callback never lands in a list that was already taken and run. A held profile is
        // passed at once, on the caller's thread.
        synchronized(waiting) {
            val info = getUserInfo(uid)
            if (info != null) {
                callback(info)
                return
            }
            waiting.getOrPut(uid) { ArrayList() }.add(callback)
        }
    }

    /**
     * Suspends until a held profile or onGetUserInfo resumes it; if the coroutine was cancelled
     * first, the late answer is dropped.
     */
    override suspend fun getUserInfoAwait(uid: Long): UserInfo? = suspendCancellableCoroutine { cont ->
        getUserInfoCallback(uid) { if (cont.isActive) cont.resume(it) }
    }

    /**
     * Waits for each uid in turn, not in parallel; uids whose profile comes back null are left
     * out, and an empty set gives an empty map, never null.
     */
    override suspend fun getUserInfoMapAwait(uids: Set<Long>): Map<Long, UserInfo>? {
        val result = HashMap<Long, UserInfo>()
        for (uid in uids) {
            getUserInfoAwait(uid)?.let { result[uid] = it }
        }
        return result
    }

    override fun onGetUserInfo(userInfo: UserInfo) {
        userInfos[userInfo.uid]?.value = userInfo
        // The list is taken out under the lock and run outside it, so each waiting callback runs
        // once and a slow one does not hold up new callers.
        val callbacks = synchronized(waiting) { waiting.remove(userInfo.uid) }
        callbacks?.forEach { it(userInfo) }
    }

    /** The repo holds no request for the custom backgrounds: none arrives, callers keep their own. */
    override fun getPersonHeadConfigBg(uid: Long): SafeLiveData<String> = headBgs.getOrPut(uid) { SafeLiveData() }

    override fun getRoomPersonCardConfigBg(uid: Long): SafeLiveData<String> = cardBgs.getOrPut(uid) { SafeLiveData() }

    /** The repo holds no request for the visitors' unlock price: none is known, the dialog keeps its own text. */
    override fun getVisitorConifg(): VisitorConfig? = null
}
