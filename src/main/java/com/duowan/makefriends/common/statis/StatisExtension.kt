/*
 * Declares a hook with one method, onIntercept, which answers the event's map; MoreInfoProcessor's
 * version fills and returns the same map it was given.
 */
package com.duowan.makefriends.common.statis

/**
 * One part of a statistics event: it adds its fields to the event's map (and may set the act)
 * before StatisHelper reports it.
 */
interface StatisExtension {

    fun onIntercept(helper: StatisHelper, map: MutableMap<String, String>): MutableMap<String, String>
}
