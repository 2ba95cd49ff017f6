/*
 * Pages the hot feeds in two steps. A refresh first asks for the whole hot id list, then for the
 * feeds of the first slice of ids. Each later page asks for the next slice of the ids already
 * held, so only the id request talks to the server once per refresh.
 */
package com.duowan.makefriends.qymoment.basemomentlist.recommend

import com.duowan.makefriends.qymoment.basemomentlist.AbsMomentListViewModel
import com.duowan.makefriends.topic.Callbacks
import com.duowan.makefriends.topic.TopicModel
import com.duowan.makefriends.topic.data.FeedListData
import com.duowan.makefriends.topic.data.HotFeedIds

/**
 * The recommended moments: the hot feeds. The first page asks for the hot feed ids, then for the
 * feeds of the first ids; each next page for the feeds of the next ids.
 */
class RecommendMomentListViewModel : AbsMomentListViewModel(), Callbacks.OnQueryHotFeedIds, Callbacks.OnQueryHotFeedsByIds {

    private var ids: List<Long> = emptyList()
    /**
     * Number of ids already sent in feed requests; the next slice starts here.
     */
    private var asked = 0
    private var waitingIds = false

    override fun requestPage(first: Boolean) {
        if (first) {
            // Set before the id request so a stray id answer is told apart from an awaited one and
            // ignored.
            waitingIds = true
            topicModel.requestHotFeedIds(HOT_TYPE, 0)
        } else {
            requestFeeds()
        }
    }

    private fun requestFeeds() {
        // If FEED_QUERY_AMOUNT were 20, 45 ids would give pages of ids 0–19, 20–39 and 40–44, and
        // then an empty slice.
        val page = ids.drop(asked).take(TopicModel.FEED_QUERY_AMOUNT)
        if (page.isEmpty()) {
            // When no ids are left, an empty page is handed over without a request, which ends the
            // list.
            onPage(emptyList())
            return
        }
        // Counted when sent, not when answered, so a failed slice is skipped by the next page.
        asked += page.size
        topicModel.requestFeedListByFeedIds2(page, true, true)
    }

    override fun onQueryHotFeesIds(hotFeedIds: HotFeedIds?) {
        if (!waitingIds) {
            return
        }
        waitingIds = false
        // A null answer gives an empty id list, which ends the list at once through an empty page.
        ids = hotFeedIds?.hotFeedIds ?: emptyList()
        asked = 0
        requestFeeds()
    }

    override fun onQueryFail() {
        // Only a failure while ids are awaited fails the page; any other failure is ignored here.
        if (waitingIds) {
            waitingIds = false
            onPageFail()
        }
    }

    override fun onQueryHotFeedsByIds(data: FeedListData?) {
        onPage(data?.feedList)
    }

    override fun onQueryHotFeedsByIdsFail() {
        onPageFail()
    }

    companion object {
        /** The hot feeds of both sexes. */
        const val HOT_TYPE = 2
    }
}
