/*
 * Feeds a fixed list of prebuilt page views to a ViewPager. Each page is added to the pager when
 * it is needed and removed when it is dropped, and the view itself serves as the page key.
 */
package com.duowan.makefriends.msg.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the emoticon panel, one grid of faces a page.
 */
public class SmileFacePagerAdapter extends PagerAdapter {

    private final List<? extends View> pages;

    public SmileFacePagerAdapter(List<? extends View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view without discarding it; the list keeps it for when that page is
        // instantiated again.
        container.removeView((View) object);
    }
}
