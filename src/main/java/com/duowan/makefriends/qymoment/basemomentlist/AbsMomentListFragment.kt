/*
 * Shared list page for the moments tabs. Each subclass names its view model class, and this base
 * builds the RecyclerView and asks that view model for the first page through loadData. It asks
 * for the next page when a downward scroll brings the last row into view. Rows and the empty text
 * are redrawn from the moments LiveData, and each first-page result goes to the callback the host
 * set. A row tap opens the moment's detail, and its more button is forwarded to the parent
 * fragment.
 */
package com.duowan.makefriends.qymoment.basemomentlist

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.makefriends.MakeFriendsFragment
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.qymoment.R
import com.duowan.makefriends.qymoment.api.callback.MomentCallbacks
import com.duowan.makefriends.topic.data.TopicUserInfo
import com.duowan.makefriends.util.Navigator

/**
 * A page of the moments tab: its moments in a list, more of them when the list is scrolled to its
 * end, an empty text when there are none. A row opens the moment's detail; its more button is
 * handed to the page that hosts the list.
 */
abstract class AbsMomentListFragment : MakeFriendsFragment() {

    var recyclerView: RecyclerView? = null
    var adapter: MomentListAdapter? = null
    private var emptyView: View? = null
    /**
     * Only one listener is held, and a later setCallback replaces it. It is told of every
     * refreshResult value, always with an empty message.
     */
    private var callback: AbsMomentListCallback.RefreshMomentListCallback? = null

    protected abstract fun viewModelClass(): Class<out AbsMomentListViewModel>

    /**
     * Fetched from ModelProvider on every access instead of being kept in a field, using whatever
     * class the subclass returns.
     */
    private val viewModel: AbsMomentListViewModel
        get() = ModelProvider.getModel(this, viewModelClass())

    fun setCallback(callback: AbsMomentListCallback.RefreshMomentListCallback) {
        this.callback = callback
    }

    /** Loads the list again from its first page. */
    fun loadData() {
        // Refresh is not blocked by a page already on the way. The view model takes whichever
        // answer comes first as the new first page.
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.moment_list_fragment, container, false)
        emptyView = root.findViewById(R.id.moment_empty)
        val layoutManager = LinearLayoutManager(root.context)
        adapter = MomentListAdapter()
        recyclerView = root.findViewById<RecyclerView>(R.id.moment_recycler).also {
            it.layoutManager = layoutManager
            it.adapter = adapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only a downward scroll that shows the last row asks for more. With 20 rows,
                    // last visible position 19 meets itemCount − 1 = 19. Repeated calls while a
                    // page loads are dropped by loadMore's own checks.
                    if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
                        viewModel.loadMore()
                    }
                }
            })
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they end with the view and are not doubled
        // when the view is built again.
        viewModel.moments.observe(viewLifecycleOwner, Observer { moments ->
            adapter?.setData(moments ?: emptyList())
            // A null list reaches the adapter as an empty one and shows the empty text, as does an
            // empty list.
            emptyView?.visibility = if (moments.isNullOrEmpty()) View.VISIBLE else View.GONE
        })
        // LiveData hands its last value to a new observer, so a rebuilt view reports the previous
        // refresh result to the callback again.
        viewModel.refreshResult.observe(viewLifecycleOwner, Observer { result ->
            if (result != null) {
                callback?.onMomentListRefresh(result.first, "", result.second)
            }
        })
    }

    inner class MomentListAdapter : RecyclerView.Adapter<MomentHolder>() {

        private var items: List<TopicUserInfo> = emptyList()

        fun setData(moments: List<TopicUserInfo>) {
            // The list given is held as is and the whole list is redrawn. The view model always
            // sends a new list, so the rows never change underneath the adapter.
            items = moments
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                MomentHolder(LayoutInflater.from(parent.context).inflate(R.layout.moment_list_item, parent, false))

        override fun onBindViewHolder(holder: MomentHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    inner class MomentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val userView = itemView.findViewById<TextView>(R.id.moment_user)
        private val contentView = itemView.findViewById<TextView>(R.id.moment_content)
        private val likeView = itemView.findViewById<TextView>(R.id.moment_like)
        private val moreView = itemView.findViewById<View>(R.id.moment_more)

        fun bind(moment: TopicUserInfo) {
            userView.text = moment.userName
            contentView.text = moment.content
            // With no likes, the row shows the plain like word instead of the number 0.
            likeView.text = if (moment.likeCount > 0) moment.likeCount.toString() else itemView.context.getString(R.string.moment_like)
            itemView.setOnClickListener {
                // The detail screen gets both the feed id and the moment itself, so it can show
                // the row's data at once.
                Navigator.toTopicInfo(it.context, moment.feedId, moment, false)
            }
            // A parent that does not implement MomentMoreButtonClickNotify, or no parent at all,
            // makes the tap do nothing.
            moreView.setOnClickListener {
                (parentFragment as? MomentCallbacks.MomentMoreButtonClickNotify)?.onMoreBtnClick(moment)
            }
        }
    }
}
