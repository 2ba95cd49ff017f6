package com.duowan.makefriends.common.provider.app

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * Statistics of the app's common entries.
 */
interface IStatisticsReport : ICoreApi {

    /** The notice (message) entry was tapped. */
    fun reportNotifyItemMessage()
}
