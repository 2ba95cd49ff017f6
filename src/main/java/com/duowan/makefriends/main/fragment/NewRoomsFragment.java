/*
 * Builds and drives the home screen's room list, which has a title bar, a parallax header with
 * banner and broadcast pagers, a tabbed room pager and an announcement marquee, all inside a
 * pull-to-refresh layout. createContentView inflates the layout, finds the header pager, starts
 * the first data load, fills the hot tab from a cached list and then wires the views. Room data
 * for a tab is fetched in two stages: the view model first loads the list, and then pages of 30
 * rooms are requested and appended to the pager adapter. Refresh, load-more, tab selection, double
 * tap, a delayed timer and outside callbacks all go back through loadRoomList and loadMoreRooms.
 * Boolean fields shared across these paths stop ad requests from repeating, keep the broadcast
 * closed once the user closes it, and skip the first hot-tab reload.
 */
package com.duowan.makefriends.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import android.arch.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.provider.app.IAppProvider;
import com.duowan.makefriends.common.provider.coupleroom.ICoupleRoomProvider;
import com.duowan.makefriends.common.provider.home.IHome;
import com.duowan.makefriends.common.provider.home.IHomeReport;
import com.duowan.makefriends.common.provider.home.api.IHomeRoomListApi;
import com.duowan.makefriends.common.provider.home.api.IHomeRoomTabApi;
import com.duowan.makefriends.common.provider.qymoment.IQyRedDotApi;
import com.duowan.makefriends.common.provider.room.IRoomProvider;
import com.duowan.makefriends.common.provider.room.data.EnterRoomSource;
import com.duowan.makefriends.common.provider.room.data.OtherType;
import com.duowan.makefriends.common.provider.settings.IUriGo;
import com.duowan.makefriends.common.provider.web.IWeb;
import com.duowan.makefriends.common.ui.LazyLoadFragment;
import com.duowan.makefriends.framework.ui.widget.JHProgressHeader;
import com.duowan.makefriends.framework.util.BootTimer;
import com.duowan.makefriends.framework.util.ViewUtils;
import com.duowan.makefriends.home.api.IHomeAnnouncement;
import com.duowan.makefriends.home.statis.HomeStatis;
import com.duowan.makefriends.main.Callbacks;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.BannerData;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.main.dialog.HistoryDialog;
import com.duowan.makefriends.main.holder.HomeRoomHolder;
import com.duowan.makefriends.main.newRooms.ParallaxHeaderViewPager;
import com.duowan.makefriends.main.newRooms.ParallaxPagerAdapter;
import com.duowan.makefriends.main.viewmodel.HomeRoomListViewModel;
import com.duowan.makefriends.framework.ui.widget.viewpager.AutoScrollViewPager;
import com.duowan.makefriends.main.widget.BannerPagerAdapter;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.widget.MarqueeTextView;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.duowan.makefriends.main.ad.AdManager;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.provider.home.data.RoomTabInfo;
import com.duowan.makefriends.common.provider.home.data.HotRoomInfo;
import com.duowan.makefriends.main.util.SourceStatistics;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.viewmodel.ModelProvider;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.MakeFriendsApplication;

import com.duowan.makefriends.main.util.DataCallback;
import com.duowan.makefriends.main.util.ActivityCallback;
import com.duowan.makefriends.home.data.HomeAnnouncement;
import com.duowan.makefriends.framework.slog.SLog;

/**
 * Registered with Transfer while its view exists, so it receives the broadcast, init-ready,
 * double-tap and hot-tab callbacks it implements.
 */
public class NewRoomsFragment extends LazyLoadFragment implements Callbacks.BroadcastConfigCallBack, Callbacks.OnInitReadyCallback, Callbacks.DoubleTapCallBack, Callbacks.SelectHotTabCallback, IPersonalCallBack.GetBaseUserInfo {

    /**
     * Service handles are resolved once, when the fragment is constructed, and used by every load
     * path below.
     */
    public IHomeRoomListApi roomListApi = Transfer.getImpl(IHomeRoomListApi.class);
    public IHomeRoomTabApi roomTabApi = Transfer.getImpl(IHomeRoomTabApi.class);

    /**
     * Assigned here and assigned again in createContentView before any of its queries run.
     */
    public MainModel mainModel= MakeFriendsApplication.instance().getModel(MainModel.class);

    public SmartRefreshLayout refreshLayout;
    public ParallaxPagerAdapter pagerAdapter;
    public ImageView createRoomButton;
    public TextView titleSearchView;
    public ImageView historyButton, rankButton;

    public AutoScrollViewPager broadcastPager;
    public ParallaxHeaderViewPager headerPager;
    /**
     * Holds the subscriptions started by this fragment; onDestroyView disposes each one so a
     * pending timer cannot reload rooms for a destroyed view.
     */
    public ArrayList<Disposable> disposables = new ArrayList<>();
    public ImageView adIcon;
    public View rootView;
    public HomeRoomListViewModel roomListViewModel;

    /**
     * Set to true before the request goes out, so a second loadAdConfig call while the flag is
     * true sends nothing; the callback sets it back to false only after it finds a non-empty URL.
     */
    public boolean adConfigLoaded = false;
    /**
     * Same guard for the ad-info request; it is cleared only after the ad area has been shown.
     */
    public boolean adInfoLoaded = false;

    /**
     * Set by the broadcast close listener and cleared by the reset listener; it is passed to
     * initComBroadcastView so a rebuild keeps the closed state.
     */
    public boolean broadcastClosed = false;

    /**
     * When true, onResume calls setUserVisibleHint(true) before super.onResume(), so the
     * visibility handling runs ahead of the base class resume.
     */
    public boolean pendingVisibleHint = false;

    /**
     * -1 means no tab has been requested; any other value is applied again whenever the tab list
     * changes.
     */
    public int currentTabId = -1;

    //热门tab第一次选中不需要刷新，因为上面已经loadRoomList()
    public boolean firstHotTabSelect = true;

    /**
     * Set to null in onDestroyView; loadBanners checks it for null, so a banner result that
     * arrives after the view is gone is dropped.
     */
    public BannerPagerAdapter bannerAdapter;

    public NewRoomsFragment() {
        new LongSparseArray<>();
    }

    @Override
    public void onContentViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
    }

    /**
     * Always stops first and starts again only when asked, so a call with true restarts scrolling
     * once instead of starting it twice; when the pager is null the call does nothing.
     */
    public void controlAutoScroll(boolean isScroll) {
        if (broadcastPager == null) {
            return;
        }
        broadcastPager.stopAutoScroll();
        if (isScroll) {
            broadcastPager.startAutoScroll();
        }
    }

    /**
     * The pending visibility hint is applied before the base class resumes.
     */
    @Override
    public void onResume() {
        if (pendingVisibleHint) {
            setUserVisibleHint(true);
        }
        super.onResume();
    }

    /**
     * Stops banner scrolling and removes queued broadcast messages while the fragment is not
     * visible; onLazyLoad turns both back on.
     */
    @Override
    public void onStop() {
        super.onStop();
        controlAutoScroll(false);
        if (broadcastPager != null) {
            broadcastPager.removeBroadcastMsg();
        }
    }

    /**
     * Runs when the lazy-load base decides the content should load. bindTitleClicks needs the
     * buttons that initTitleViews found in createContentView. Ads are requested only for a
     * logged-in user. Old broadcast messages are removed before onBroadcastUpdate rebuilds the
     * broadcast view.
     */
    @Override
    public void onLazyLoad() {
        controlAutoScroll(true);
        bindTitleClicks();
        RoomModel roomModel = MakeFriendsApplication.instance().getModel(RoomModel.class);
        if (SdkWrapper.instance().isUserLogin()) {
            loadAdConfig();
        }

        if (broadcastPager != null) {
            broadcastPager.removeBroadcastMsg();
        }

        onBroadcastUpdate();
    }

    /**
     * Fills the banner adapter from the main model's banner query, but only when both the callback
     * and the Result report success.
     */
    public final void loadBanners(){
        // 加载banner
        mainModel.queryBanners(new ActivityCallback(getActivity(), this) {
            @Override
            public void onResult(boolean success) {
                super.onResult(success);
                if (success) {
                    Result result = (Result) getData();
                    if (result != null && result.isSuccess() && bannerAdapter != null) {
                        SLog.d("BannerDate", ((BannerData) result.getData()).bannerList12 + ";;;;" + result.getData());
                        bannerAdapter.setBannerList(((BannerData) result.getData()).bannerList12);
                        bannerAdapter.notifyDataSetChanged();
                    }
                }
                // Runs whether or not the query succeeded, so the banner pager is hidden whenever
                // the adapter holds no banners, for example after a failed first load.
                if (headerPager != null && bannerAdapter != null) {
                    headerPager.setAutoScrollViewPagerHidden(bannerAdapter.getCount() == 0);
                }
            }
        });
    }

    /**
     * Does nothing until the SDK reports that the server is ready; onInitReady calls it again so
     * that the first load happens once that state is reached.
     */
    public final void loadInitialData(){
        if (SdkWrapper.instance().isServerReady()) {
            loadRoomListData();
            loadBanners();
            resetHotTabFirstLoad();
            // Starts the two-stage load for the hot tab, whose first page then goes into the pager
            // adapter.
            loadRoomList(roomTabApi.getHotTab().getTabId());
            scheduleHotTabRefresh();
            Transfer.getImpl(ICoupleRoomProvider.class).sendGetEntranceInfoReq();
            Transfer.getImpl(IHome.class).getMakeFriendTopics();
            Transfer.getImpl(IQyRedDotApi.class).queryUngetMomentListCount();
        }
    }

    /**
     * The pager and adapter fields are set to null before the base class tears down the view, so
     * callbacks that check them for null stop touching old views.
     */
    @Override
    public void onDestroyView() {
        this.broadcastPager = null;
        this.bannerAdapter = null;

        super.onDestroyView();
        Transfer.unregister(this);
        DataCallback.unregister(this);
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }

    @Override
    public void onDoubleTapCallBack() {
        // Does nothing before initHeaderPager has set the adapter.
        if (pagerAdapter != null) pagerAdapter.scrollToTop();
    }

    /**
     * Stage one of a tab load. When the view model reports success, the first page is requested
     * from offset 0 through loadMoreRooms, which also ends the refresh spinner. On failure no
     * second request runs, so the spinner is finished here.
     */
    public final void loadRoomList(int tabId) {
        roomListViewModel.loadRoomList(tabId, new Function2<Boolean, Integer, Unit>() {
            @Override
            public Unit invoke(Boolean success, Integer dataSize) {
                if (success) {
                    loadMoreRooms(tabId, 0);
                } else {
                    refreshLayout.finishRefresh();
                }
                return null;
            }
        });
    }

    /**
     * Sends two independent ad requests, each guarded by its own flag. The callbacks unpack
     * positional Object arrays whose slot order must match what AdManager puts in getData().
     */
    public final void loadAdConfig(){
        if(!adConfigLoaded) {
            SLog.d("NewRoomsFragment", "goAdConfigLogic");
            adConfigLoaded = true;
                AdManager.getInstance().requestAdConfig(new DataCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            // Slot 0 is the URL to open; slots 1 and 2 are read as booleans but
                            // are not used in this callback.
                            Object[] adSplashObj = (Object[]) getData();
                            String url = (String) adSplashObj[0];
                            boolean loading = (boolean) adSplashObj[1];
                            boolean update = (boolean) adSplashObj[2];

                            // Opens the floating web dialog only for a non-empty URL while the
                            // fragment is still attached, and clears the guard so a later call can
                            // request again.
                            if (!url.isEmpty() && !isDetached()) {
                                adConfigLoaded=false;
                                SLog.d("NewRoomsFragment", "navigateWebDialog currentActivity" + MakeFriendsApplication.instance().getCurrentActivity().getClass().getName());
                                Transfer.getImpl(IWeb.class).navigateFloatingWebDialog(getActivity(), true, url);
                            }
                        }
                    }
                });
        }
        // Slots are, in order, the click URL, the icon image URL, the ad flag and the local-icon
        // flag.
        if(!adInfoLoaded) {
            adInfoLoaded=true;
            AdManager.getInstance().requestAdInfo(new DataCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        Object[] adSplashObj = (Object[]) getData();
                        String adUrl = (String) adSplashObj[0];
                        String icon = (String) adSplashObj[1];
                        boolean isAd = (boolean) adSplashObj[2];
                        boolean isLocalIcon = (boolean) adSplashObj[3];

                        // Both the click URL and the icon must be non-empty; otherwise nothing is
                        // shown and the guard stays set.
                        if (!adUrl.isEmpty() && !icon.isEmpty() && !isDetached()) {
                            showAdArea(adUrl, icon, isAd, isLocalIcon);
                            adInfoLoaded=false;
                        }
                    }
                }
            });
        }
    }

    /**
     * Asks the view model to refresh its room list data; no callback is used here.
     */
    public final void loadRoomListData() {
        roomListViewModel.refreshRoomList();
    }

    /**
     * Requests a page of 30 rooms for the tab, starting at offset dataSize. The callback finishes
     * both the load-more and the refresh spinners because this method serves both gestures. Rooms
     * are added only when the first callback value is true, and the replace flag is oldSize == 0;
     * for example, a load-more with 30 cached rooms asks from offset 30, so oldSize is 30 and the
     * page is appended rather than replacing the list.
     */
    public final void loadMoreRooms(int tabId, int dataSize) {
        roomListViewModel.loadRoomInfo(tabId, dataSize, 30, new Function4<Boolean, Integer, Integer, List<HomeRoomHolder.RoomItem>, Unit>() {
            @Override
            public Unit invoke(Boolean autoLoad, Integer roomTabId, Integer oldSize, List<HomeRoomHolder.RoomItem> roomList) {
                SLog.i("NewRoomsFragment","getRoomInfolivedata %b %d %d",autoLoad,roomTabId,oldSize);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (autoLoad) {
                    pagerAdapter.addRoomDatas(roomTabId, roomList, oldSize == 0);
                }
                return null;
            }
        });
    }

    @NotNull
    @Override
    public View createContentView(@NotNull LayoutInflater inflater, @NotNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        // BootTimer checkpoints mark how long each startup step takes.
        BootTimer.instance.get().record("NewRoomsFragment","onCreateView");
        mainModel= MakeFriendsApplication.instance().getModel(MainModel.class);
        // The view model is scoped to this fragment, so its LiveData observers end with the
        // fragment's lifecycle.
        roomListViewModel= ModelProvider.getModel(this,HomeRoomListViewModel.class);

        // Registers for Transfer callbacks; onDestroyView unregisters.
        Transfer.register(this);

        rootView = inflater.inflate(R.layout.main_rooms_fragment_new, container, false);
        BootTimer.instance.get().record("NewRoomsFragment","inflater");

        initRefreshLayout();
        // headerPager must be found before initBroadcastPager, initHeaderPager, initAnnouncement
        // and the tab observer, because each of them reads it.
        headerPager= rootView.findViewById(R.id.parallaxHeaderViewPager);

        loadInitialData();
        BootTimer.instance.get().record("NewRoomsFragment","queryRoomDatas");

        initTitleViews();
        BootTimer.instance.get().record("NewRoomsFragment","initTitle");

        initBroadcastPager();
        BootTimer.instance.get().record("NewRoomsFragment","initBanner");

        initHeaderPager();
        BootTimer.instance.get().record("NewRoomsFragment","initParallaxHeaderViewPager");

        initAnnouncement();
        BootTimer.instance.get().record("NewRoomsFragment","initAnnouncement");

        // Shows cached hot-tab rooms before the network answers. Entries with no userInfo, or with
        // uid 0, are skipped. Only the entry at original index 0 gets the true flag, and only when
        // hasThreeHours() is true. Example: cache [A uid 5, B without userInfo, C uid 7] gives
        // items A (true if hasThreeHours) and C (false); if the first entry is skipped, no item
        // gets true.
        List<HotRoomInfo> list= roomListApi.getCacheHotRoomList();
        BootTimer.instance.get().record("NewRoomsFragment","getCacheRoomList");
        if(list!=null&&list.size()>0){
            List<HomeRoomHolder.RoomItem> items=new ArrayList<>();
            for(int i=0;i<list.size();i++){
                long uid = list.get(i).userInfo != null ? list.get(i).userInfo.uid : 0;
                if(uid!=0){
                    if(roomListApi.hasThreeHours() && i==0){
                        items.add(new HomeRoomHolder.RoomItem(uid,list.get(i),true,roomTabApi.getHotTab().getTabId()));
                    }else{
                        items.add(new HomeRoomHolder.RoomItem(uid,list.get(i),false,roomTabApi.getHotTab().getTabId()));
                    }
                }
            }
            // The false flag tells addRoomDatas that this is not a first page from offset 0.
            pagerAdapter.addRoomDatas(roomTabApi.getHotTab().getTabId(), items,false);
        }
        BootTimer.instance.get().record("NewRoomsFragment","addRoomDatas");
        // Observes the tab list last, after the header pager has been set up.
        initTitleViewsMarquee();
        return rootView;
    }

    /**
     * Pull-to-refresh reloads the current tab through loadRoomList. Load-more either ends at the
     * last page or asks for the next page from the cached count.
     */
    public final void initRefreshLayout()
    {
        refreshLayout= rootView.findViewById(R.id.roomPullDownRefreshView);
        refreshLayout.setRefreshHeader(new JHProgressHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pagerAdapter.getCurrentTabInfo();
                int tabId = pagerAdapter.getCurrentTabInfo().getTabId();
                loadRoomList(tabId);
                // The hot tab also shows couple-room entrance data and topics, so those are
                // requested again only when the hot tab is refreshed.
                if (tabId == roomTabApi.getHotTab().getTabId()) {
                    Transfer.getImpl(ICoupleRoomProvider.class).sendGetEntranceInfoReq();
                    Transfer.getImpl(IHome.class).getMakeFriendTopics();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                int tabId = pagerAdapter.getCurrentTabInfo().getTabId();
                // When the tab has no more pages, a toast is shown and the footer spinner is
                // closed immediately.
                if(roomListApi.isRoomTabListLoadComplete(tabId)){
                    ToastUtil.show(getActivity(),R.string.main_rooms_list_to_bottom);
                    refreshLayout.finishLoadMore();
                }else{
                    List list=roomListApi.getRoomInfoByTabId(tabId);
                    if(list!=null){
                        // The next page starts at the number of rooms already cached; for example,
                        // 60 cached rooms lead to a request from offset 60.
                        int dataSize=list.size();
                        loadMoreRooms(tabId,dataSize);
                    }
                }
            }
        });
    }

    // 广告
    public final void showAdArea(String adUrl, String imageUrl, boolean isAd, boolean isLocalIcon) {
        // The ViewStub is inflated the first time; after inflation the stub id no longer resolves,
        // so later calls reuse the existing adIcon. The click listener and the image are set again
        // on every call, replacing the previous ones.
        if (adIcon == null || rootView.findViewById(R.id.stub_ad_area) != null) {
            ViewStub stub = rootView.findViewById(R.id.stub_ad_area);
            if (stub != null) {
                adIcon = stub.inflate().findViewById(R.id.ad_icon);
            }
        }
        adIcon.setOnClickListener(view -> {
            Transfer.getImpl(IWeb.class).navigateFloatingWebDialog(getActivity(), true, adUrl);
            AdManager.getInstance().reportAdClick(view);
        });
        Images.with(this).load(imageUrl).into(adIcon);
    }

    /**
     * Only looks the views up; bindTitleClicks must run after this.
     */
    public final void initTitleViews(){
        historyButton = (ImageView) rootView.findViewById(R.id.title_history);
        rankButton = (ImageView) rootView.findViewById(R.id.title_rank);
        titleSearchView = rootView.findViewById(R.id.title_search);
        createRoomButton = rootView.findViewById(R.id.title_create_room);
    }
    public final void initTitleViewsMarquee(){
        // Each new tab list goes to the header pager. The statistics tab is set from the first
        // tab's name. A tab requested earlier through setCurrentTabId is shown again once the
        // pager has children.
        roomListViewModel.getRoomTabs().observe(this, new Observer<List<RoomTabInfo>>() {
            @Override
            public void onChanged(@androidx.annotation.Nullable List<RoomTabInfo> roomTabInfos) {
                if (roomTabInfos == null) return;
                        headerPager.setRoomTabInfos(roomTabInfos);

                if (roomTabInfos != null && roomTabInfos.size() > 0) {
                    StatisticsLogic.getInstance().setTabId(StatisticsLogic.getInstance().getTabName(roomTabInfos.get(0).getTabId()));
                    if(currentTabId!=-1){
                        if(headerPager.getChildCount()>0){
                            headerPager.setCurrentShowTab(currentTabId);
                        }
                    }
                }
            }
        });
        // Requests couple-room entrance info after the tab observer is attached.
        Transfer.getImpl(ICoupleRoomProvider.class).sendGetEntranceInfoReq();
    }

    /**
     * Binds the four title buttons: create room, history dialog, search and rank.
     */
    public final void bindTitleClicks() {
        createRoomButton.setOnClickListener(v -> {
            HomeStatis.getInstance().getHomeReport().reportLiveCLick(1);
            Transfer.getImpl(IRoomProvider.class).enterMyRoom(getActivity(), EnterRoomSource.SOURCE_3, OtherType.SOURCE_35);
            // The saved entry source is cleared after entering the user's own room.
            SourceStatistics.lastSource = "";
        });

        historyButton.setOnClickListener(v -> {
            ViewUtils.showDialog(getActivity(), getActivity().getSupportFragmentManager(), HistoryDialog.class, "HistoryDialog");
        });
        titleSearchView.setOnClickListener( v -> {
            Transfer.getImpl(IAppProvider.class).navigateRoomSearch(v.getContext());
        });
        rankButton.setOnClickListener(v -> {
            Transfer.getImpl(IHomeReport.class).reportCommonMomentClick("rank_click", 1);
            Transfer.getImpl(IAppProvider.class).navigateRank(v.getContext());
        });
    }

    /**
     * Takes the broadcast pager from the header, so headerPager must already be set. Closing the
     * broadcast hides it and sets broadcastClosed; the reset listener clears that flag.
     */
    public final void initBroadcastPager(){
        broadcastPager = headerPager.getAutoScrollViewPager();
        //设置适配器
        bannerAdapter=new BannerPagerAdapter();
        broadcastPager.setAdapter(bannerAdapter);

        broadcastPager.setOnBroadcastCloseListener((v) -> {
            if (broadcastPager != null) {
                broadcastPager.setBroadcastVisival(false);
            }
            broadcastClosed = true;
        });
        broadcastPager.setmOnBroadcastResetListener(() -> {
            broadcastClosed = false;
        });


        // 获取广播配置
        mainModel.getBroadcastConfig();

    }

    /**
     * The tab list comes from roomTabApi's cache at first and is later replaced by the view-model
     * observer. When a page is selected, a tab with no cached rooms is loaded. The hot tab with
     * cached rooms skips its first selection, because loadInitialData has already loaded it, and
     * reloads on every later selection. Other tabs that have cached rooms are not reloaded.
     */
    public final void initHeaderPager() {
        pagerAdapter = headerPager.getPagerAdapter();
        pagerAdapter.setPrimaryFragment(this);
        headerPager.setRoomTabInfos(roomTabApi.getRoomTabInfos());
        //设置切换监听
        headerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
            // The position is checked against the current list size, since the pager's page count
            // and the cached tab list are separate.
            if (position < roomTabApi.getRoomTabInfos().size()) {
                RoomTabInfo tabInfo = (RoomTabInfo) roomTabApi.getRoomTabInfos().get(position);
                StatisticsLogic.getInstance().setTabId(StatisticsLogic.getInstance().getTabName(tabInfo.getTabId()));
                List list = roomListApi.getRoomInfoByTabId(tabInfo.getTabId());
                if (list == null || list.size() == 0) {
                    loadRoomList(tabInfo.getTabId());
                } else {
                    //热门
                    if (tabInfo.getTabId() == roomTabApi.getHotTab().getTabId()) {
                        if (hotTabFirstLoad) {
                            hotTabFirstLoad = false;
                        } else {
                            loadRoomList(tabInfo.getTabId());
                        }
                    }
                }
            }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Read and written by the page-change listener and the static accessors; it becomes false
     * after the first hot-tab selection with cached data.
     */
    public boolean hotTabFirstLoad=true;

    public final void resetHotTabFirstLoad() {
    }

    /**
     * Schedules a single hot-tab reload after a delay of 30 * 60 * 1000 = 1,800,000 units; the
     * subscription is kept in disposables so destroying the view cancels it.
     */
    public final void scheduleHotTabRefresh(){
        disposables.add(ToastUtil.delay(30 * 60 * 1000).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                SLog.i("NewRoomsFragment", "initHotTabThreeHourAndRecommendCompere");
                loadRoomList(roomTabApi.getHotTab().getTabId());
            }
        }));
    }

    /**
     * Rebuilds the broadcast view using the saved closed state and sets the same close behaviour
     * as initBroadcastPager; when the pager is null after the view is destroyed, it returns early.
     */
    @Override
    public void onBroadcastUpdate() {
        if(broadcastPager==null) return;
        broadcastPager.initComBroadcastView(broadcastClosed);
        broadcastPager.setOnBroadcastCloseListener((v) -> {
            if (broadcastPager != null) {
                broadcastPager.setBroadcastVisival(false);
            }
            broadcastClosed = true;
        });
    }

    /**
     * Repeats the startup load once the app signals it is ready; loadInitialData still checks that
     * the server is ready.
     */
    @Override
    public void onInitReady() {
        loadInitialData();
    }

    /**
     * Stores the requested tab. It is shown right away only if the pager already has children;
     * otherwise the tab observer applies it when tabs arrive.
     */
    public void setCurrentTabId(int tabId){
        currentTabId = tabId;
        if(headerPager!=null&&headerPager.getChildCount()>0) {
            headerPager.setCurrentShowTab(currentTabId);
        }
    }

    @Override
    public void onSelectHotTabCallback() {
        // The first hot-tab selection is ignored because the initial load has already fetched the
        // hot tab.
        if(firstHotTabSelect) {
            firstHotTabSelect = false;
        }
        else {
            //在首页切到热门tab
            if(roomTabApi.getCurrentTabId() == roomTabApi.getHotTab().getTabId()) {
                loadRoomList(roomTabApi.getCurrentTabId());
            }
        }
    }

    /**
     * The marquee views are taken from the header pager in initAnnouncement.
     */
    public View marqueeLayout;
    public MarqueeTextView marqueeText;


    /**
     * Shows the announcement marquee. It is hidden when there is no announcement, when the text is
     * empty, or when either marquee view is missing. A click opens the announcement URL only when
     * the URL is non-empty.
     */
    public final void initAnnouncement(){
        marqueeLayout=headerPager.getmMarqueeLayout();
        marqueeText=headerPager.getmMarqueeText();
        Transfer.getImpl(IHomeAnnouncement.class).initHomeAnnouncement().observe(this, new Observer<HomeAnnouncement>() {
            @Override
            public void onChanged(@androidx.annotation.Nullable HomeAnnouncement announcement) {
                if (announcement == null || FP.isEmpty(announcement.getText())
                        || marqueeLayout == null
                        || marqueeText == null) {
                    headerPager.setMarqueeLayoutHidden(true);
                    return;
                }
                headerPager.setMarqueeLayoutHidden(false);
                marqueeText.setText(announcement.getText());
                marqueeLayout.setOnClickListener(v -> {
                    if (!FP.isEmpty(announcement.getUrl()))
                        Transfer.getImpl(IUriGo.class).uriGo(announcement.getUrl(), rootView.getContext());
                });
            }
        });
    }

    /**
     * Static accessors and setters expose this fragment's fields and calls to other code. Each
     * setter returns the value it assigned.
     */
    public static AutoScrollViewPager getBroadcastPager(NewRoomsFragment o) {
        return o.broadcastPager;
    }

    public static void showAdAreaFor(NewRoomsFragment o, String adUrl, String imageUrl, boolean isAd, boolean isLocalIcon) {
        o.showAdArea(adUrl, imageUrl, isAd, isLocalIcon);
    }

    public static void loadRoomListFor(NewRoomsFragment o, int roomTabId) {
        o.loadRoomList(roomTabId);
    }

    public static ParallaxPagerAdapter getPagerAdapter(NewRoomsFragment o) {
        return o.pagerAdapter;
    }

    public static boolean isHotTabFirstLoad(NewRoomsFragment o) {
        return o.hotTabFirstLoad;
    }

    public static void loadMoreRoomsFor(NewRoomsFragment o, int roomTabId, int position) {
        o.loadMoreRooms(roomTabId, position);
    }

    public static boolean setAdInfoLoaded(NewRoomsFragment o, boolean adInfoLoaded) {
        return o.adInfoLoaded = adInfoLoaded;
    }

    public static boolean setHotTabFirstLoad(NewRoomsFragment o, boolean hotTabFirstLoad) {
        return o.hotTabFirstLoad = hotTabFirstLoad;
    }

    public static boolean setAdConfigLoaded(NewRoomsFragment o, boolean adConfigLoaded) {
        return o.adConfigLoaded = adConfigLoaded;
    }

    public static  NewRoomsFragment newInstance() {
        return new NewRoomsFragment();
    }

    public static View getMarqueeLayout(NewRoomsFragment o) {
        return o.marqueeLayout;
    }

    public static  View getRootView(NewRoomsFragment o) {
        return o.rootView;
    }

    public static  int getCurrentTabId(NewRoomsFragment o) {
        return o.currentTabId;
    }

    public static  BannerPagerAdapter getBannerAdapter(NewRoomsFragment o) {
        return o.bannerAdapter;
    }

    public static  MarqueeTextView getMarqueeText(NewRoomsFragment o) {
        return o.marqueeText;
    }

    public static  boolean setBroadcastClosed(NewRoomsFragment o, boolean broadcastClosed) {
        return o.broadcastClosed = broadcastClosed;
    }
}
