/*
 * All three accessors return the same value, which AppMetaDataUtil reads from the application
 * context on every call, so AppContext must be initialised first.
 */
package com.duowan.makefriends.framework.appinfo

import com.duowan.makefriends.framework.context.AppContext
import com.duowan.makefriends.util.AppMetaDataUtil

/**
 * The distribution channel (market) that the package was built for, from its manifest meta-data.
 */
object ChannelMarketInfo {

    @JvmStatic
    fun getChannel(): String = AppMetaDataUtil.getChannel(AppContext.getApplicationContext())

    @JvmStatic
    fun getAppMarket(): String = getChannel()

    @JvmStatic
    fun market(): String = getChannel()
}
