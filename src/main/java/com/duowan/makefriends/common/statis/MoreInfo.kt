/*
 * Builds the JSON "moreinfo" field of statistics maps from a single JSON object that keeps its
 * entries across calls.
 */
package com.duowan.makefriends.common.statis

import com.duowan.makefriends.framework.appinfo.AppInfo
import com.duowan.makefriends.framework.appinfo.ChannelMarketInfo
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import org.json.JSONObject

class MoreInfo : StatisExtension {
    private val logger: SLogger = SLoggerFactory.getLogger("MoreInfo")
    private val moreInfo = JSONObject()

    override fun onIntercept(helper: StatisHelper, map: MutableMap<String, String>): MutableMap<String, String> {
        try {
            // version and channel overwrite any keys of the same name added by addInfo. If an
            // exception is thrown, it is logged and the map is returned without a fresh moreinfo.
            moreInfo.apply {
                put("version", AppInfo.getVersion())
                put("channel", ChannelMarketInfo.getChannel())
            }.toString().also { map["moreinfo"] = it }
        }catch (e : Exception) {
            logger.error("MoreInfo error", e)
        }

        return map
    }

    /**
     * Returns this so calls can be chained; a repeated key replaces the earlier value.
     */
    fun addInfo(pair : Pair<String, String>) : MoreInfo {
        try {
            moreInfo.put(pair.first, pair.second)
        }catch (e : Exception) {
            logger.error("json put error", e)
        }

        return this
    }
}
