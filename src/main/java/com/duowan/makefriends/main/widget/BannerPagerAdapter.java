/*
 * Shows each banner as a full-size, center-cropped image loaded from its image address, with a
 * placeholder until the load ends. The adapter owns a copy of the list, and each page's key object
 * is its ImageView.
 */
package com.duowan.makefriends.main.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.main.data.Banner;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the room-list home's banner: one picture a banner.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final List<Banner> banners = new ArrayList<>();

    /**
     * Copies the list, so later changes to the caller's list do not show, and a null list clears
     * it. The caller must still call notifyDataSetChanged.
     */
    public void setBannerList(List<Banner> bannerList) {
        banners.clear();
        if (bannerList != null) {
            banners.addAll(bannerList);
        }
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Images.with(container).load(banners.get(position).imgUrl).placeholder(R.drawable.main_default_room).into(image);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone on notifyDataSetChanged, so all shown pages are rebuilt from
        // the new list.
        return POSITION_NONE;
    }
}
