/*
 * Creates a StatisHelper, runs the builder block on it, and returns it.
 */
@file:JvmName("StatisHelperKt")

package com.duowan.makefriends.common.statis

inline fun statisHelper(init : StatisHelper.() -> Unit) : StatisHelper = StatisHelper().also { init(it) }
