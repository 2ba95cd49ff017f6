/*
 * Pages the followed users' feeds through TopicModel. A refresh asks from feed id 0, and a next
 * page from the last shown moment's id. Each answer or failure is handed to the base class's
 * paging checks.
 */
package com.duowan.makefriends.qymoment.basemomentlist.follow

import com.duowan.makefriends.qymoment.basemomentlist.AbsMomentListViewModel
import com.duowan.makefriends.topic.Callbacks
import com.duowan.makefriends.topic.data.FeedListData

/**
 * The moments of the users I follow (my friends' feeds), paged by the last feed id.
 */
class FollowMomentListViewModel : AbsMomentListViewModel(), Callbacks.OnQueryFriendFeeds {

    override fun requestPage(first: Boolean) {
        topicModel.queryFriendFeedList(if (first) 0 else lastMoment()?.feedId ?: 0)
    }

    override fun onQueryFriendFeeds(data: FeedListData?) {
        onPage(data?.feedList)
    }

    override fun onQueryFriendFeedsFail() {
        onPageFail()
    }
}
