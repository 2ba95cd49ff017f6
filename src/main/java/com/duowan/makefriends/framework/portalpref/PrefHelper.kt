/*
 * Wraps one SharedPreferences file, opened at construction. get dispatches on the default value's
 * runtime type and put on the value's. Every write (put, remove, clear) opens its own editor and
 * goes through save, whose behaviour applyMode decides.
 */
package com.duowan.makefriends.framework.portalpref

import android.content.Context
import android.content.SharedPreferences

/**
 * Typed access to one SharedPreferences file; the type of the default value picks the getter.
 */
class PrefHelper(context: Context, name: String, mode: Int, private val applyMode: Operator) {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, mode)

    /**
     * Only Int, Long, Boolean, Float, String and Set defaults are accepted; a Double, for
     * instance, throws IllegalArgumentException, and a Set is assumed to hold Strings.
     */
    @Suppress("UNCHECKED_CAST")
    fun get(key: String, defaultValue: Any): Any? = when (defaultValue) {
        is Int -> prefs.getInt(key, defaultValue)
        is Long -> prefs.getLong(key, defaultValue)
        is Boolean -> prefs.getBoolean(key, defaultValue)
        is Float -> prefs.getFloat(key, defaultValue)
        is String -> prefs.getString(key, defaultValue)
        is Set<*> -> prefs.getStringSet(key, defaultValue as Set<String>)
        else -> throw IllegalArgumentException("Unsupported preference type ${defaultValue.javaClass}")
    }

    @Suppress("UNCHECKED_CAST")
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            // A null value removes the key rather than storing null.
            null -> editor.remove(key)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> throw IllegalArgumentException("Unsupported preference type ${value.javaClass}")
        }
        save(editor)
    }

    fun contains(key: String): Boolean = prefs.contains(key)

    fun remove(key: String): Boolean = save(prefs.edit().remove(key))

    fun clear(): Boolean = save(prefs.edit().clear())

    private fun save(editor: SharedPreferences.Editor): Boolean {
        // Only Commit saves synchronously and returns commit's result; every other mode, Unknown
        // included, uses apply and reports true without waiting for the disk write.
        return if (applyMode == Operator.Commit) {
            editor.commit()
        } else {
            editor.apply()
            true
        }
    }
}
