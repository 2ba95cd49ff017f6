/*
 * Keeps a paged list of one user's feeds and a feed-count text for a profile screen. loadFeeds
 * asks TopicModel for the page after lastFeedId. onQueryFeedsByUid handles the result: it replaces
 * the list when lastFeedId is 0 and appends otherwise, then moves lastFeedId to the page's last
 * raw feed. The delete, update and create callbacks edit the held list in place or reload from the
 * start, and every list change goes through postValueTopic. onCreate and setUid must run before
 * loadFeeds; without onCreate, topicModel stays null and the request is skipped.
 */
package com.duowan.makefriends.person.viewmodel

import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.person.adapter.PersonInfoTopicBaseData
import com.duowan.makefriends.person.adapter.PersonInfoTopicViewHolderData
import com.duowan.makefriends.person.adapter.PersonInfoVoteViewHolderData
import com.duowan.makefriends.topic.Callbacks
import com.duowan.makefriends.topic.TopicModel
import com.duowan.makefriends.topic.data.FeedListData
import com.duowan.makefriends.topic.data.TopicUserInfo
import com.duowan.makefriends.util.FP
import com.duowan.makefriends.vl.VLApplication
import nativemap.java.NativeMapModel
import kotlin.math.min

class PersonTopicViewModel : BaseViewModel(), Callbacks.OnQueryFeedsByUid, Callbacks.OnTopicCreate,
        Callbacks.OnTopicDelete, Callbacks.OnTopicUpdate {
    private var topicModel: TopicModel? = null
    var countText: SafeLiveData<String>? = null
    private var uid: Long = 0
    private var isSelf: Boolean = false
    private var lastFeedId: Long = 0
    private var feedCount: Int = 0
    /**
     * Caps the total number of items shown across all pages; the default leaves it unbounded.
     */
    var maxCount: Int = Int.MAX_VALUE
    var topicList = SafeLiveData<MutableList<PersonInfoTopicBaseData>>()

    val queryState: SafeLiveData<Int> = SafeLiveData()

    override fun onCreate() {
        topicModel = VLApplication.instance().getModel(TopicModel::class.java)
    }

    fun setUid(uid: Long) {
        this.uid = uid
        // isSelf decides whether onQueryFeedsByUid filters out anonymous feeds.
        isSelf = uid == NativeMapModel.myUid()
    }

    fun loadFeeds(isRefresh: Boolean) {
        if (isRefresh) {
            // Resetting the cursor to 0 makes the next result replace the list instead of
            // appending to it.
            lastFeedId = 0L
        }
        topicModel?.requestFeedListByUid2(uid, lastFeedId)
    }

    override fun onTopicDelete(feedId: Long) {
        postValueTopic {
            val iter = it.iterator()
            while (iter.hasNext()) {
                if (iter.next().topicUserInfo.feedId == feedId) {
                    iter.remove()
                    feedCount--
                    if (feedCount < 0) {
                        feedCount = 0
                    }
                    countText?.postValue("动态$feedCount")
                }
            }
        }
    }

    override fun onTopicCreate() {
        loadFeeds(true)
    }

    override fun onTopicUpdate(topicUserInfo: TopicUserInfo?) {
        postValueTopic {
            for (data in it) {
                val feedId = data.topicUserInfo.feedId
                if (topicUserInfo != null && feedId == topicUserInfo.feedId) {
                    data.topicUserInfo = topicUserInfo
                }
            }
        }
    }

    /**
     * If there is no value yet, the block runs on a new empty list. Otherwise it changes the
     * current list and posts that same instance again so observers still get notified.
     */
    private fun postValueTopic(block: (MutableList<PersonInfoTopicBaseData>) -> Unit) {
        val value = topicList.value
        if (value == null) {
            val temp = ArrayList<PersonInfoTopicBaseData>()
            block.invoke(temp)
            topicList.postValue(temp)
        } else {
            block.invoke(value)
            topicList.postValue(value)
        }
    }

    override fun onQueryFeedsByUid(feedListData: FeedListData?) {
        // Only a first-page response (startId 0) sets the total used for the count text.
        if (feedListData != null && feedListData.startId == 0L) {
            feedCount = feedListData.feedCount
            countText?.postValue("动态$feedCount")
        }

        // An empty or missing page clears the list when it is the first page. On a later page it
        // posts queryState 0 instead, leaving the list unchanged.
        if (feedListData == null || FP.empty(feedListData.feedList)) {
            if (lastFeedId == 0L) {
                postValueTopic { it.clear()  }
            } else {
                queryState.postValue(0)
            }

        } else {
            var list: List<TopicUserInfo> = feedListData.feedList
            // For another user's profile, anonymous feeds are dropped and at most maxCount are
            // kept.
            if (!isSelf) {
                val temp = ArrayList<TopicUserInfo>()
                copyNonAnonymous(temp, feedListData.feedList, maxCount)
                list = temp
            }

            if (list.isEmpty()) {
                if (lastFeedId == 0L) {
                    postValueTopic { it.clear() }
                } else {
                    queryState.postValue(0)
                }
            } else {
                postValueTopic {
                    val lastSize = it.size
                    if (lastFeedId == 0L) {
                        it.clear()
                    }
                    // lastSize is read before clearing, so it only counts when appending. For
                    // example, with maxCount 10, lastSize 8 and 5 new items, appending adds min(2,
                    // 5) = 2, while a first page adds min(10, 5) = 5.
                    val datas = min(maxCount - if (lastFeedId == 0L) 0 else lastSize, list.size)
                    for (index in 0 until datas) {
                        val feedInfo = list[index]
                        // type 1 is a topic, type 2 a vote
                        when (feedInfo.type) {
                            // Feeds of any other type are skipped.
                            1 -> it.add(PersonInfoTopicViewHolderData(feedInfo))
                            2 -> it.add(PersonInfoVoteViewHolderData(feedInfo))
                        }
                    }
                }
            }
            // The cursor uses the last unfiltered feed, so the next request continues after the
            // whole page even when filtering left fewer items.
            lastFeedId = feedListData.feedList[feedListData.feedList.size - 1].feedId
        }
    }

    override fun onQueryFeedsByUidFail() {
        // 1 marks a failed query, distinct from 0 for an empty later page.
        queryState.postValue(1)
    }

    companion object {

        /**
         * Scans in order and appends non-anonymous entries until toIndex of them have been copied;
         * toIndex is a count, not a position.
         */
        private fun copyNonAnonymous(temp: MutableList<TopicUserInfo>, from: List<TopicUserInfo>, toIndex: Int) {
            var copied = 0
            for (index in from.indices) {
                if (copied >= toIndex) {
                    break
                }
                val userInfo = from[index]
                if (!userInfo.anonymous()) {
                    temp.add(userInfo)
                    copied++
                }
            }
        }
    }
}
