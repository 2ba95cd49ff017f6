package com.duowan.makefriends.noble

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.xunhuan.data.NobleChangeInfo

/**
 * Shows the logged-in user's grade-up dialog when it may (not while a room's combo button is up).
 */
interface INobleDialog : ICoreApi {

    /** Takes the grade change waiting to be shown; null when none waits. */
    fun getLastNobleChangeInfo(): NobleChangeInfo?

    /** Shows a waiting grade change now if it may. */
    fun checkNobleChangeDialog()
}
