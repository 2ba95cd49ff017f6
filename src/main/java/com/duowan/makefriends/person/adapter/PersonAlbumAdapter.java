/*
 * Backs a swipeable album pager. setPhotos replaces the URL list and notifies the pager, and
 * instantiateItem inflates one page per URL and tags it with that URL. After a data change,
 * getItemPosition reads the tag back to decide whether each page survives. setPrimaryItem tracks
 * the page in front so its zoom can be undone once the user swipes away. Pages are plain Views, so
 * the View itself is the key object the pager hands back to destroyItem and isViewFromObject.
 */
package com.duowan.makefriends.person.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.photo.ZoomImageView;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class PersonAlbumAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    private List<String> photoUrls = new ArrayList<String>();

    /**
     * Starts at -1 so the first setPrimaryItem call always records a page.
     */
    private int currentPosition = -1;
    private View primaryView;

    public PersonAlbumAdapter(Context context, LayoutInflater inflater, View.OnClickListener clickListener) {
        this.context = context;
        this.inflater = inflater;
        this.clickListener = clickListener;
    }

    public void setPhotos(List<String> photos) {
        photoUrls.clear();
        photoUrls.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.person_item_album, null);
        View rlPhoto = view.findViewById(R.id.rl_photo);
        ZoomImageView photoView = (ZoomImageView) view.findViewById(R.id.iv_photo);
        rlPhoto.setOnClickListener(clickListener);

        // The photo is laid out as a square as wide as the screen and centred in its parent.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = width;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        photoView.setLayoutParams(params);

        Images.with(context).load(photoUrls.get(position)).into(photoView);
        rlPhoto.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        container.addView(view);
        // getItemPosition matches this URL tag against the current list after setPhotos.
        view.setTag(photoUrls.get(position));
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this repeatedly for the same page. Only a real change resets the old
        // page's zoom, so the outgoing photo returns to its unzoomed state.
        if(currentPosition != position) {
            if(primaryView != null) {
                ZoomImageView zoomImageView = (ZoomImageView) primaryView.findViewById(R.id.iv_photo);
                if(zoomImageView != null) {
                    zoomImageView.reset();
                }
            }
            currentPosition = position;
            primaryView = (View) object;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view != null && view == (View) o;
    }

    @Override
    public int getItemPosition(Object object) {
        // A page whose URL was removed gets POSITION_NONE, so the pager destroys and rebuilds it;
        // otherwise its new index is reported. With duplicate URLs indexOf gives the first match,
        // so in a list a, b, a both a pages map to 0.
        int index = photoUrls.indexOf(((View) object).getTag());
        if(index == -1) {
            return POSITION_NONE;
        }else{
            return index;
        }
    }
}
