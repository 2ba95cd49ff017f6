/*
 * Parses a string as Long or Int and returns the given default on any exception. For example,
 * "12a" gives the default, and so does "99999999999" parsed as Int.
 */
package com.duowan.makefriends.framework.kt

/**
 * 对String做除了toBoolean()之外的类型转换。
 * 方法名中包含OrDefault的，均含有防止转义出错的验证，出错时返回默认值，而不是直接抛出异常。
 */

fun String.parseLongOrDefault(defaultValue: Long): Long {
    return try {
        toLong()
    } catch (e: Exception) {
        defaultValue
    }
}

@Suppress("SpellCheckingInspection")
fun String.parseIntOrDefault(defaultValue: Int): Int {
    return try {
        toInt()
    } catch (e: Exception) {
        defaultValue
    }
}
