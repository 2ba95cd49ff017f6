/*
 * Binds each Topic from the adapter's item list into a row that shows a name prefixed with "#", a
 * rounded-corner icon loaded through Images and a post count. Each row is inflated once, and its
 * child views are cached in a ViewHolder kept as the row's tag, so recycled rows skip the view
 * lookups.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.main.data.Topic;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

public class MainTopicAdapter extends BaseAdapter<Topic> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context ctx = parent.getContext();
        ViewHolder holder;
        // A recycled row is reused only when its tag is this adapter's ViewHolder; any other view
        // is replaced by a fresh inflation.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.main_find_topic_item, null, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.main_find_topic_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_find_topic_pic);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_find_topic_count);
            convertView.setTag(holder);
        }
        Topic topic = getItem(position);
        // A null item leaves the row untouched, so a recycled row keeps the previous topic's text
        // and image.
        if (topic != null) {
            holder.nameView.setText("#" + topic.topicName);
            Images.with(ctx).load(topic.topicIcon)
                    .transformCorner(4).placeholder(R.drawable.main_image_loading)
                    .into(holder.iconView);
            holder.countView.setText(String.format("%s条", topic.feedCount));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameView;
        ImageView iconView;
        TextView countView;
    }
}
