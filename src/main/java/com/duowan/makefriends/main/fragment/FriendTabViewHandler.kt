/*
 * Drives a tab strip and pager of friend list pages, where the tabs come from the home module's
 * tag list. The constructor wires the views, requests the tab list and observes it on the
 * fragment's lifecycle. An empty list shows the refresh area; a non-empty list builds a new
 * adapter that creates one FriendListFragment per tab, passing that tab's id as an argument.
 * Selecting a tab reports its tabId to the view model before the pager switches page.
 * refreshFragments and updateFragments do nothing until an adapter exists, then forward to each
 * FriendListFragment the child fragment manager currently holds.
 */
package com.duowan.makefriends.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.duowan.makefriends.common.protocol.nano.XhFriendSquare
import com.duowan.makefriends.common.provider.app.IAppProvider
import com.duowan.makefriends.common.provider.home.IHome
import com.duowan.makefriends.common.provider.room.data.EnterRoomSource
import com.duowan.makefriends.common.provider.statis.IStatisReport
import com.duowan.makefriends.common.provider.web.IWeb
import com.duowan.makefriends.home.main.friend.FriendListFragment
import com.duowan.makefriends.home.main.friend.FriendTabViewModel
import com.duowan.makefriends.home.statis.HomeStatis
import com.duowan.xunhuan.R
import com.google.android.material.tabs.TabLayout
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.viewmodel.ModelProvider

class FriendTabViewHandler(private val rootView: View, val fragment: Fragment) {

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var pagerAdapter: androidx.fragment.app.FragmentStatePagerAdapter? = null
    private var ruleImageView: ImageView? = null

    private var viewModel: FriendTabViewModel = ModelProvider.getModel(fragment, FriendTabViewModel::class.java)

    init {
        tabLayout = rootView.findViewById(R.id.tab_layout)
        viewPager = rootView.findViewById(R.id.vp_viewpager)
        // The refresh area starts visible and stays so until a non-empty list arrives; the button
        // re-requests the list, and its result comes back through the observer set up below.
        val refreshLayout = rootView.findViewById<View>(com.duowan.makefriends.R.id.refresh_layout)
        refreshLayout?.visibility = View.VISIBLE
        rootView.findViewById<View>(com.duowan.makefriends.R.id.refresh_btn).setOnClickListener { Transfer.getImpl(IHome::class.java).getTabListReq() }
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        viewPager?.offscreenPageLimit = 2
        tabLayout?.setupWithViewPager(viewPager)
        // setupWithViewPager registers its own listener that moves the pager. Clearing it and
        // adding the subclass below keeps that page switching through super while adding the
        // highlight update, so no second listener switches the page again.
        tabLayout?.clearOnTabSelectedListeners()

        tabLayout?.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Uses the selected tab's id, or 1 when the tag list holds no value. The view
                // model is told before super moves the pager.
                viewModel.updateTabHighlightStatusChangeEvent(Transfer.getImpl(IHome::class.java).tagList.value?.get(tab.position)?.tabId ?: 1)
                super.onTabSelected(tab)
            }
        })

        rootView.findViewById<View>(R.id.rule)?.setOnClickListener {view->
            Transfer.getImpl(IWeb::class.java).navigateWeb(view.context, Transfer.getImpl(IHome::class.java).makeFriendHelpUrl, R.string.make_friend_help_title)
        }

        // The request goes out first; observe then delivers the current value, if any, and each
        // later one while the fragment is at least started.
        Transfer.getImpl(IHome::class.java).getTabListReq()
        Transfer.getImpl(IHome::class.java).tagList.observe(fragment, Observer<List<XhFriendSquare.TabInfo>> { tabList ->
            if (!tabList.isEmpty()) {
                tabLayout?.visibility = View.VISIBLE
                viewPager?.visibility = View.VISIBLE
                refreshLayout?.visibility = View.GONE
                // Each non-empty emission builds a fresh adapter that replaces the previous one on
                // the pager; only the visible page is moved to the resumed state.
                pagerAdapter = object : androidx.fragment.app.FragmentStatePagerAdapter(fragment.childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    // The count reads the live list, while page titles use the list captured from
                    // this emission.
                    override fun getCount(): Int = Transfer.getImpl(IHome::class.java).tagList.value?.size ?: 0

                    // Each page is a new FriendListFragment carrying its tab's id under "tabId".
                    // If the live list has no value, the fragment is returned without arguments.
                    override fun getItem(position: Int): androidx.fragment.app.Fragment {
                        val list = FriendListFragment()
                        Transfer.getImpl(IHome::class.java).tagList.value?.let { safeList ->
                            val bundle = Bundle()
                            bundle.putInt("tabId", safeList[position].tabId)
                            list.arguments = bundle
                        }
                        return list
                    }

                    override fun getPageTitle(position: Int): CharSequence? = tabList[position].tabName

                }
                viewPager?.adapter = pagerAdapter
            } else {
                tabLayout?.visibility = View.GONE
                viewPager?.visibility = View.GONE
                refreshLayout?.visibility = View.VISIBLE
            }
        })

        // Opens the user's own room after a login check
        ruleImageView = rootView.findViewById<ImageView>(2131363560)
        ruleImageView?.setOnClickListener {
            // A detached fragment has no activity, so the click is then ignored. Both statistics
            // calls run before the login check, so they are recorded whatever that check decides.
            fragment.activity?.let { activity ->
                HomeStatis.get().homeReport.reportLiveCLick(7)
                Transfer.getImpl(IStatisReport::class.java).setSource(13)
                Transfer.getImpl(IAppProvider::class.java).checkLoginAndGotoMyRoom(activity, EnterRoomSource.SOURCE_13)
            }
        }
    }

    fun refreshFragments() {
        pagerAdapter?.run {
            // The pages shown in the pager are the FriendListFragments attached to the child
            // fragment manager, so these calls act on them. With no pages the loop runs no times.
            for (page in fragment.childFragmentManager.fragments) {
                (page as? FriendListFragment)?.refresh()
            }
        }
    }

    /**
     * Works like refreshFragments but calls update(); pagerAdapter only gates on whether a tab
     * list has been received, and children that are not FriendListFragment are skipped by the safe
     * cast.
     */
    fun updateFragments() {
        pagerAdapter?.run {
            for (page in fragment.childFragmentManager.fragments) {
                (page as? FriendListFragment)?.update()
            }
        }
    }

}
