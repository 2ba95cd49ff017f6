/*
 * Builds one equal-width TextView tab for each page of a ViewPager's adapter, switches the pager
 * when a tab is tapped, and recolours the tabs whenever the pager selects a page. setViewPager
 * reads the page count and titles when it is called, so it must come after the adapter is set, and
 * later adapter changes show only after another call. Pager events are forwarded to the one
 * listener given to setOnPageChangeListener.
 */
package com.duowan.makefriends.main.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs of a pager: one title a page, the shown page's title marked; a tap on a title shows
 * its page. The caller hears the pager's page changes through setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#FFFF5A7E");
    private static final int NORMAL_COLOR = Color.parseColor("#FF666666");

    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Each call rebuilds the tabs and adds one more page listener to the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The tabs are recoloured before the caller's listener runs, so that listener sees
                // the new marking.
                mark(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        // Marks the page shown now, since no selection event comes for it.
        mark(pager.getCurrentItem());
    }

    /**
     * The listener is read when each event arrives, so it may be set before or after setViewPager;
     * null stops the forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // setSelected lets a state-list background follow the marked tab, alongside the text
            // colour.
            tab.setSelected(i == position);
            ((TextView) tab).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}
