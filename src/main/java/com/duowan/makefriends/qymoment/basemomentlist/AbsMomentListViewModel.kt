/*
 * Holds one paged list of moments for a list fragment. Subclasses send the actual request in
 * requestPage and feed the answer back through onPage or onPageFail. The flags below decide
 * whether that answer replaces the list, extends it, or is ignored.
 */
package com.duowan.makefriends.qymoment.basemomentlist

import android.arch.lifecycle.MutableLiveData
import com.duowan.makefriends.framework.viewmodel.BaseViewModel
import com.duowan.makefriends.topic.Callbacks
import com.duowan.makefriends.topic.TopicModel
import com.duowan.makefriends.topic.data.TopicUserInfo
import com.duowan.makefriends.vl.VLApplication

/**
 * A list of moments (the feeds of the topic server), loaded a page at a time: refresh asks for
 * the first page, loadMore for the next one after the moments shown. Answers are taken only while
 * a page is asked for; a page shorter than a full one ends the list.
 */
abstract class AbsMomentListViewModel : BaseViewModel(), Callbacks.OnTopicDelete {

    val moments = MutableLiveData<List<TopicUserInfo>>()

    /** Each first page's answer: (code, size), code 0 for success, -1 for a failure. */
    val refreshResult = MutableLiveData<Pair<Int, Int>>()

    /**
     * True from a request until its answer. It blocks loadMore and makes onPage and onPageFail
     * ignore any answer that no request is waiting for.
     */
    private var loading = false
    /**
     * Tells onPage whether the answer replaces the list and is reported through refreshResult, or
     * is appended.
     */
    private var loadingFirst = false
    /**
     * Turned false by a short page, which stops loadMore until the next refresh's answer sets it
     * again.
     */
    private var hasMore = true

    protected val topicModel: TopicModel
        get() = VLApplication.instance().getModel(TopicModel::class.java)

    fun refresh() {
        // Refresh sets the flags even while a next page is loading, so whichever answer arrives
        // first is taken as the first page.
        loading = true
        loadingFirst = true
        requestPage(true)
    }

    fun loadMore() {
        // No request is sent while one is loading, after a short page, or before a first page has
        // filled the list, since a next page is keyed on the last moment shown.
        if (loading || !hasMore || moments.value.isNullOrEmpty()) {
            return
        }
        loading = true
        loadingFirst = false
        requestPage(false)
    }

    /** Asks the server for the first page, or for the page after the moments shown. */
    protected abstract fun requestPage(first: Boolean)

    /** A deleted moment leaves the list. */
    override fun onTopicDelete(feedId: Long) {
        // Posts a new list without every moment with that id. Before the first page arrives,
        // nothing happens.
        moments.value?.let { list -> moments.value = list.filter { it.feedId != feedId } }
    }

    protected fun lastMoment(): TopicUserInfo? = moments.value?.lastOrNull()

    protected fun onPage(feeds: List<TopicUserInfo>?) {
        if (!loading) {
            return
        }
        loading = false
        val page = feeds ?: emptyList()
        // A page as long as FEED_QUERY_AMOUNT keeps paging on. A shorter one, including an empty
        // or null one, ends the list.
        hasMore = page.size >= TopicModel.FEED_QUERY_AMOUNT
        if (loadingFirst) {
            moments.value = page
            refreshResult.value = Pair(0, page.size)
        } else {
            // Appends into a new list, so observers get a new object on every page.
            moments.value = (moments.value ?: emptyList()) + page
        }
    }

    protected fun onPageFail() {
        if (!loading) {
            return
        }
        loading = false
        // A failed next page is only dropped. The next scroll to the end may ask again, because
        // hasMore is left as it was.
        if (loadingFirst) {
            refreshResult.value = Pair(-1, 0)
        }
    }
}
