/*
 * Binds a row as the parent type does, then makes the rank number view visible and fills it with
 * the contributor's rank.
 */
package com.duowan.makefriends.room.contributionlist;

import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

/**
 * Row type for the contributors after the top three: the ranked row with its rank written as a
 * number.
 */
public class RoomContributionNormalListViewType extends RoomContributionAllTopListViewType {

    @Override
    public void onViewUpdate(VLListView listView, int position, View convertView, ContributionData data, Object model) {
        super.onViewUpdate(listView, position, convertView, data, model);
        TextView rankNumber = (TextView) convertView.findViewById(R.id.contribution_rank_number);
        rankNumber.setVisibility(View.VISIBLE);
        // String.valueOf turns a rank of 4 into "4", which keeps setText(int) from reading the
        // number as a string resource id.
        rankNumber.setText(String.valueOf(data.rank));
    }
}
