/*
 * Assembles and sends one statistics event: setAct names it, extensions from addExtension,
 * moreInfo or common are kept in insertion order, and report lets each one fill the shared params
 * map through onIntercept before passing act and params to the IStatis hub. reportReturnCode skips
 * the extensions and goes straight to the hub. Every public method catches Exception and logs it
 * instead of throwing.
 */
package com.duowan.makefriends.common.statis

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory

class StatisHelper {
    private val logger = SLoggerFactory.getLogger("StatisHelper")

    private val statis: IStatis = Transfer.getHub(IStatis::class.java)
    /**
     * Starts empty and is passed only to extensions, so with none added report sends an empty map.
     */
    private val params = mutableMapOf<String, String>()
    private var act = ""
    private var extensions = mutableListOf<StatisExtension>()

    fun setAct(act: String): StatisHelper {
        this.act = act
        return this
    }

    fun report() {
        try {
            // If one extension throws, the later ones and the hub call are skipped and only the
            // error is logged.
            extensions.forEach { it.onIntercept(this, params) }
            if (logger.isDebugEnable) logger.debug("reportStatisticContent $params")
            statis.reportStatisticContent(act, params)
        } catch (e: Exception) {
            logger.error("reportStatisticContent error", e)
        }
    }

    fun reportReturnCode(scode: Int, uri: String, timeConsumption: Long, code: String) {
        try {
            if (logger.isDebugEnable) logger.debug("reportReturnCode scode:$scode uri:$uri timeConsumption:$timeConsumption code:$code")
            statis.reportReturnCode(scode, uri, timeConsumption, code)
        } catch (e: Exception) {
            logger.error("reportReturnCode error", e)
        }
    }

    fun addExtension(extensionCall: StatisHelper.() -> StatisExtension) {
        try {
            extensions.add(extensionCall())
        } catch (e: Exception) {
            logger.error("extension error", e)
        }
    }

    /**
     * The MoreInfo is added to the list before the block runs, as in common, so a block that
     * throws still leaves a partly configured extension behind.
     */
    fun moreInfo(extensionCall: MoreInfo.() -> Unit) {
        try {
            val info = MoreInfo()
            extensions.add(info)
            extensionCall(info)
        } catch (e: Exception) {
            logger.error("moreInfo error", e)
        }
    }

    fun common(extensionCall: CommonStatis.() -> Unit) {
        try {
            val statis = CommonStatis()
            extensions.add(statis)
            extensionCall(statis)
        } catch (e: Exception) {
            logger.error("common error", e)
        }
    }

}
