/*
 * Stores per-user boolean flags, such as the red points on the me tab and the noble privilege
 * entry, in one private SharedPreferences file that is opened on first use.
 */
package com.duowan.makefriends.noble.pref

import android.content.Context
import android.content.SharedPreferences

import com.duowan.makefriends.common.provider.login.api.ILogin
import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.framework.moduletransfer.Transfer

object PrefNoblePrivilege {

    private var prefsName = "nobleprivilege"
    private var preferences: SharedPreferences? = null

    private var meFragmentRedPointKey = "meFragment_redpoint"
    private var nobleRedPointKey = "noblePrivilege_redpoint"

    /**
     * Every accessor calls this first, so no access needs the file opened beforehand.
     */
    private fun ensurePreferences() {
        if (preferences == null)
            preferences = AppContext.instance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    /**
     * The stored key is the current uid followed by key with no separator, e.g. uid 123 gives
     * "123noblePrivilege_redpoint"; apply writes to disk asynchronously.
     */
    fun setBooleanForCurrentUser(key: String, value: Boolean) {
        ensurePreferences()

        val uid = Transfer.getImpl(ILogin::class.java).myUid
        val edit  = preferences?.edit()
        edit?.putBoolean(uid.toString() + key, value)
        edit?.apply()
    }

    fun getBooleanForCurrentUser(key: String): Boolean {
        ensurePreferences()
        val uid = Transfer.getImpl(ILogin::class.java).myUid
        // A flag never set for this user reads as true, so red points show until they are set to
        // false.
        return preferences?.getBoolean(uid.toString() + key, true) ?: false
    }

    /** 设置首页我的tab的小红点是否显示 */
    fun setMeFragmentRedPoint(value: Boolean) {
        setBooleanForCurrentUser(meFragmentRedPointKey, value)
    }

    /** 是否显示首页我的tab的小红点是否显示 */
    fun getMeFragmentRedPoint(): Boolean{
        return getBooleanForCurrentUser(meFragmentRedPointKey)
    }

    /** 设置贵族特权的小红点是否显示 */
    fun setNobleRedPoint(value: Boolean) {
        setBooleanForCurrentUser(nobleRedPointKey, value)
    }

    /** 是否显示贵族特权的小红点是否显示 */
    fun getNobleRedPoint(): Boolean{
        return getBooleanForCurrentUser(nobleRedPointKey)
    }
}
