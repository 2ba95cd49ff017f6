/*
 * Builds the flat item list that the base adapter draws, where two marker strings sit in the same
 * String list as the photo urls and bindItemView tells them apart by equality. Every setter
 * rebuilds the whole list through refresh and hands it to the base class with setData, so
 * setPhotos and setHasMore may come in any order and each call redraws.
 */
package com.duowan.makefriends.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.makefriends.common.ui.recyclerviewbase.ViewHolderAdapter;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's photo row. On one's own profile the first slot adds a photo; when there are more
 * photos than shown, a last slot leads to the whole album.
 */
public class PersonPhotoViewHolder extends ViewHolderAdapter<String> {

    /**
     * Items that are not urls; bindItemView compares by equals, so a url with the same text would
     * be drawn as the icon instead of the picture.
     */
    private static final String ADD = "add:";
    private static final String MORE = "more:";

    private final boolean mine;
    private final List<String> photos = new ArrayList<>();
    /**
     * Changed only through setHasMore; false until then, so no trailing slot is shown.
     */
    private boolean hasMore;

    public PersonPhotoViewHolder(Context context, boolean mine) {
        super(context);
        this.mine = mine;
        // Run here so that on one's own profile the add slot shows before any photos arrive.
        refresh();
    }

    public void setPhotos(List<String> photos) {
        // The urls are copied into this adapter's own list, so later changes to the caller's list
        // are not seen; a null list means no photos.
        this.photos.clear();
        if (photos != null) {
            this.photos.addAll(photos);
        }
        refresh();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        refresh();
    }

    /**
     * Order is fixed as add slot, photos, more slot; for example mine with photos a and b and
     * hasMore true gives [ADD, a, b, MORE], four items.
     */
    private void refresh() {
        List<String> items = new ArrayList<>();
        if (mine) {
            items.add(ADD);
        }
        items.addAll(photos);
        if (hasMore) {
            items.add(MORE);
        }
        setData(items);
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.person_info_item_photo, parent, false);
    }

    @Override
    public void bindItemView(ViewHolder holder, int position) {
        ImageView photo = holder.getView(R.id.iv_photo);
        String item = getItem(position);
        if (ADD.equals(item)) {
            photo.setImageResource(R.drawable.person_icon_add);
        } else if (MORE.equals(item)) {
            photo.setImageResource(R.drawable.person_icon_more_photo);
        } else {
            Images.with(context).load(item).placeholder(R.drawable.person_placeholder).into(photo);
        }
    }
}
