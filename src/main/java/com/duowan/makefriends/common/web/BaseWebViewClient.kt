/*
 * Tracks one marked page load at a time and reports how it ended to MetricsReportManager.
 * markRequest stores a normalized URL record with a start time. The first later error, HTTP error,
 * SSL error, page finish or close whose URL matches that record sets a status code and calls
 * reportPerformance. reportPerformance then clears the record, so later events are ignored until
 * markRequest is called again.
 */
package com.duowan.makefriends.common.web

import com.duowan.makefriends.framework.slog.SLoggerFactory
import com.duowan.makefriends.model.metrics.MetricsReportManager
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Status stored when an error callback supplies no error object.
 */
private const val NORMAL_ERROR_CODE = -1024
/**
 * Used only in the HTTP-error log text when the response is null; the stored status falls back to
 * NORMAL_ERROR_CODE.
 */
private const val RECEIVE_ERROR_CODE = -1

open class BaseWebViewClient: WebViewClient() {

    private val logger = SLoggerFactory.getLogger("BaseWebViewClient")
    /**
     * The single pending load record; null when nothing is tracked or after it has been reported.
     */
    private var beam: WebReqBeam? = null

    override fun onReceivedError(view: WebView?, req: WebResourceRequest?, err: WebResourceError?) {
        logger.info("[onReceivedError] url: ${req?.url ?: ""}, err: ${err?.errorCode ?: NORMAL_ERROR_CODE}")
        beam?.let {
            // Only errors for the marked page count. Sub-resource URLs normalize to a different
            // string or to null, so they never match.
            if (it.matchesUrl(req?.url?.toString() ?: "")) {
                it.statusCode = err?.errorCode ?: NORMAL_ERROR_CODE
                reportPerformance()
            }
        }
        super.onReceivedError(view, req, err)
    }

    override fun onReceivedHttpError(view: WebView?, req: WebResourceRequest?, resp: WebResourceResponse?) {
        logger.info("[onReceivedHttpError] url: ${req?.url ?: ""}, code: ${resp?.statusCode ?: RECEIVE_ERROR_CODE}, beam: $beam")
        beam?.let {
            if (it.matchesUrl(req?.url?.toString() ?: "")) {
                it.statusCode = resp?.statusCode ?: NORMAL_ERROR_CODE
                reportPerformance()
            }
        }
        super.onReceivedHttpError(view, req, resp)
    }

    override fun onReceivedSslError(view: WebView?, handle: SslErrorHandler?, err: SslError?) {
        reportSslError(view, handle, err)
        super.onReceivedSslError(view, handle, err)
    }

    /**
     * Ssl性能统计上报
     */
    fun reportSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        // The SSL callback gives no request, so the WebView's current URL is matched instead.
        val url: String = view?.url ?: ""
        logger.info("[onReceivedSslErrorReport] url: $url, err: ${e?.primaryError}")
        beam?.let {
            if (it.matchesUrl(url)) {
                it.statusCode = e?.primaryError ?: NORMAL_ERROR_CODE
                reportPerformance()
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        logger.info("[onPageFinished] url: $url, beam: $beam")
        beam?.let {
            if (it.matchesUrl(url ?: "")) {
                // Zero means success, which is the only status for which reportPerformance sends
                // the elapsed time.
                it.statusCode = 0
                reportPerformance()
            }
        }
        super.onPageFinished(view, url)
    }

    fun markRequest(url: String) {
        logger.info("[markReq] url: $url")
        // A URL that fails normalization yields null and leaves any earlier record in place.
        WebReqBeam.createFromUrl(url)?.let {
            beam = it
        }
    }

    fun reportWebClose() {
        logger.info("[onWebClose]")
        // 300 marks a close before any other outcome; with no record nothing is sent.
        beam?.statusCode = 300
        reportPerformance()
    }

    private fun reportPerformance() {
        logger.info("[reportWebPerformance] beam: $beam")
        beam?.let {
            // Any nonzero status is reported with 0 ms elapsed.
            MetricsReportManager.reportWebViewPerformance(it.reqUrl, if (it.statusCode == 0) it.getElapsedTime() else 0, it.statusCode)
        }
        // Clearing here makes each record report at most once.
        beam = null
    }

    private data class WebReqBeam(val reqUrl: String) {

        companion object {
            fun createFromUrl(url: String): WebReqBeam? {
                return normalizeUrl(url)?.let {
                    WebReqBeam(it)
                }
            }

            fun normalizeUrl(url: String): String? {
                if (!url.startsWith("http") || url.indexOf(".html") <= 0) {
                    return null
                }
                val atUrl = url.substring(0, url.indexOf(".html") + 5)
                if (atUrl.indexOf("yy.com") > 0) {
                    return atUrl
                }
                return null
            }
        }

        /**
         * Captured when the record is built, which happens in markRequest.
         */
        private val startTime = System.currentTimeMillis()
        var statusCode: Int = 0

        fun getElapsedTime() = System.currentTimeMillis() - startTime

        /**
         * Compares normalized forms, so anything after ".html" is ignored, and a URL that
         * normalizes to null never matches.
         */
        fun matchesUrl(url: String) = reqUrl == normalizeUrl(url)

    }
}
