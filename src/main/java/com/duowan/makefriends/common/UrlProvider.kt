/*
 * Builds request URLs: one helper fills a format placeholder according to the current server, and
 * the other appends a query string.
 */
package com.duowan.makefriends.common

import com.duowan.makefriends.common.svc.ServerUtil

class UrlProvider {
    companion object {

        fun formatUrl(url: String): String {
            val isFormal = ServerUtil.isFormal()
            if (isFormal) {
                // The url must hold one %s; for "a%s.b" the formal server gives "a.b" and any
                // other server gives "a-test.b".
                return String.format(url, "")
            }
            return String.format(url, "-test")
        }

        fun buildUrl(url: String, params: Map<String, String>): String {
            val urlBuilder = StringBuilder(url)
            var isFirst = true
            for (key in params.keys) {
                if (key == null || params[key] == null) {
                    continue
                }
                // The first pair written gets "?" and later pairs get "&", so {a=1, b=2} yields
                // url?a=1&b=2 in the map's key order; keys and values are not encoded.
                if (isFirst) {
                    isFirst = false
                    urlBuilder.append("?")
                } else {
                    urlBuilder.append("&")
                }
                urlBuilder.append(key).append("=").append(params[key])
            }
            return urlBuilder.toString()
        }

    }
}
