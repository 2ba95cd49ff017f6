/*
 * Marks entering and leaving a numbered moment page, so the stay between them can be reported.
 */
package com.duowan.makefriends.qymoment.api

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * How long the user stays on the moment pages (MomentStayPage).
 */
interface IMomentUserStayLogic : ICoreApi {

    fun momentEnter(page: Int)

    fun momentExit(page: Int)
}
