/*
 * Builds one FrameLayout tab per adapter page inside a horizontal LinearLayout. Each tab holds the
 * title TextView at child 0 and the dot View at child 1, a layout that select and showOrHideRed
 * rely on. Either an androidx or a support-library ViewPager drives the strip; when both are set,
 * the support one wins in notifyDataSetChanged and in taps. Taps only move the pager, and the
 * pager's onPageSelected callback then recolours the tabs, so the selection follows the page
 * rather than the finger.
 */
package com.duowan.makefriends.framework.ui.tabstrip;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager, one a page, titled by the adapter's page titles: tapping a tab
 * shows its page, the tab of the page shown is selected. A tab can carry a red dot.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** Follows the pager; onPageSelected also tells the page shown before. */
    public abstract static class SlidingTabListener {
        /**
         * Empty defaults let a subclass override only what it needs; only the androidx pager calls
         * these.
         */
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int lastPosition, int position) {
        }
    }

    /**
     * Gets every touch on any tab; the tab leaves the touch unconsumed whatever this does.
     */
    public interface OnTabTouchListener {
        void onTouch(View view, MotionEvent event);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#FF333333");
    private static final int NORMAL_COLOR = Color.parseColor("#FF999999");

    /**
     * Child i is always the tab for page i, as notifyDataSetChanged adds them in page order.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /** The pager when it is a support-library one (pages of support fragments). */
    private android.support.v4.view.ViewPager supportPager;
    private SlidingTabListener listener;
    private OnTabTouchListener tabTouchListener;
    /**
     * -1 means no tab is selected yet; select skips a position equal to this.
     */
    private int selected = -1;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // With fillViewport and zero-width, weight-1 tabs, the row spans the strip and the tabs
        // share it evenly, e.g. four tabs on a 360px strip get 90px each.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The old selection is read before select overwrites it, so moving from page 0 to
                // 2 reports (0, 2).
                int last = selected;
                select(position);
                if (listener != null) {
                    listener.onPageSelected(last, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        // Tabs are built now from whatever adapter is set; if the adapter comes later,
        // notifyDataSetChanged must be called again.
        notifyDataSetChanged();
    }

    /** The same over a support-library pager; only the tabs follow it. */
    public void setViewPager(android.support.v4.view.ViewPager pager) {
        this.supportPager = pager;
        pager.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(SlidingTabListener listener) {
        this.listener = listener;
    }

    public void setOnTabTouchListener(OnTabTouchListener listener) {
        this.tabTouchListener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Old tabs are dropped, so every red dot starts hidden again after a rebuild.
        tabsContainer.removeAllViews();
        // A support pager is checked first, so once set it takes precedence over the androidx one.
        if (supportPager != null && supportPager.getAdapter() != null) {
            android.support.v4.view.PagerAdapter adapter = supportPager.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                tabsContainer.addView(newTab(i, adapter.getPageTitle(i)),
                        new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            // Reset so select does not skip the current item when it equals the old selection.
            selected = -1;
            select(supportPager.getCurrentItem());
            return;
        }
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        // No pager or no adapter leaves the strip empty.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            tabsContainer.addView(newTab(i, adapter.getPageTitle(i)),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selected = -1;
        select(pager.getCurrentItem());
    }

    /** Shows or hides the red dot on the tab at position. */
    public void showOrHideRed(int position, boolean show) {
        // Positions outside the built tabs are ignored, including any call made before tabs exist.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        FrameLayout tab = (FrameLayout) tabsContainer.getChildAt(position);
        tab.getChildAt(1).setVisibility(show ? VISIBLE : GONE);
    }

    private View newTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(NORMAL_COLOR);
        tab.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View red = new View(getContext());
        red.setBackgroundColor(Color.RED);
        red.setVisibility(GONE);
        // A 6dp dot in pixels, e.g. 18px at density 3.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        tab.addView(red, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the pager is moved; the tab is recoloured when the pager reports the page
                // selected.
                if (supportPager != null) {
                    supportPager.setCurrentItem(position);
                } else {
                    pager.setCurrentItem(position);
                }
            }
        });
        tab.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (tabTouchListener != null) {
                    tabTouchListener.onTouch(v, event);
                }
                // Returning false keeps the touch unconsumed, so the click listener above still
                // fires.
                return false;
            }
        });
        return tab;
    }

    private void select(int position) {
        // Repeated selections of the same page change nothing.
        if (position == selected) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView text = (TextView) ((FrameLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            text.setSelected(i == position);
            text.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
