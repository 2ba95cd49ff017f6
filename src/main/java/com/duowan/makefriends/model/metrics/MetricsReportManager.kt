/*
 * Sends outcome codes to HiidoSDK as return-code reports: login, main loading, room join, seat,
 * gift sending and recharge each use one fixed id, a fixed path string and a fixed time value,
 * with the code passed as text. Web view reports instead use a trimmed page URL as the path and
 * the measured time cost.
 */
package com.duowan.makefriends.model.metrics

import com.duowan.makefriends.framework.slog.SLog
import com.yy.hiidostatis.api.HiidoSDK

object MetricsReportManager {
    fun reportLogin(code: Int) {
        SLog.debug(MetricsReportManager::class.java.simpleName, "->reportLogin code=$code")
        HiidoSDK.instance().reportReturnCode(50110, "android/login/result", 500, code.toString())
    }

    fun reportMainLoading(code: Int){
        SLog.debug(MetricsReportManager::class.java.simpleName, "->reportMainLoading code=$code")
        HiidoSDK.instance().reportReturnCode(50110, "android/main/loading/result", 500, code.toString())
    }

    fun reportJoinRoom(code: Int){
        SLog.debug(MetricsReportManager::class.java.simpleName, "->reportJoinRoom code=$code")
        HiidoSDK.instance().reportReturnCode(50110, "android/room/join/result", 500, code.toString())
    }

    fun reportUpSeat(code: Int){
        SLog.debug(MetricsReportManager::class.java.simpleName, "->reportUpSeat code=$code")
        HiidoSDK.instance().reportReturnCode(50110, "android/room/upSeat/result", 500, code.toString())
    }

    fun reportSendGift(code: Int){
        SLog.debug(MetricsReportManager::class.java.simpleName, "->reportSendGift code=$code")
        HiidoSDK.instance().reportReturnCode(50110, "android/room/sendGift/result", 500, code.toString())
    }

    fun reportRecharge(code: Int){
        SLog.debug(MetricsReportManager::class.java.simpleName, "->reportRecharge code=$code")
        HiidoSDK.instance().reportReturnCode(50110, "android/recharge/result", 500, code.toString())
    }

    fun reportWebViewPerformance(url: String, timeCost: Long, code: Int){
        var domainPathUrl = ""
        if (url.startsWith("") && url.indexOf(".html") > 0) {
            domainPathUrl = url.substring(0, url.indexOf(".html") + ".html".length)
        }
        if (domainPathUrl.startsWith("http") && domainPathUrl.indexOf("://") > 0) {
            domainPathUrl = domainPathUrl.substring(domainPathUrl.indexOf("://") + 3)
        }
        SLog.debug(MetricsReportManager::class.java.simpleName, "->reportWebViewPerformance, url: $domainPathUrl, timeCost: $timeCost, code: $code")
        if (domainPathUrl.isNotEmpty()) HiidoSDK.instance().reportReturnCode(50192, domainPathUrl, timeCost, code.toString())
    }
}
