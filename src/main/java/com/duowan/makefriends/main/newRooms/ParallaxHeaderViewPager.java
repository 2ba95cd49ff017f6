/*
 * Builds the home room area: a banner pager sized from the screen width, a marquee announcement
 * bar, and a tab strip bound to a ViewPager whose pages come from ParallaxPagerAdapter.
 * setRoomTabInfos pushes the tab list to both the adapter and the strip and keeps it in
 * mCurTabInfos, which setCurrentShowTab and the page-selection callback index by position, so it
 * has to be called before those are used. Each page selection is recorded as the current tab id
 * through IHomeRoomTabApi, reported to statistics, then forwarded to an optional external
 * listener.
 */
package com.duowan.makefriends.main.newRooms;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.duowan.makefriends.common.provider.home.api.IHomeRoomTabApi;
import com.duowan.makefriends.framework.ui.tabstrip.PagerSlidingTabStrip;
import com.duowan.makefriends.framework.ui.widget.viewpager.AutoScrollViewPager;
import com.duowan.makefriends.room.widget.MarqueeTextView;
import com.duowan.xunhuan.R;
import com.zallanex.diffadapter.DiffAdapter;

import java.util.List;

import com.duowan.makefriends.common.provider.home.data.RoomTabInfo;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;

public class ParallaxHeaderViewPager extends FrameLayout implements RoomInfoAdapter.RoomTabChangedListener {

    private static final String TAG = "ParallaxHeaderViewPager";

    private View mHeader;
    private ViewPager mViewPager;
    private ParallaxPagerAdapter mPagerAdapter;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private RecyclerView mRecommendList;
    private AutoScrollViewPager autoScrollViewPager;
    /**
     * Banner height, 24% of the screen width, computed in initView.
     */
    private int mMinHeaderHeight;
    /**
     * Banner height plus the sliding tab height.
     */
    private int mHeaderHeight;

    private DiffAdapter recommendListAdapter;

    /**
     * The same list instance passed to setRoomTabInfos; positions here match ViewPager page
     * positions.
     */
    private List<RoomTabInfo> mCurTabInfos;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private View mMarqueeLayout;
    private MarqueeTextView mMarqueeText;

    public ParallaxHeaderViewPager(Context context) {
        super(context);
        initView();
    }

    public ParallaxHeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ParallaxHeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public AutoScrollViewPager getAutoScrollViewPager() {
        return this.autoScrollViewPager;
    }

    public ParallaxPagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    /**
     * Estimates the list's vertical scroll offset from its first visible child, assuming every row
     * has that child's height; an empty list gives 0.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;

        // Example: first visible position 3, rows 100 px tall and the first child's top at -40
        // give 0 + 40 + 300 = 340.
        return headerHeight + -top + firstVisiblePosition * c.getHeight();
    }

    public View getmMarqueeLayout() {
        return mMarqueeLayout;
    }

    public MarqueeTextView getmMarqueeText() {
        return mMarqueeText;
    }

    @Override
    public void onRoomTabChanged() {
        // Captured before the list is replaced so the same tab stays selected after its position
        // changes; an id missing from the new list makes getTabPosition return -1.
        RoomTabInfo tabInfo = mPagerAdapter.getCurrentTabInfo();
        setRoomTabInfos(Transfer.getImpl(IHomeRoomTabApi.class).getRoomTabInfos());
        mViewPager.setCurrentItem(mPagerAdapter.getTabPosition(tabInfo.getTabId()));
    }

    public void setAutoScrollViewPagerHidden(boolean isHidden) {
        if (this.autoScrollViewPager != null) {
            if (isHidden) {
                this.autoScrollViewPager.setVisibility(GONE);
            } else {
                this.autoScrollViewPager.setVisibility(VISIBLE);
            }

            SLog.info(TAG, "->setAutoScrollViewPagerHidden " + isHidden);
        }
    }

    /**
     * Linear search by tab id in the list last given to setRoomTabInfos; an unknown id leaves the
     * current page unchanged.
     */
    public void setCurrentShowTab(int tabId) {
        for (int i = 0; i < mCurTabInfos.size(); i++) {
            RoomTabInfo tabInfo = mCurTabInfos.get(i);
            if (tabInfo.getTabId() == tabId) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * 设置广播条
     */
    public void setMarqueeLayoutHidden(boolean isHidden) {
        // Does nothing until initView has found the marquee layout.
        if (mMarqueeLayout != null) {
            if (isHidden) {
                mMarqueeLayout.setVisibility(GONE);
            } else {
                mMarqueeLayout.setVisibility(VISIBLE);
            }

            SLog.info("MarqueeLayout", "->setMarqueeLayoutHidden " + isHidden);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setRoomTabInfos(List<RoomTabInfo> roomTabInfos) {
        mCurTabInfos = roomTabInfos;
        // The adapter is updated first so the strip reads the new titles and count when it
        // rebuilds its tabs.
        mPagerAdapter.setTabInfos(roomTabInfos);
        mPagerSlidingTabStrip.notifyDataSetChanged();
    }

    public final void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.main_rooms_parallax_viewpager, this, true);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen gives (int) 259.2 = 259 px.
        mMinHeaderHeight = (int) (displayMetrics.widthPixels * 0.24);

        int slidingTabHeight = getResources().getDimensionPixelSize(R.dimen.sliding_tab_height);

        mHeaderHeight = mMinHeaderHeight + slidingTabHeight;

        autoScrollViewPager = rootView.findViewById(R.id.mainBannerPager);
        // The cast requires the banner's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams autoScrollViewPagerLayoutParams = (LinearLayout.LayoutParams) autoScrollViewPager.getLayoutParams();
        autoScrollViewPagerLayoutParams.height = mMinHeaderHeight;
        autoScrollViewPager.setLayoutParams(autoScrollViewPagerLayoutParams);

        mMarqueeLayout = rootView.findViewById(R.id.marquee_layout);
        mMarqueeText = rootView.findViewById(R.id.marquee_announcement_tv);
        mMarqueeText.setMarquee(true);

        mPagerSlidingTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.roomSlidingTab);
        mViewPager = rootView.findViewById(R.id.mainViewPage);
        // Keeps up to four pages on each side of the current one attached, so switching to a
        // nearby tab does not re-instantiate it.
        mViewPager.setOffscreenPageLimit(4);

        mPagerAdapter = new ParallaxPagerAdapter(mViewPager, this);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // Callbacks from the strip are relayed to the listener set through
        // setOnPageChangeListener, which may be null.
        mPagerSlidingTabStrip.setOnPageChangeListener(new PagerSlidingTabStrip.SlidingTabListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

            }

            @Override
            public void onPageSelected(int lastPosition, int position) {
                // Indexes mCurTabInfos, so that list must cover every page position.
                RoomTabInfo tabInfo = mCurTabInfos.get(position);
                if (tabInfo != null) {
                    Transfer.getImpl(IHomeRoomTabApi.class).setCurrentTabId(tabInfo.getTabId());
                    XunHunStatistics.reportTabClick(tabInfo.getTabName());
                }

                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }
        });
    }

}
