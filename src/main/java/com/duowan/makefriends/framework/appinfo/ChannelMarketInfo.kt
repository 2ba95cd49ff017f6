package com.duowan.makefriends.framework.appinfo

import android.content.pm.PackageManager
import com.duowan.makefriends.framework.context.AppContext

/**
 * The market (distribution channel) this build was made for: the CHANNEL meta-data of the
 * application in the manifest.
 */
object ChannelMarketInfo {

    private var channel: String? = null

    @JvmStatic
    fun getChannel(): String {
        return channel ?: readChannel().also { channel = it }
    }

    @JvmStatic
    fun getAppMarket(): String = getChannel()

    @JvmStatic
    fun market(): String = getChannel()

    private fun readChannel(): String {
        val context = AppContext.getApplicationContext()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("CHANNEL")?.toString() ?: ""
    }
}
