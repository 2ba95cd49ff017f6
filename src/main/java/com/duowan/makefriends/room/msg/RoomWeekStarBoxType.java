/*
 * Renders a week-star box message as a list row. onViewCreate inflates the row and stores a holder
 * with its name and count views as the root view's tag. onViewUpdate reads that tag back to fill
 * the sender's nickname and the box count.
 */
package com.duowan.makefriends.room.msg;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.util.InputLengthUtil;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class RoomWeekStarBoxType implements VLListView.ItemType<RoomWeekStarBoxMessage> {
    @Override
    public View onViewCreate(VLListView vlListView, int i, LayoutInflater layoutInflater, RoomWeekStarBoxMessage roomWeekStarBoxMessage, Object tag) {
        @SuppressLint({"InflateParams"}) View root = layoutInflater.inflate(R.layout.item_room_week_star_msg, null);
        WeekStarBoxViewHolder giftViewHolder = new WeekStarBoxViewHolder();
        giftViewHolder.usernameView = root.findViewById(R.id.username);
        giftViewHolder.countView = root.findViewById(R.id.tv_count);
        root.setTag(giftViewHolder);

        return root;
    }

    @Override
    public void onViewUpdate(VLListView vlListView, int i, View view, RoomWeekStarBoxMessage roomWeekStarBoxMessage, Object o) {
        // The cast only works for views built by onViewCreate, which is where the
        // WeekStarBoxViewHolder tag is set.
        WeekStarBoxViewHolder giftViewHolder = (WeekStarBoxViewHolder) view.getTag();
        // The shown name is the peer uid's nickname, cut to 5 by InputLengthUtil. It stays empty
        // while user info is not loaded.
        Types.SPersonBaseInfo userInfo = NativeMapModel.getUserBaseInfo(roomWeekStarBoxMessage.getPeerUid());
        String sender = "";
        if(userInfo != null) {
            sender = InputLengthUtil.truncate(userInfo.nickname, 5);
        }
        giftViewHolder.usernameView.setText(sender);
        // The count is shown as plain decimal text: 5 shows "5", and a message whose JSON failed
        // to parse shows "0".
        giftViewHolder.countView.setText("" +  roomWeekStarBoxMessage.getCount());
    }

    /**
     * Caches the two text views so onViewUpdate needs no layout lookups.
     */
    final static class WeekStarBoxViewHolder {
        TextView usernameView;
        TextView countView;
    }
}
