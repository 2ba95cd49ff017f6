/*
 * Runs the moments home page: a banner pager, a two-tab ViewPager (recommend list at position 0,
 * follow list at position 1), pull-to-refresh, a notice icon with an unread count, a rank section
 * and a bottom audio player bar. createContentView binds every view field first, and
 * onContentViewCreated then fills them in: it adds the rank child fragment, builds the tabs, loads
 * banners and starts the badge observers. Start/stop, visibility-hint changes and tab selection
 * all report page show or page out and stay enter or exit, using a moment type of 1 for the first
 * tab and 2 for any other. Pull-to-refresh goes to the current list fragment with this fragment as
 * its callback, so onMomentListRefresh ends the spinner.
 */
package com.duowan.makefriends.qymoment

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.support.v4.app.Fragment
import android.arch.lifecycle.Observer
import android.support.v4.view.ViewPager
import com.duowan.makefriends.common.provider.app.IAppProvider
import com.duowan.makefriends.common.provider.app.IBanner
import com.duowan.makefriends.common.provider.app.IStatisticsReport
import com.duowan.makefriends.common.provider.app.callback.IBannerCallback
import com.duowan.makefriends.common.provider.home.IHomeReport
import com.duowan.makefriends.common.provider.navigator.INavigatorApi
import com.duowan.makefriends.common.provider.qymoment.IQyMomentApi
import com.duowan.makefriends.common.provider.qymoment.IQyMomentCallback
import com.duowan.makefriends.common.provider.qymoment.IQyMomentMessageApi
import com.duowan.makefriends.common.provider.qymoment.IQyRedDotApi
import com.duowan.makefriends.common.provider.qymoment.data.MomentStayPage
import com.duowan.makefriends.common.ui.LazyLoadFragment
import com.duowan.makefriends.framework.ui.tabstrip.PagerSlidingTabStrip
import com.duowan.makefriends.framework.ui.widget.JHProgressHeader
import com.duowan.makefriends.framework.ui.widget.PointNumImageView
import com.duowan.makefriends.framework.ui.widget.viewpager.AutoScrollViewPager
import com.duowan.makefriends.framework.util.NetworkUtils
import com.duowan.makefriends.qymoment.api.IMomentPageStaticsApi
import com.duowan.makefriends.qymoment.api.IMomentUserStayLogic
import com.duowan.makefriends.qymoment.api.callback.MomentCallbacks
import com.duowan.makefriends.qymoment.basemomentlist.AbsMomentListCallback
import com.duowan.makefriends.qymoment.basemomentlist.AbsMomentListFragment
import com.duowan.makefriends.qymoment.basemomentlist.follow.FollowMomentListFragment
import com.duowan.makefriends.qymoment.basemomentlist.recommend.RecommendMomentListFragment
import com.duowan.makefriends.qymoment.dialog.MomentMoreDialog
import com.duowan.makefriends.qymoment.fragment.QyMomentRankFragment
import com.duowan.makefriends.main.widget.BannerPagerAdapter
import com.duowan.makefriends.qymoment.holder.MomentTabAdapter
import com.duowan.makefriends.qymoment.statics.MomentStatics
import com.duowan.makefriends.qymoment.view.AudioPlayerBarView
import com.duowan.makefriends.qymoment.view.MomentPublishGuideView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.duowan.makefriends.main.data.Banner
import com.duowan.makefriends.common.provider.qymoment.data.RedDotCount
import com.duowan.makefriends.topic.data.TopicUserInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLoggerFactory

/**
 * Acts as the listener for list-refresh completion, for the audio player bar show and close
 * requests, and for clicks on a moment's more button.
 */
internal class MomentFragment : LazyLoadFragment(), AbsMomentListCallback.RefreshMomentListCallback, IQyMomentCallback.IMomentPlayerBarCallback, MomentCallbacks.MomentMoreButtonClickNotify {

    private val logger = SLoggerFactory.getLogger("MomentFragment")

    /**
     * Starts true and drops to false the first time the follow tab (position 1) is selected with a
     * list fragment present, so that selection triggers exactly one loadData for the lifetime of
     * this fragment.
     */
    private var needsLoad: Boolean

    /** 根布局 */
    private var rootView: View? = null

    /** tab切换View */
    private var tabStrip: PagerSlidingTabStrip? = null

    /** 整个viewPager */
    private var viewPager: ViewPager? = null

    /** 底部音频播放器 */
    private var audioPlayerBar: AudioPlayerBarView? = null
    
    /** 页面刷新 */
    private var refreshLayout: SmartRefreshLayout? = null

    /** 顶部banner */
    private var bannerPager: AutoScrollViewPager? = null

    /** 顶部banner */
    private var bannerAdapter: BannerPagerAdapter? = null

    /** 顶部通知 */
    private var noticeView: PointNumImageView? = null

    /**
     * Assigned in initTabs and null before onContentViewCreated; getFragmentAt on it resolves the
     * fragment behind a pager position.
     */
    private var tabAdapter: MomentTabAdapter? = null

    /**
     * Cleared and refilled by buildTabs and handed to the adapter, so after each build it holds
     * exactly the two tabs in position order.
     */
    private val tabs = ArrayList<MomentTabAdapter.TabInfo>()

    init {
        needsLoad = true
    }

    /**
     * Forwards to the bar view and does nothing if the views have not been created yet.
     */
    override fun onAudioPlayerBarShow(keyId: Long, name: String, len: Int) {
        audioPlayerBar?.showPlayerBar(keyId, name, len)
    }

    override fun onAudioPlayerBarClose() {
        audioPlayerBar?.closePlayerBar()
    }

    /**
     * Ignores code, msg and size: any result, success or failure, only ends the spinner started by
     * pull-to-refresh.
     */
    override fun onMomentListRefresh(code: Int, msg: String, size: Int) {
        refreshLayout?.finishRefresh()
    }

    override fun onMoreBtnClick(momentData: TopicUserInfo) {
        // Clicks that arrive while the page is not resumed are dropped, so no dialog opens over a
        // paused page; otherwise the data is marked before the dialog shows it.
        if (!isResumed) return
        momentData.markMoreClicked()
        fragmentManager?.let {
            MomentMoreDialog.show(it, momentData)
        }
    }

    /**
     * Reports only when this page is the visible one, and pairs with the exit reporting in onStop;
     * unlike setUserVisibleHint, it does not show the publish guide.
     */
    override fun onStart() {
        super.onStart()
        logger.info("[onStart] visible: $userVisibleHint")
        if (userVisibleHint) {
            Transfer.getImpl(IMomentPageStaticsApi::class.java).reportPageShow(getMomentType())
            MomentStatics.get().getMomentReport().reportMomentPageShow(getMomentType())
            Transfer.getImpl(IMomentUserStayLogic::class.java).momentEnter(MomentStayPage.MOMENT_HOME)
            Transfer.getImpl(IQyMomentApi::class.java).setType(getMomentType())
        }
    }

    override fun onStop() {
        super.onStop()
        logger.info("[onStop] visible: $userVisibleHint")
        if (userVisibleHint) {
            Transfer.getImpl(IMomentPageStaticsApi::class.java).onPageOut()
            Transfer.getImpl(IMomentUserStayLogic::class.java).momentExit(MomentStayPage.MOMENT_HOME)
        }
    }

    /**
     * Handles the parent switching this page in or out while it is running. True reports show and
     * enter and also shows the publish guide; false reports page out and exit. This can run before
     * the views exist, in which case getMomentType falls back to type 1.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        logger.info("[setUserVisibleHint] isVisible: $isVisibleToUser")
        if (isVisibleToUser) {
            Transfer.getImpl(IMomentPageStaticsApi::class.java).reportPageShow(getMomentType())
            MomentStatics.get().getMomentReport().reportMomentPageShow(getMomentType())
            activity?.let {
                MomentPublishGuideView.show(it)
            }
            Transfer.getImpl(IMomentUserStayLogic::class.java).momentEnter(MomentStayPage.MOMENT_HOME)
            Transfer.getImpl(IQyMomentApi::class.java).setType(getMomentType())
        } else {
            Transfer.getImpl(IMomentPageStaticsApi::class.java).onPageOut()
            Transfer.getImpl(IMomentUserStayLogic::class.java).momentExit(MomentStayPage.MOMENT_HOME)
        }
    }

    /**
     * Maps the pager position to a report type: position 0 gives 1, and any other position gives 2
     * (the follow tab at 1 gives 2). A null pager counts as position 0, so it gives 1.
     */
    private fun getMomentType(): Int {
        return if ((viewPager?.currentItem ?: 0) == 0) 1 else 2
    }

    /**
     * Relies on initViews having already run from createContentView; initTabs, loadBanner and
     * observeBadges all use the view fields it set.
     */
    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        addRankFragment()
        initTabs()
        loadBanner()
        observeBadges()
        NetworkUtils.isNetworkAvailable()
    }

    /**
     * Inflates with attachToRoot false and binds all view fields before returning the root.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.main_moment_fragment, container, false)
        rootView = root
        initViews(root)
        return root
    }

    private fun initViews(root: View) {
        tabStrip = root.findViewById<View>(R.id.momentSlidingTab) as PagerSlidingTabStrip

        refreshLayout = root.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout
        refreshLayout?.setRefreshHeader(JHProgressHeader(refreshLayout!!.context))
        // When offline, the spinner is finished at once. When online, the current tab reloads, and
        // its callback later reaches onMomentListRefresh to finish it.
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if (NetworkUtils.isNetworkAvailable()) {
                    refreshCurrentFragment()
                } else {
                    refreshlayout.finishRefresh()
                }
            }
        })
        // Only pull-down refresh is enabled; paging is left to the list fragments.
        refreshLayout?.setEnableLoadMore(false)

        viewPager = root.findViewById<View>(R.id.slidingViewPager) as ViewPager
        bannerPager = root.findViewById<View>(R.id.momentBannerPager) as AutoScrollViewPager
        noticeView = root.findViewById(R.id.moment_notice)

        // Starts empty; loadBanner fills it once banners arrive.
        bannerAdapter = BannerPagerAdapter()
        bannerPager?.setAdapter(bannerAdapter)

        audioPlayerBar = root.findViewById(R.id.audio_player_bar)

        // Reports the create-open event with 1, then opens the publish screen only while attached
        // to an activity.
        root.findViewById<View>(R.id.moment_release)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MomentStatics.get().getMomentReport().reportOpenCreate(1)
                activity?.let {
                    Transfer.getImpl(IAppProvider::class.java).openPublish(it)
                }
            }
        })

        // Sends two statistics reports first, then navigates to the message notice page with 0
        // when a context is available.
        noticeView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                Transfer.getImpl(IStatisticsReport::class.java).reportNotifyItemMessage()
                Transfer.getImpl(IHomeReport::class.java).reportCommonMomentClick("remind_click", 5)


                context?.let {
                    Transfer.getImpl(INavigatorApi::class.java).toMsgNotice(it, 0)
                }
            }
        })
    }

    /**
     * Chooses banner state by result size: an empty list hides the pager and stops scrolling, one
     * banner shows it without auto-scroll, and two or more show it with auto-scroll. An error is
     * handled the same way as an empty list.
     */
    private fun loadBanner() {
        Transfer.getImpl(IBanner::class.java).getBannerForTopic(object : IBannerCallback {
            override fun onReceiveBanner(banners: List<Banner>) {
                logger.info("onReceiveBanner size: ${banners.size}")
                if (banners.isEmpty()) {
                    setBannerScrollViewPagerHidden(true)
                    setAutoScroll(false)
                } else {
                    bannerAdapter?.setBannerList(banners)
                    bannerAdapter?.notifyDataSetChanged()
                    setBannerScrollViewPagerHidden(false)
                    if (banners.size == 1) {
                        setAutoScroll(false)
                    } else {
                        setAutoScroll(true)
                    }
                }
            }

            override fun onError(exception: Exception) {
                logger.error("getBannerForTopic onError", exception)
                setBannerScrollViewPagerHidden(true)
                setAutoScroll(false)
            }
        })
    }

    private fun observeBadges() {
        // 观察动态tab红点
        Transfer.getImpl(IQyRedDotApi::class.java).getUnreadRedDotCountByPosition(2).observe(this, object : Observer<RedDotCount> {
            override fun onChanged(badge: RedDotCount?) {
                if (badge == null || badge.count == 0) {
                    tabStrip?.showOrHideRed(1, false)
                } else {
                    tabStrip?.showOrHideRed(1, true)
                }
            }
        })

        // 获取通知未读数
        Transfer.getImpl(IQyMomentMessageApi::class.java).getUnreadMsgCount()
                .observe(this, object : Observer<Int> {
                    // Each emitted unread message count is shown on the notice icon.
                    override fun onChanged(t: Int?) {
                        noticeView?.showNum(t!!)
                    }
                })
    }

    /**
     * Always stops first and restarts only when asked, so false leaves scrolling stopped and true
     * restarts it from a stopped state. It does nothing before the views are bound.
     */
    private fun setAutoScroll(autoScroll: Boolean) {
        if (bannerPager != null) {
            bannerPager?.stopAutoScroll()
            if (autoScroll) {
                bannerPager?.startAutoScroll()
            }
        }
    }

    private fun initTabs() {
        // Clears the pager's existing child views before the new adapter is set on it.
        viewPager?.removeAllViews()
        val tabInfoList = buildTabs()
        tabAdapter = MomentTabAdapter(childFragmentManager, context, tabInfoList)
        tabAdapter?.setFragmentInstantiateCallback(object : MomentTabAdapter.IFragmentInstantiateCallback {
            // The player bar attaches to a newly created list fragment only if it belongs to the
            // selected position; this covers a first page that is created before any
            // onPageSelected.
            override fun onFragmentInstantiate(fragment: Fragment, position: Int) {
               if (viewPager?.currentItem == position) {
                   (fragment as? AbsMomentListFragment)?.let {
                       audioPlayerBar?.attach(it)
                   }
               }
            }

        })
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                logger.info("[onPageSelected] pos: $position")

                // Closes the previous page's show period before reporting the newly selected one.
                // Example: moving from recommend to follow reports page out, then type 2.
                Transfer.getImpl(IMomentPageStaticsApi::class.java).onPageOut()
                val momentType = if (position == 0) 1 else 2
                Transfer.getImpl(IMomentPageStaticsApi::class.java).reportPageShow(momentType)
                MomentStatics.get().getMomentReport().reportMomentPageShow(momentType)
                Transfer.getImpl(IQyMomentApi::class.java).setType(momentType)


                // The fragment may not be created yet, or may not be a list, in which case nothing
                // attaches here; the instantiate callback above then attaches it on creation.
                val currentFragment = tabAdapter?.getFragmentAt(position)
                (currentFragment as? AbsMomentListFragment)?.let {
                    audioPlayerBar?.attach(it)
                    //关注列表 第一次需要加载一次数据
                    if (position == 1 && needsLoad) {
                        needsLoad = false
                        it.loadData()
                    }
                }
            }
        })
        viewPager?.adapter = tabAdapter
        tabStrip?.setViewPager(viewPager)

        // A double tap on the tab strip scrolls the current list back to its first item, unless
        // its adapter reports zero items.
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                logger.info("onDoubleTap")
                (tabAdapter?.getFragmentAt(viewPager?.currentItem ?: 0) as? AbsMomentListFragment)?.let {
                    if (it.adapter?.itemCount != 0) {
                        it.recyclerView?.scrollToPosition(0)
                    }
                }
                return super.onDoubleTap(e)
            }
        })

        // The tab-level touch listener and the strip's own touch listener both feed the same
        // detector; only the strip's listener returns the detector's result.
        tabStrip?.setOnTabTouchListener(object : PagerSlidingTabStrip.OnTabTouchListener {
            override fun onTouch(view: View, event: MotionEvent) {
                detector.onTouchEvent(event)
            }
        })
        tabStrip?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return detector.onTouchEvent(event)
            }
        })

        // Opens on the recommend tab.
        viewPager?.setCurrentItem(0)
    }

    /**
     * Sets this fragment as the callback before loadData, so the load's completion reaches
     * onMomentListRefresh. A null pager, or a current fragment that is not a list, leads to no
     * load.
     */
    private fun refreshCurrentFragment() {
        if (viewPager != null) {
            val position = viewPager!!.currentItem
            val currentFragment = tabAdapter?.getFragmentAt(position)
            (currentFragment as? AbsMomentListFragment)?.run {
                setCallback(this@MomentFragment)
                loadData()
            }
        }
    }

    /**
     * 构建tab列表
     */
    private fun buildTabs(): List<MomentTabAdapter.TabInfo> {
        // Creates new fragment instances on every call. Recommend must stay at 0 and follow at 1,
        // because getMomentType, the page listener, needsLoad and the red dot index all assume
        // that order.
        tabs.clear()
        tabs.add(0, MomentTabAdapter.TabInfo(
                RecommendMomentListFragment(),  "推荐"))
        tabs.add(1, MomentTabAdapter.TabInfo(
                FollowMomentListFragment(), "关注"))
        return tabs
    }

    /**
     * Hiding uses GONE, so the banner takes no layout space; nothing happens before the pager is
     * bound.
     */
    private fun setBannerScrollViewPagerHidden(bannerScrollViewPagerHidden: Boolean) {
        if (bannerPager != null) {
            if (bannerScrollViewPagerHidden) {
                bannerPager!!.visibility = View.GONE
            } else {
                bannerPager!!.visibility = View.VISIBLE
            }
            logger.info("setBannerScrollViewPagerHidden $bannerScrollViewPagerHidden")
        }
    }

    /**
     * replace keeps a single rank fragment in the container per call, and commitAllowingStateLoss
     * lets the commit go ahead even after the state has been saved.
     */
    private fun addRankFragment() {
        childFragmentManager.run {
            beginTransaction().replace(R.id.rank_container,
                    QyMomentRankFragment()).commitAllowingStateLoss()
        }
    }

    /**
     * Left empty: data loading is started by the tabs, the banner request and the observers in
     * onContentViewCreated.
     */
    override fun onLazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
