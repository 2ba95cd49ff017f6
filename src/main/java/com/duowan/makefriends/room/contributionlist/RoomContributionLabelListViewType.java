/*
 * Renders the period headers of the contribution board and forwards taps on their more link.
 * onViewCreate caches the more view, the image and its layout params in a LabelHolder.
 * onViewUpdate picks the image, margins and more-link visibility by timeType and tags the more
 * view with its label. onClick hands that tagged label to the OnContributionLabelClickListener
 * observer through NotificationCenter.
 */
package com.duowan.makefriends.room.contributionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.makefriends.room.RoomCallbacks;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

public class RoomContributionLabelListViewType implements View.OnClickListener, VLListView.VLListViewType<ContributionLabel> {

    private Context context;

    ContributionLabel data;

    @Override
    public View onViewCreate(final VLListView listView, int position, LayoutInflater inflater, ContributionLabel data, Object model) {
        View convertView = inflater.inflate( R.layout.room_contribution_label , null);
        context = convertView.getContext();
        LabelHolder holder = new LabelHolder();
        holder.moreView = convertView.findViewById(R.id.label_more);
        // One instance listens for every row; each row is identified by the tag that onViewUpdate
        // sets.
        holder.moreView.setOnClickListener(this);
        holder.imageView = (ImageView) convertView.findViewById(R.id.label_img);
        holder.layoutParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void onViewUpdate(final VLListView listView, int position, View convertView, ContributionLabel data,  Object model) {
        // Keeps the last bound label; a click reports the label tagged on the tapped view.
        this.data = data;
        LabelHolder holder = (LabelHolder) convertView.getTag();
        holder.moreView.setTag(data);
        // Day headers never show the more link; week headers show it only at index 0; other time
        // types keep the view's previous state.
        switch (data.timeType) {
            case ETimeTypeDay:
                holder.moreView.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.room_contribution_today);
                holder.layoutParams.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.room_contribution_today_top_margin), 0,  context.getResources().getDimensionPixelOffset(R.dimen.room_contribution_today_bottom_margin));
                break;
            case ETimeTypeWeek:
                if (data.index == 0) {
                    holder.moreView.setVisibility(View.VISIBLE);
                } else {
                    holder.moreView.setVisibility(View.GONE);
                }
                holder.imageView.setImageResource(R.drawable.tittle_xhboard_week);
                holder.layoutParams.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.room_contribution_all_top_margin), 0,  context.getResources().getDimensionPixelOffset(R.dimen.room_contribution_all_bottom_margin));
                break;

        }
    }

    @Override
    public void onClick(View view) {
        // Relies on onViewUpdate having tagged this view; the observer is fetched from
        // NotificationCenter on each click.
        NotificationCenter.INSTANCE.getObserver(RoomCallbacks.OnContributionLabelClickListener.class).OnContributionLabelAllClick((ContributionLabel) view.getTag());
    }

    class LabelHolder {
        View moreView;
        ImageView imageView;
        LinearLayout.LayoutParams layoutParams;
    }
}
