/*
 * A ViewPager whose adapter is fixed in the constructors and reads its pages from the urls list.
 * setPictures swaps the whole list, makes every page rebuild and then jumps to the asked index.
 * Each page is a new zoomable image loaded through Images, with a placeholder until it arrives.
 */
package com.duowan.makefriends.person.widget.picturepreview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.photo.ZoomImageView;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures to swipe through, one a page, each to be pinched larger.
 */
public class PicturePreviewView extends ViewPager {

    /**
     * Owned here; setPictures copies the caller's list into it, so later changes to that list are
     * not seen.
     */
    private final List<String> urls = new ArrayList<>();

    public PicturePreviewView(Context context) {
        super(context);
        init();
    }

    public PicturePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page's key object is its view itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ZoomImageView image = new ZoomImageView(container.getContext());
                // ViewPager's default LayoutParams make the page fill the pager.
                container.addView(image, new LayoutParams());
                Images.with(image).load(urls.get(position)).placeholder(R.drawable.person_placeholder).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and recreate every page; this is
                // needed because setPictures replaces all urls, and a kept page could show an old
                // picture.
                return POSITION_NONE;
            }
        });
    }

    /** Shows the pictures, starting at index. */
    public void setPictures(List<String> pictures, int index) {
        urls.clear();
        urls.addAll(pictures);
        getAdapter().notifyDataSetChanged();
        // An index outside the new list leaves the current page as it is; false skips the scroll
        // animation.
        if (index >= 0 && index < urls.size()) {
            setCurrentItem(index, false);
        }
    }

    public int getPictureCount() {
        return urls.size();
    }
}
