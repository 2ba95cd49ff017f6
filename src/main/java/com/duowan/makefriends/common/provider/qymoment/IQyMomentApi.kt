package com.duowan.makefriends.common.provider.qymoment

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The moments page's state that the other modules read.
 */
interface IQyMomentApi : ICoreApi {

    /** The list shown on the moments page: 1 the recommend list, 2 the follow list. */
    fun setType(type: Int)
}
