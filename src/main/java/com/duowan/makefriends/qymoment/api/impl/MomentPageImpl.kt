/*
 * Times the moments screens for statistics. reportPageShow stores the list type and a start stamp,
 * and onPageOut reports the time since then. momentEnter and momentExit time each page number on
 * its own through a map. All stamps come from elapsedRealtime, so changes to the wall clock do not
 * skew a stay.
 */
package com.duowan.makefriends.qymoment.api.impl

import android.os.SystemClock
import com.duowan.makefriends.common.provider.qymoment.IQyMomentApi
import com.duowan.makefriends.qymoment.api.IMomentPageStaticsApi
import com.duowan.makefriends.qymoment.api.IMomentUserStayLogic
import com.duowan.makefriends.qymoment.statics.MomentStatics
import com.zallanex.hub_annotation.HubInject

/**
 * The moments page: the list type shown, and how long each list and the page itself are seen.
 */
@HubInject(api = [IQyMomentApi::class, IMomentPageStaticsApi::class, IMomentUserStayLogic::class])
class MomentPageImpl : IQyMomentApi, IMomentPageStaticsApi, IMomentUserStayLogic {

    private var type = 1
    private var pageType = 0
    private var pageShownAt = 0L
    /**
     * Start stamps keyed by page number. Entering a page again before leaving it overwrites its
     * start, and an exit with no recorded entry reports nothing.
     */
    private val enteredAt = HashMap<Int, Long>()

    override fun setType(type: Int) {
        this.type = type
    }

    override fun reportPageShow(type: Int) {
        pageType = type
        pageShownAt = SystemClock.elapsedRealtime()
    }

    override fun onPageOut() {
        // Only a shown page is reported, once.
        if (pageShownAt > 0) {
            MomentStatics.get().momentReport.reportStay("moment_list_stay", pageType, SystemClock.elapsedRealtime() - pageShownAt)
            pageShownAt = 0
        }
    }

    override fun momentEnter(page: Int) {
        enteredAt[page] = SystemClock.elapsedRealtime()
    }

    override fun momentExit(page: Int) {
        val entered = enteredAt.remove(page) ?: return
        // The report is tagged with the type last passed to setType, which starts at 1, not with
        // the page number.
        MomentStatics.get().momentReport.reportStay("moment_page_stay", type, SystemClock.elapsedRealtime() - entered)
    }
}
