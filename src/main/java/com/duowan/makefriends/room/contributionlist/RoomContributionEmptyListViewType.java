/*
 * Renders the tip shown when a contribution board has no entries, with margins chosen by
 * ContributionEmpty's type. onViewCreate saves the list's context and a Holder; onViewUpdate needs
 * both.
 */
package com.duowan.makefriends.room.contributionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

public class RoomContributionEmptyListViewType implements VLListView.VLListViewType<ContributionEmpty> {

    Context context;

    @Override
    public View onViewCreate(final VLListView listView, int position, LayoutInflater inflater, ContributionEmpty data, Object model) {
        View convertView = inflater.inflate( R.layout.room_contribution_empty , null);
        context = listView.getContext();
        Holder holder = new Holder();
        holder.textView = (TextView)convertView.findViewById(R.id.contribution_empty);
        holder.layoutParams = (LinearLayout.LayoutParams) holder.textView.getLayoutParams();
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void onViewUpdate(final VLListView listView, int position, View convertView, ContributionEmpty data, Object model) {
        Holder holder = (Holder) convertView.getTag();
        // Type 0 gets fixed dimension margins and the today tip; type 1 roughly centers the
        // all-time tip; other types change nothing.
        switch (data.getType()) {
            case 0:
                holder.layoutParams.setMargins(0, context.getResources().getDimensionPixelOffset(R.dimen.room_contribution_today_empty_padding), 0,  context.getResources().getDimensionPixelOffset(R.dimen.room_contribution_today_empty_padding));
                holder.textView.setText(R.string.room_contribution_today_emtpy_tip);
                break;
            case 1:
                // Half the height left below the status bar and label. For example, a screen of
                // 1920, status bar of 60 and label of 120 give 870; a text size of 42 then gives
                // an offset of 168 and margins of 702.
                int Top = ( DimensionUtil.getScreenHeight(context) -  DimensionUtil.getStatusBarHeight() -  context.getResources().getDimensionPixelSize(R.dimen.room_contribution_label_height))/2;
                int offetst =   (int)holder.textView.getTextSize() * 4;
                int margins = Top - offetst;
                holder.layoutParams.setMargins(0, margins, 0,  margins);
                holder.textView.setText(R.string.room_contribution_all_emtpy_tip);
                break;
        }
    }

    class Holder {
        TextView textView;
        LinearLayout.LayoutParams layoutParams;
    }
}
