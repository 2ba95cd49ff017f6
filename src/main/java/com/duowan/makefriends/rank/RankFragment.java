/*
 * Shows one leaderboard, money or charm as picked by the factory methods, on two pages: weekly and
 * all-time. Each page first shows the model's cached board with a refreshing indicator, then asks
 * the model for fresh data. The fresh result arrives in two halves through separate callbacks: the
 * rank list with its top three, and the user's own entry. Both halves are parked in per-period
 * temp fields, and showRefreshResult draws the page and writes the cache once both are present.
 * Pull-up appends the next page, while pull-down and retry start a full refresh; the callbacks run
 * between the observer registration in onCreate and its removal in onDetach.
 */
package com.duowan.makefriends.rank;

import static nativemap.java.Types.TTimeType.ETimeTypeAll;
import static nativemap.java.Types.TTimeType.ETimeTypeWeek;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.MakeFriendsFragment;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.VLListFooterCommon.PullUpRefreshHandler;
import com.duowan.makefriends.common.VLListHeaderCommon.PullDownRefreshListener;
import com.duowan.makefriends.common.log.MLog;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.main.widget.tab.PagerSlidingTabStrip;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;
import nativemap.java.Types.SBoardUserInfo;
import nativemap.java.Types.SPersonBaseInfo;
import nativemap.java.Types.TBoardType;
import nativemap.java.Types.TTimeType;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * Every rank callback below first compares its rankType with mRankType, so the money and charm
 * instances each ignore results meant for the other board.
 */
public class RankFragment extends MakeFriendsFragment implements RankModelCallback
																,NativeMapModelCallback.UserBaseInfoFetchedNotification, TimeoutHandler.OnTimeoutListener {
	private static final String TAG = "RankFragment";
    private Context mContext;
    private PagerSlidingTabStrip rankTypeTab;
    private ViewPager rankTypePager;
    private RankContentView weeklyContentView;
    private RankContentView totallyContentView;
    private LoadingAnimator weeklyAnimator;
    private LoadingAnimator totallyAnimator;
    
    /**
     * Chooses the board for every request, cache read and cache write; it defaults to money, and
     * each factory overwrites it right after construction.
     */
    private Types.TBoardType mRankType = Types.TBoardType.EBoardTypeMoney;
    private RankModel rankModel;
    
	/**
	 * Null means this half of the current refresh has not arrived yet; refreshRankList nulls the
	 * list and own entry so the next render waits for fresh data.
	 */
	private List<SBoardUserInfo> rankListTemp;
	private List<SBoardUserInfo> topThreeTemp;
	private SBoardUserInfo myRankTemp;
	// The temps above hold the weekly board; these hold the all-time board.
	private List<SBoardUserInfo> rankListTempAll;
	private List<SBoardUserInfo> topThreeTempAll;
	private SBoardUserInfo myRankTempAll;
    /**
     * An int copy of mRankType taken in onCreateView and read only by the page-change listener to
     * choose the statistics event.
     */
    private int type;
    
    public static RankFragment getMoneyRankInstance() {
        RankFragment fragment = new RankFragment();
        fragment.setRankType(Types.TBoardType.EBoardTypeMoney);
        return fragment;
    }
    
    public static RankFragment getCharmRankInstance() {
        RankFragment fragment = new RankFragment();
        fragment.setRankType(Types.TBoardType.EBoardTypeCharm);
        return fragment;
    }
    
    /**
     * Must run before onCreateView, because that method copies the board type into type and
     * loadCache reads it at once.
     */
    private void setRankType(Types.TBoardType type) {
        mRankType = type;
    }

    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	mContext = activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Paired with removeObserver in onDetach; the rank and user-info callbacks are expected to
    	// arrive only between the two.
    	NotificationCenter.INSTANCE.addObserver(this);
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        // The model must be set before loadCache runs at the end of this method.
        rankModel = MakeFriendsApplication.instance().getModel(RankModel.class);
        findWidgetsById(view);
        // Must precede setAdapter, because instantiateItem adds the animators that initContentView
        // creates.
        initContentView();
        type = mRankType.getValue();
        rankTypePager.setAdapter(new RankPagerAdapter());
        rankTypeTab.setViewPager(rankTypePager);
        // Page 0 is weekly and page 1 all-time, matching the adapter, and each selection reports
        // one of four events by page and board.
        rankTypeTab.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            	if (position==0) {
                    if(type==Types.TBoardType.EBoardTypeCharm.getValue()){
                        StatisticsLogic.getInstance().reportEvent("v3.0_Weeklist_Charmlist");
                    }else{
                        StatisticsLogic.getInstance().reportEvent("v3.0_Weeklist_Wealthlist");
                    }
				}else{
                    if(type==Types.TBoardType.EBoardTypeCharm.getValue()){
                        StatisticsLogic.getInstance().reportEvent("v3.0_Totallist_Charmlist");
                    }else{
                        StatisticsLogic.getInstance().reportEvent("v3.0_Totallist_Wealthlist");
                    }
				}
            }

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
        });
        // Both pages load when the view is created, not when they are first selected, so both
        // boards are requested up front.
        loadCache(ETimeTypeWeek);
        loadCache(ETimeTypeAll);
        return view;
    }
    
    private void findWidgetsById(View view) {
        rankTypeTab = (PagerSlidingTabStrip) view.findViewById(R.id.tab_rank_type);
        rankTypePager = (ViewPager) view.findViewById(R.id.vp_rank);
    }
    
    private void initContentView() {
    	// Both content views are wired the same way, differing only in time type: without a
    	// network each handler shows a toast and sends no request.
    	weeklyContentView = new RankContentView(mContext, new PullUpRefreshHandler() {
			
			@Override
			public void onPullUpToRefresh() {
				if(!NetworkUtils.isNetworkAvailable(mContext)){
					ToastUtil.showNetworkError(mContext);
				}
				else {
					loadMoreRankList(ETimeTypeWeek);
				}
			}
		}, new PullDownRefreshListener() {
			
			@Override
			public void onPullDownRefresh() {
				if(!NetworkUtils.isNetworkAvailable(mContext)){
					ToastUtil.showNetworkError(mContext);
				}
				else {
					refreshRankList(ETimeTypeWeek);//不同的榜单，用rankType来初始化
				}
			}
		});
		
    	totallyContentView = new RankContentView(mContext, new PullUpRefreshHandler() {
			
			@Override
			public void onPullUpToRefresh() {
				if(!NetworkUtils.isNetworkAvailable(mContext)){
					ToastUtil.showNetworkError(mContext);
				}
				else {
					loadMoreRankList(ETimeTypeAll);
				}
			}
		}, new PullDownRefreshListener() {
			
			@Override
			public void onPullDownRefresh() {
				if(!NetworkUtils.isNetworkAvailable(mContext)){
					ToastUtil.showNetworkError(mContext);
				}
				else {
					refreshRankList(ETimeTypeAll);
				}
			}
		});
		
        // The animator switches between loading, content and fail views; createContentView hands
        // it the content view's container. Retry starts a refresh before showing the loading view.
        weeklyAnimator = new LoadingAnimator(mContext);
        weeklyAnimator.setViewFactory(new CommonViewFactory(mContext) {
            @Override
            protected void onRetry() {
            	if(!NetworkUtils.isNetworkAvailable(mContext)){
					ToastUtil.showNetworkError(mContext);
				}
				else {
					refreshRankList(ETimeTypeWeek); 
					weeklyAnimator.showLoading();
				}
            }
            
            @Override
            protected View createContentView(Context context) {
                return weeklyContentView.container;
            }
        });
        
        totallyAnimator = new LoadingAnimator(mContext);
        totallyAnimator.setViewFactory(new CommonViewFactory(mContext) {
            @Override
            protected void onRetry() {
            	if(!NetworkUtils.isNetworkAvailable(mContext)){
					ToastUtil.showNetworkError(mContext);
				}
				else {
					refreshRankList(ETimeTypeAll);
					totallyAnimator.showLoading();
				}
            }
            
            @Override
            protected View createContentView(Context context) {
                return totallyContentView.container;
            }
        });
	}
    
    /**
     * Always two pages; instantiateItem returns the animator view itself as the page key, which is
     * why isViewFromObject compares by identity.
     */
    private class RankPagerAdapter extends PagerAdapter {
    	
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			if (position==0) {
				container.addView(weeklyAnimator);
				view = weeklyAnimator;
			}
			else {
				container.addView(totallyAnimator);
				view = totallyAnimator;
			}
			
			return view;
		}
		
    	@Override
    	public CharSequence getPageTitle(int position) {
    		return (position==0) ? mContext.getString(R.string.rank_type_weekly) : mContext.getString(R.string.rank_type_totally);
    	}
    }
    
    /**
     * The page is appended in onLoadMoreRankListSuccessful; no temps are touched, so a later full
     * refresh replaces the appended rows.
     */
    private void loadMoreRankList(TTimeType type) {
    	rankModel.loadMoreRankList(mRankType, type);
    }
    
    /**
     * Clearing first stops showRefreshResult from pairing a new half with a half left over from
     * the previous round.
     */
    public void refreshRankList(TTimeType type) {
    	clearTemps(type);
        rankModel.refreshRankList(mRankType, type);
        MLog.info(TAG, mRankType.toString() + "refreshRankList: ");
    }
    
    /**
     * The top three is not cleared, but hasListTemps also needs the rank list, so a stale top
     * three alone cannot trigger a render.
     */
    private void clearTemps(TTimeType type) {
    	if(type == ETimeTypeWeek){
    		rankListTemp = null;
    		myRankTemp = null;
    	}else{
    		rankListTempAll = null;
    		myRankTempAll = null;
    	}
    }

    private SBoardUserInfo getMyRankTemp(TTimeType type) {
    	return type == ETimeTypeWeek ? myRankTemp : myRankTempAll;
    }

    private void setMyRankTemp(TTimeType type, SBoardUserInfo info) {
    	if(type == ETimeTypeWeek){
    		myRankTemp = info;
    	}else{
    		myRankTempAll = info;
    	}
    }

    /**
     * Checks only the list half of the readiness test; callers check the own-entry half
     * themselves.
     */
    private boolean hasListTemps(TTimeType type) {
    	return type == ETimeTypeWeek ? (rankListTemp != null && topThreeTemp != null)
    			: (rankListTempAll != null && topThreeTempAll != null);
    }
    
    /**
     * The cache list holds the own entry at index 0, the top three at 1 and the rest at 2. A full
     * cache is drawn at once and a refresh follows. A cache missing a part, or with a top list not
     * exactly three long, is handled like no cache: loading view plus refresh.
     */
    public void loadCache(TTimeType type) {
    	MLog.info(TAG, mRankType.toString() + "loadCache: ");

    	RankContentView contentView;
    	LoadingAnimator animator;
    	
    	if(type == ETimeTypeWeek){
    		contentView = weeklyContentView;
    		animator = weeklyAnimator;
    	}else{
    		contentView = totallyContentView;
    		animator = totallyAnimator;
    	}
    	
    	List<Object> results = rankModel.getRankListCache(mContext,mRankType, type);
    	if(results != null){
    		SBoardUserInfo my = (SBoardUserInfo) results.get(0);
    		@SuppressWarnings("unchecked")
			List<SBoardUserInfo> top = (List<SBoardUserInfo>) results.get(1);
    		@SuppressWarnings("unchecked")
			List<SBoardUserInfo> normal = (List<SBoardUserInfo>) results.get(2);
    		if(my == null || top == null || top.size() != 3 || normal==null){
    			animator.showLoading();
    			refreshRankList(type);
    			return;
    		}
    		RankResults myResult = new RankResults();
    		myResult.rankType = mRankType;
    		myResult.timeType = type;
    		myResult.result = new ArrayList<Types.SBoardUserInfo>();
    		myResult.result.add(my);
    		// The own entry must be the first row, because showRefreshResult replaces index 0 when
    		// it gets a placeholder entry.
    		contentView.listView.dataAddTail(VLRankMyType.class, myResult);
    		contentView.listView.dataAddTail(VLRankTopType.class, RankResults.create(mRankType, type, top));
    		contentView.listView.datasAddTail(VLRankNormalType.class, RankResults.createList(mRankType, type, normal));
    		contentView.listView.dataCommit(0);
    		animator.showContent();
    		contentView.showRefreshing();
    		refreshRankList(type);
		}
    	else {
			animator.showLoading();
			refreshRankList(type);
		}
    } 
    
    /**
     * Delivers the own-entry half; it renders only if the list half is already stored, and
     * otherwise onRefreshRankListSuccessful renders once the list arrives.
     */
    @Override
	public void onQueryMyRankSuccessful(TBoardType rankType, Types.TTimeType typeTime,
			SBoardUserInfo result) {
    	if(mRankType == rankType && result != null){
    		setMyRankTemp(typeTime, result);
    		if(hasListTemps(typeTime)){
    			showRefreshResult(typeTime);
    		}
    		MLog.info(TAG, mRankType.getValue() + " onQueryMyRankSuccessful: ");
    	}
	}
    
    @Override
	public void onQueryMyRankFailure(TBoardType rankType, Types.TTimeType typeTime) {
    	// Worked trace: refreshRankList nulls the own entry, so the first failure stores uid -1
    	// and queries again. If that retry also fails, the entry is the -1 placeholder rather than
    	// null, so it becomes -2 and no further query is made. Either placeholder lets the list
    	// render without a real own rank.
    	if(rankType == mRankType && rankType!=null && typeTime!=null){
    		if(getMyRankTemp(typeTime)==null){
        		SBoardUserInfo placeholder = new SBoardUserInfo();
        		placeholder.uid = -1L;
        		setMyRankTemp(typeTime, placeholder);
        		rankModel.queryMyRankInfo(rankType, typeTime);
        	}else{//已经查询过本人的榜单信息，但是仍然失败了
        		SBoardUserInfo placeholder = new SBoardUserInfo();
        		placeholder.uid = -2L;//设置一个固定值，采用增量更新的方式刷新界面
        		setMyRankTemp(typeTime, placeholder);
        	}
        	if(hasListTemps(typeTime)){
    			showRefreshResult(typeTime);
    		}
        	MLog.info(TAG, mRankType.toString() + " onQueryMyRankFailure: ");
    	}
	}

	/**
	 * Delivers the list half: it stores both lists for the period and renders if the own entry is
	 * already present. A null list drops the callback entirely.
	 */
	@Override
	public void onRefreshRankListSuccessful(TBoardType rankType, Types.TTimeType typeTime,
			List<SBoardUserInfo> topThree, List<SBoardUserInfo> result) {
		MLog.info(TAG, "onRefreshRankListSuccessful, mRankType:"+mRankType +"rankType:" +rankType);
		if(rankType == mRankType && topThree != null && result != null){
			if(typeTime == ETimeTypeWeek){
				rankListTemp = result;
				topThreeTemp = topThree;
			}else{
				rankListTempAll = result;
				topThreeTempAll = topThree;
			}
			if(getMyRankTemp(typeTime) != null){
				showRefreshResult(typeTime);
			}
			if(typeTime == ETimeTypeAll){
				totallyContentView.onRefreshSuccessful();
				MLog.info(TAG, mRankType.toString() + " totallyContentView.onRefreshSuccessful(): ");
			}
			else {
				weeklyContentView.onRefreshSuccessful();
				MLog.info(TAG, mRankType.toString() + "  weeklyContentView.onRefreshSuccessful();: ");
			}
		}
	}
	
	/**
	 * Clearing the temps keeps a late own-rank callback from rendering this failed round; the page
	 * then shows the fail view, whose retry refreshes again.
	 */
	@Override
	public void onRefreshRankListFailure(TBoardType rankType, Types.TTimeType typeTime) {
		if(rankType == mRankType && rankType!=null && typeTime!=null){
			clearTemps(typeTime);
			if(typeTime == Types.TTimeType.ETimeTypeWeek){ 
				weeklyAnimator.showFail();
			}
			else {
				totallyAnimator.showFail();
			}
			
			if(typeTime == Types.TTimeType.ETimeTypeAll){
				totallyContentView.onRefreshFailure();
			}
			else {
				weeklyContentView.onRefreshFailure();
			}
			
			MLog.info(TAG, mRankType.toString() + " onRefreshRankListFailure: ");
		}
	}
	
	/**
	 * Appends the new page after the existing rows and resets the footer; a toast marks the end
	 * when the model reports no more entries.
	 */
	@Override
	public void onLoadMoreRankListSuccessful(TBoardType rankType, Types.TTimeType typeTime,
			List<SBoardUserInfo> result, boolean hasMore) {
		if(rankType == mRankType){
			if(typeTime == Types.TTimeType.ETimeTypeWeek){
				weeklyContentView.listView.datasAddTail(VLRankNormalType.class, RankResults.createList(rankType, typeTime, result));
				weeklyContentView.listView.dataCommit(3);
				
				weeklyContentView.listView.getListFooter().reset();
			}
			else {
				totallyContentView.listView.datasAddTail(VLRankNormalType.class, RankResults.createList(rankType, typeTime, result));
				totallyContentView.listView.dataCommit(3);
				totallyContentView.listView.getListFooter().reset();
			}
			if(!hasMore){
				ToastUtil.show(mContext, R.string.common_load_end);
			}
		}
	}
	
	@Override
	public void onLoadMoreRankListFailure(TBoardType rankType, Types.TTimeType typeTime) {
		// On failure nothing is appended; only the footer of the matching page is reset and an
		// error toast is shown.
		if(rankType == mRankType){
			if(typeTime == ETimeTypeAll){
				totallyContentView.listView.getListFooter().reset();
			}
			else {
				weeklyContentView.listView.getListFooter().reset();
			}
			ToastUtil.show(mContext, R.string.main_load_failed);
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		NotificationCenter.INSTANCE.removeObserver(this);
		// Context is dropped here, so a callback that arrives after detach would pass a null
		// context to the toast and cache calls.
		mContext = null;
	}
	
	@Override
	public void onTimeout(int timeoutId) {

	}

	//用于更新界面上的名字和头像信息
	@Override
	public void onUserBaseInfoFetchedNotification(SPersonBaseInfo userInfo) {
		// Both pages are redrawn and the notification is not filtered by board, since the fetched
		// user may appear on either list.
		weeklyContentView.listView.notifyDataSetChangedDelay();
		totallyContentView.listView.notifyDataSetChangedDelay();
	}
	
    /**
     * Draws only when the own entry, exactly three top entries and the rest are all present for
     * the given period; otherwise it does nothing and waits for the missing half.
     */
    private void showRefreshResult(TTimeType type){
    	SBoardUserInfo myRankTemp = getMyRankTemp(type);
    	List<SBoardUserInfo> topThreeTemp = (type == ETimeTypeWeek) ? this.topThreeTemp : topThreeTempAll;
    	List<SBoardUserInfo> rankListTemp = (type == ETimeTypeWeek) ? this.rankListTemp : rankListTempAll;
    	
    	if(myRankTemp != null && topThreeTemp != null && topThreeTemp.size()==3 && rankListTemp != null){
    		RankContentView contentView;
        	LoadingAnimator animator;
        	
        	if(type == ETimeTypeWeek){
        		contentView = weeklyContentView;
        	}else{
        		contentView = totallyContentView;
        	}
        	if(type == ETimeTypeWeek){
        		animator = weeklyAnimator;
        	}else{
        		animator = totallyAnimator;
        	}
        	
    		RankResults tempRankResults = new RankResults();
    		tempRankResults.rankType = mRankType;
    		tempRankResults.timeType = type;
    		tempRankResults.result = new ArrayList<Types.SBoardUserInfo>();
    		tempRankResults.result.add(myRankTemp);
    		
    		// A placeholder own entry (uid -1 or -2) replaces only the row at index 0 and leaves
    		// the other rows as they are. A real entry clears the list and rebuilds all three
    		// sections in order.
    		if(myRankTemp.uid == -1 || myRankTemp.uid == -2){
    			contentView.listView.updateDataItemOfIndex(VLRankMyType.class, 0, tempRankResults);				
    		}else{
    			contentView.listView.dataClear(); 
    			contentView.listView.dataAddTail(VLRankMyType.class, tempRankResults);
    			contentView.listView.dataAddTail(VLRankTopType.class, RankResults.create(mRankType, type, topThreeTemp));
    			contentView.listView.datasAddTail(VLRankNormalType.class, RankResults.createList(mRankType, type, rankListTemp));
    			contentView.listView.dataCommit(0);
    		}
    		
    		// The cache write below stores the own entry as it is, so a -1 or -2 placeholder is
    		// saved and drawn by loadCache next time.
    		animator.showContent();
    		//这里缓存数据
    		rankModel.saveRankListCache(mContext, mRankType, type, rankListTemp, topThreeTemp,myRankTemp);
    	}
    }
}
