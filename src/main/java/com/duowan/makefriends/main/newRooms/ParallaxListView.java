/*
 * A ListView used as one page of the parallax layout: it reserves a white spacer header of
 * adjustable height at the top, relays scroll events tagged with its page position to a
 * ScrollTabHolder, and fires OnLoadListener.onLoad when scrolling stops at the bottom. The load
 * trigger is guarded by mLoadState, which moves from INIT_STATE to LOADING on each trigger and
 * back only through onLoadComplete or clearLoadState, so one load is requested at a time. It also
 * pauses image requests while touch-scrolling or flinging, and implements NestedScrollingChild by
 * delegating each call to a NestedScrollingChildHelper.
 */
package com.duowan.makefriends.main.newRooms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import base.base.core.common.ActivityUtils;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;

public class ParallaxListView extends ListView implements ScrollTabHolder, NestedScrollingChild {

    public ScrollTabHolder mScrollTabHolder;
    /**
     * Page index passed with each relayed scroll event so the holder can tell which page scrolled.
     */
    public int mPosition = 0;
    public FrameLayout mHeader;
    /**
     * Height of the spacer view in mHeader, read by init.
     */
    public int headerHeight;
    /**
     * Set when onLoad has been fired and not yet completed; blocks further load triggers.
     */
    private static final int LOADING = 7;  //click load more data
    public static final int INIT_STATE = 10;  //can read more data
    private int mLoadState = INIT_STATE;
    private boolean hasShowToast = false;

    private NestedScrollingChildHelper mNestedScrollingChildHelper;

    /**
     * Returns the list to the state where the next stop at the bottom can trigger another load.
     */
    public void clearLoadState() {
        mLoadState = INIT_STATE;
        hasShowToast = false;
    }

    /**
     * Every constructor creates the helper that these nested-scroll calls delegate to.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mNestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mNestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mNestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mNestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mNestedScrollingChildHelper.hasNestedScrollingParent();
    }

    public interface OnLoadListener {
        public void onLoad();
    }

    public OnLoadListener onLoadListener;

    @Override
    public boolean isNestedScrollingEnabled() {
        return mNestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    public class ParallaxScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mScrollTabHolder != null) {
                mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only a stop at rest counts: the list must have a listener, be in INIT_STATE and show
            // its last item flush with the bottom.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (null != onLoadListener && mLoadState == INIT_STATE && isLastItemVisible()) {
                    mLoadState = LOADING;
                    onLoadListener.onLoad();
                }
            }
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    // The cast requires this list's context to be an Activity; image requests are
                    // touched only while that activity is alive.
                    if (ActivityUtils.isActivityAlive((Activity) view.getContext())) {
                        Images.with(view.getContext()).pauseRequests();
                    }

                    break;

                case OnScrollListener.SCROLL_STATE_IDLE:
                    if (ActivityUtils.isActivityAlive((Activity) view.getContext())) {
                        Images.with(view.getContext()).resumeRequests();
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Only this constructor enables nested scrolling, and only on Lollipop and later; the other
     * constructors create the helper with its default setting.
     */
    public ParallaxListView(Context context, int position) {
        super(context);
        mPosition = position;

        mNestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
            mNestedScrollingChildHelper.setNestedScrollingEnabled(true);
        }
    }

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNestedScrollingChildHelper = new NestedScrollingChildHelper(this);
    }

    public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mNestedScrollingChildHelper = new NestedScrollingChildHelper(this);
    }

    /**
     * Each call adds a new header frame and installs a new scroll listener, so resizing an
     * existing header goes through updateHeaderHeight.
     */
    public void init() {
        mHeader = new FrameLayout(getContext());
        View view = new View(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        mHeader.addView(view, params);
        view.setBackgroundColor(Color.WHITE);
        // The spacer occupies the top of the list, so list content starts below the header height.
        addHeaderView(mHeader);

        setOnScrollListener(new ParallaxScrollListener());
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;

        // Builds the header with the new height, so headerHeight is set before init runs.
        init();
    }

    public void updateHeaderHeight(int headerHeight) {
        SLog.info("ParallaxListView", "->updateHeaderHeight " + headerHeight);
        this.headerHeight = headerHeight;

        // Without a header yet, init builds one at the new height; otherwise the existing spacer
        // child is resized in place.
        if (mHeader == null) {
            SLog.info("ParallaxListView", "->updateHeaderHeight init");
            init();
        } else if (mHeader.getChildCount() > 0) {
            View headerView = mHeader.getChildAt(0);
            if (headerView.getLayoutParams() != null) {
                headerView.getLayoutParams().height = headerHeight;
                // Reassigning the params makes the view re-measure with the new height.
                headerView.setLayoutParams(headerView.getLayoutParams());
            }
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mNestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mNestedScrollingChildHelper.stopNestedScroll();
    }

    public void onLoadComplete() {
        mLoadState = INIT_STATE;
    }

    public void setOnloadListener(OnLoadListener onloadListener) {
        this.onLoadListener = onloadListener;
    }

    /**
     * @return 是否是最后一页
     */
    public final boolean isLastItemVisible() {
        // With a header added, the adapter count includes the header row.
        int totalItemCount = getAdapter().getCount();
        int lastVisiblePosition = getLastVisiblePosition();
        // With the limit of 1, a total of 20 gives a threshold of 18, so the last two positions
        // qualify.
        if (lastVisiblePosition >= totalItemCount - TOTAL_ITEM_COUNT_LIMIT - 1) {
            int childIndex = lastVisiblePosition - getFirstVisiblePosition();
            // Clamped to the last attached child in case the computed index runs past it.
            View child = getChildAt(Math.min(childIndex, getChildCount() - 1));
            if (child != null) {
                // The item counts as visible only if its bottom edge equals this list's bottom
                // value.
                return child.getBottom() == getBottom();
            }
        }
        return false;
    }

    private static final int TOTAL_ITEM_COUNT_LIMIT = 1;
}
