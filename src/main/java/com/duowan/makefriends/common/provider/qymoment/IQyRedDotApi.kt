package com.duowan.makefriends.common.provider.qymoment

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The moments' unread counts shown as red dots.
 */
interface IQyRedDotApi : ICoreApi {

    /** Asks how many moments the user has not seen yet. */
    fun queryUngetMomentListCount()
}
