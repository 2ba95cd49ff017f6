package com.duowan.makefriends.qymoment.api

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The statistics of a moment list page: its show, and how long it was seen when it is left.
 */
interface IMomentPageStaticsApi : ICoreApi {

    /** The list of the type (1 recommend, 2 follow) is shown. */
    fun reportPageShow(type: Int)

    /** The list shown is left. */
    fun onPageOut()
}
