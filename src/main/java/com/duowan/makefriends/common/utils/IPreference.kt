/*
 * Wraps a SharedPreferences supplied by a subclass with string and boolean getters and setters.
 * The puts use apply, so memory updates at once while disk writes are asynchronous.
 */
package com.duowan.makefriends.common.utils

import android.content.SharedPreferences

abstract class IPreference {

    fun putString(key: String, value: String) {
        getPreferences().edit().putString(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        getPreferences().edit().putBoolean(key, value).apply()
    }

    fun getString(key: String, defValue: String): String? {
        return getPreferences().getString(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean) : Boolean {
        return getPreferences().getBoolean(key, defValue)
    }

    protected abstract fun getPreferences(): SharedPreferences
}
