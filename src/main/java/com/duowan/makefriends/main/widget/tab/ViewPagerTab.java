/*
 * Links a ViewPager and a RadioGroup both ways in its constructor, matching page n with child n of
 * the group. Nothing is kept in fields; the listeners hold the pager and the group.
 */
package com.duowan.makefriends.main.widget.tab;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Joins a pager to the radio buttons of its tabs: a tap on the n-th button shows the n-th page, and a page
 * shown by the pager checks its button.
 */
public class ViewPagerTab {

    public ViewPagerTab(final ViewPager pager, final RadioGroup tabs) {
        // each button's click, so that the group's own check listener stays the caller's
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int index = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page with no button at its index leaves the check as it was.
                if (position < tabs.getChildCount()) {
                    tabs.check(tabs.getChildAt(position).getId());
                }
            }
        });
        // Checks the button of the page shown at construction, since no page event reports that
        // page.
        if (pager.getCurrentItem() < tabs.getChildCount()) {
            tabs.check(tabs.getChildAt(pager.getCurrentItem()).getId());
        }
    }
}
