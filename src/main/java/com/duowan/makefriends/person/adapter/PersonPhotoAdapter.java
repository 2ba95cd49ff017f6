/*
 * Shows profile photo thumbnails, with an add tile first when editable and holding fewer than five
 * photos. The photo list is kept by reference, so getCount and getView read the caller's list as
 * it is at each call. Each thumbnail is loaded from a resized URL with rounded corners.
 */
package com.duowan.makefriends.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.xunhuan.R;

import java.util.List;

public class PersonPhotoAdapter extends BaseAdapter {

    private List<String> photos;
    private Context context;
    private boolean editable;
    private LayoutInflater inflater;

    public PersonPhotoAdapter(Context context, LayoutInflater inflater, List<String> photos, boolean editable) {
        this.context = context;
        this.inflater = inflater;
        this.photos = photos;
        this.editable = editable;
    }

    @Override
    public int getCount() {
        // Editable with 3 photos gives 4 cells. With 5 photos the add cell is dropped and the
        // count is 5.
        return editable ? photos.size() == 5 ? photos.size() : photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.person_info_item_photo, null);
            holder.container = convertView.findViewById(R.id.ll_photo);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //判断position 是否为首位
        if (position == 0 && editable && photos.size() < 5) {
            holder.photoView.setImageResource(R.drawable.person_icon_add);
        } else {
            // Outside the add cell, the position shifts down by one while the add cell exists, so
            // position 1 shows photos[0].
            if (editable && photos.size() < 5) {
                position -= 1;
            }
            // An index outside the list leaves the recycled image as it was.
            if (position < photos.size() && position >= 0) {
                // Thumbnails request a 100 by 100 resize and are drawn with corners rounded by 4.
                String s = ImageUtils.getResizedUrl(photos.get(position), 100, 100);
                Images.with(context).load(s).transformCorner(4).into( holder.photoView);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public View container;
        public ImageView photoView;
    }
}
