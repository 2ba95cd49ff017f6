/*
 * Displays one user's topics in a vertical list backed by PersonTopicViewModel. onCreateView reads
 * the uid and an item cap from the arguments, registers with Transfer, configures the view model,
 * builds the list and empty views, subscribes to topicList and then requests the first load. Each
 * emission shows either the empty state or the topics followed by a shared footer. Later loads
 * come from onRefresh and stop once the cap is reached; the Transfer registration is undone in
 * onDestroyView.
 */
package com.duowan.makefriends.person.fragment

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.makefriends.MakeFriendsFragment
import com.duowan.makefriends.common.EmptyView
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseAdapterData
import com.duowan.makefriends.common.ui.recyclerviewbase.BaseRecyclerAdapter
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.viewmodel.ModelProvider
import com.duowan.makefriends.person.PersonInfoActivity
import com.duowan.makefriends.person.adapter.FooterCallback
import com.duowan.makefriends.person.adapter.PersonInfoFooterViewHolder
import com.duowan.makefriends.person.adapter.PersonInfoFooterViewHolderData
import com.duowan.makefriends.person.adapter.PersonInfoTopicBaseData
import com.duowan.makefriends.person.adapter.PersonInfoTopicViewHolder
import com.duowan.makefriends.person.adapter.PersonInfoVoteViewHolder
import com.duowan.makefriends.person.viewmodel.PersonTopicViewModel
import com.duowan.makefriends.person.viewmodel.PersonViewModel
import com.duowan.makefriends.util.NetworkUtils
import com.duowan.makefriends.framework.util.ToastUtil
import com.duowan.xunhuan.R

import nativemap.java.NativeMapModel

class PersonInfoTopicFragment : MakeFriendsFragment(), FooterCallback {

    private val TAG = "PersonInfoTopicFragment"

    private var uid: Long = 0
    private var isMyself: Boolean = false

    private var viewModel: PersonTopicViewModel? = null
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: BaseRecyclerAdapter? = null
    private var emptyView: EmptyView? = null
    private var emptyLayout: View? = null
    /**
     * Upper bound on topics to load, where Int.MAX_VALUE means unlimited; it can be read from
     * outside but is set only from the fragment arguments.
     */
    var showMaxMoodCount = Int.MAX_VALUE
        private set

    /**
     * A single footer instance is reused for every emission; only its showTip flag changes, and it
     * always goes after the topics.
     */
    private val footerData = PersonInfoFooterViewHolderData()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_personinfo_topic, container, false)

        // With no arguments, uid stays 0, isMyself stays false and the cap stays unlimited; a key
        // missing from the Bundle reads as 0 instead.
        arguments?.run {
            uid = getLong("uid")
            isMyself = (uid == NativeMapModel.myUid())
            showMaxMoodCount = getInt("showmaxmoodcount")
        }

        Transfer.register(this)

        viewModel = ModelProvider.getModel(this, PersonTopicViewModel::class.java).apply {
            // Requires the host activity to be a PersonInfoActivity, since the cast fails in any
            // other activity; the view model is fully configured before its first load.
            countText = ModelProvider.getModel(activity as PersonInfoActivity, PersonViewModel::class.java).getCountText()
            maxCount = showMaxMoodCount
            setUid(uid)
        }

        initRecyclerView(rootView!!)
        initEmptyView(rootView!!)
        observeData(viewModel!!)

        // The initial load passes true, while onRefresh passes false for follow-up loads.
        viewModel?.loadFeeds(true)

        return rootView
    }

    /**
     * Balances the Transfer.register call in onCreateView, so each created view registers once and
     * unregisters once.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        Transfer.unregister(this)
    }

    private fun observeData(viewModel: PersonTopicViewModel) {
        // If topicList is null, nothing is observed and the list never fills; the observer is tied
        // to this fragment's lifecycle.
        viewModel.topicList?.observe(this, object : Observer<MutableList<PersonInfoTopicBaseData>> {
            override fun onChanged(list: MutableList<PersonInfoTopicBaseData>?) {
                updateList(list)
            }

            fun updateList(list: List<PersonInfoTopicBaseData>?) {
                // A null emission is ignored, leaving the current views as they are.
                list?.let {
                    if (it.isEmpty()) {
                        SLog.info(TAG, "Observer: isEmpty")
                        emptyLayout?.visibility = View.VISIBLE
                        emptyView?.visibility = View.VISIBLE
                        recyclerView?.visibility = View.GONE
                        rootView?.setBackgroundResource(R.color.common_bg_default)

                    } else {
                        // Copies the topics so that adding the footer leaves the view model's list
                        // untouched.
                        val dataList = ArrayList<BaseAdapterData>(it)
                        SLog.info(TAG, "Observer: it.size = ${it.size}, showMaxMoodCount = $showMaxMoodCount")
                        // With a cap of 3, three topics set the tip to true and two set it to
                        // false; a cap of Int.MAX_VALUE keeps it false.
                        footerData.showTip = (it.size >= showMaxMoodCount)
                        dataList.add(footerData)
                        adapter?.setData(dataList)
                        emptyLayout?.visibility = View.GONE
                        emptyView?.visibility = View.GONE
                        recyclerView?.visibility = View.VISIBLE
                        rootView?.setBackgroundResource(R.color.transparent)
                    }
                }
            }
        })
    }

    private fun initRecyclerView(rootView: View) {
        recyclerView = rootView.findViewById(R.id.topic_list) as RecyclerView?
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = BaseRecyclerAdapter(context)
        adapter?.run {
            registerHolder(PersonInfoTopicViewHolder::class.java, R.layout.person_info_topic_list_item_topic)
            registerHolder(PersonInfoVoteViewHolder::class.java, R.layout.person_info_topic_list_item_vote)
            registerHolder(PersonInfoFooterViewHolder::class.java, R.layout.person_info_topic_list_footer_view)
        }
        recyclerView?.adapter = adapter
    }

    private fun initEmptyView(rootView: View) {
        emptyLayout = rootView.findViewById(R.id.empty_layout)
        emptyView = rootView.findViewById(R.id.empty_view) as EmptyView?
        emptyView?.setEmptyType(if (isMyself) 4 else 5)
    }


    override fun onRefresh() {

        // With a cap of 10, nine topics plus the footer give a size of 10, and since 9 < 10 more
        // are loaded; at ten topics nothing is requested. While offline, only a network-error
        // toast is shown.
        val dataList = adapter?.items
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showNetworkError(activity)

        } else if (dataList!!.size - 1 < showMaxMoodCount) {
            // the last item is the footer, so it is not counted
            viewModel?.loadFeeds(false)
        }
    }

    companion object {
        /**
         * Arguments are stored under the keys that onCreateView reads. A cap of 0 passes through
         * unchanged, so onRefresh never loads more and the footer tip shows for any non-empty
         * list.
         */
        fun newInstance(uid: Long, showMaxMoodCount: Int): android.support.v4.app.Fragment {

            SLog.info(
                "PersonInfoTopicFragment", "newInstance showMaxMoodCount = $showMaxMoodCount"
            )

            val args = Bundle().apply {
                putLong("uid", uid)
                // if (showMaxMoodCount < 0) ALL, 否则为限制的数量
                putInt("showmaxmoodcount", if (showMaxMoodCount < 0) Int.MAX_VALUE else showMaxMoodCount)
            }

            return PersonInfoTopicFragment().apply { arguments = args }
        }
    }
}
