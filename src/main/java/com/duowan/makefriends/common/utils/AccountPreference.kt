/*
 * Gives one shared preference store backed by the SharedPreferences file named after the account
 * uid. Each obtain call re-points the companion-held preferences to the file of the uid it is
 * given. So every holder of the instance reads and writes the most recently obtained uid's file.
 */
package com.duowan.makefriends.common.utils

import android.content.Context
import android.content.SharedPreferences

class AccountPreference private constructor(context: Context, uid: Long) : IPreference() {

    init {
        initPreferences(context, uid)
    }

    fun initPreferences(context: Context, uid: Long) {
        // The file name is the uid in decimal, for example 123 gives "123".
        AccountPreference.preferences = context.getSharedPreferences(uid.toString(), Context.MODE_PRIVATE)
    }

    override fun getPreferences(): SharedPreferences {
        return preferences!!
    }

    companion object {
        private var preferences: SharedPreferences? = null
        private var instance: AccountPreference? = null

        @Synchronized
        fun obtain(context: Context, uid: Long): AccountPreference {
            if (instance == null) {
                instance = AccountPreference(context, uid)
            } else {
                instance!!.initPreferences(context, uid)
            }
            return instance!!
        }
    }
}
