/*
 * Times each URI's request and reports its result code together with that duration. processParams
 * reads a begin or finish URI from the port data. A begin stores the current uptime, keyed by URI,
 * in a map shared by all instances. A matching finish later computes the elapsed time and reports
 * it through the StatisHelper; a finish with no earlier begin reports nothing.
 */
package com.duowan.makefriends.common.statis

import android.os.SystemClock
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.zallanex.taskscheduler.TaskScheduler
import net.evnetra.transformer.data.DefaultPortData
import net.evnetra.transformer.data.PortData
import net.evnetra.transformer.processor.PortTransformerProcessor

class ReportReturnCodeProcessor : PortTransformerProcessor {
    companion object {
        // 以uri为键记录开始上报的时间
        val beginTimes = mutableMapOf<String, Long>()
        private var reportId = 50104
    }

    private val logger: SLogger = SLoggerFactory.getLogger("ReportReturnCodeProcessor")

    override fun doProcess(data: PortData<String>): Any? {
        // Requires a DefaultPortData; any other type fails the cast.
        return processParams(data as DefaultPortData<String>)
    }

    fun processParams(para: DefaultPortData<String>): Void? {
        statisHelper {
            val beginUri = para["BEGIN_METRICS_REPORT_URI"]
            // A non-empty begin URI takes priority, and any finish URI in the same data is then
            // ignored. A missing RESULT_CODE is reported as an empty string.
            if (beginUri != null && beginUri.isNotEmpty()) {
                beginReport(beginUri)
            } else {
                para["FINISH_METRICS_REPORT_URI"]?.let {param ->
                    if (param.isNotEmpty()) {
                        para["RESULT_CODE"]?.let {
                            endReport(param, it, this)
                        } ?: kotlin.run {
                            endReport(param, "", this)
                        }
                    }
                }
            }
        }
        return null
    }

    fun beginReport(uri: String) {
        // The map update runs directly when TaskScheduler.d() is true and otherwise inside
        // TaskScheduler.b; endReport takes the same branch.
        if (TaskScheduler.d()) {
            beginTimes[uri] = SystemClock.uptimeMillis()
        } else {
            TaskScheduler.b {
                beginTimes[uri] = SystemClock.uptimeMillis()
            }
        }

        if (logger.isDebugEnable) {
            logger.debug("beginReport $uri")
        }
    }

    fun endReport(uri: String, code: String, statisHelper: StatisHelper) {
        if (TaskScheduler.d()) {
            finishReport(uri, code, statisHelper)
        } else {
            TaskScheduler.b {
                finishReport(uri, code, statisHelper)
            }
        }
    }

    private fun finishReport(uri: String, code: String, statisHelper: StatisHelper) {
        if (beginTimes.containsKey(uri)) {
            val now = SystemClock.uptimeMillis()
            // Example: a begin at uptime 1000 and a finish at 1350 give a time of 350. Because the
            // entry is removed, a second finish for the same URI reports nothing.
            val time = now - beginTimes[uri]!!
            beginTimes.remove(uri)

            if (logger.isDebugEnable) {
                logger.debug("endReport $uri code:$code time:$time")
            }

            statisHelper.reportReturnCode(reportId, uri, time, code)
        }
    }
}
