/*
 * Integer page codes for stay reports; only the moments home is defined.
 */
package com.duowan.makefriends.common.provider.qymoment.data

/**
 * The pages whose stay time the moments report.
 */
object MomentStayPage {
    const val MOMENT_HOME = 1
}
