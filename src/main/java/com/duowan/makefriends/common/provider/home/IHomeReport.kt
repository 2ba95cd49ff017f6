package com.duowan.makefriends.common.provider.home

import com.duowan.makefriends.common.provider.ICoreApi

/**
 * Statistics of the home pages that other modules report.
 */
interface IHomeReport : ICoreApi {

    /** A click on a common entry of the home (rank, reminders ...), by its name and position. */
    fun reportCommonMomentClick(function: String, position: Int)
}
