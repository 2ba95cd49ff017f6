/*
 * Binds SRoomRecommendInfo items to cards showing a room picture, owner portrait, title and
 * subtitle. Margins depend on the position, giving the outer cards a wider gap at the list's
 * edges. Owner portraits come from the IPersonal hub; when one isn't available yet, the owner's
 * uid is recorded against the tab's roomTabId in the roomTabIds array passed in by the caller, and
 * the entry is removed once a later bind finds the info. The adapter writes into that same array
 * object, so the caller sees these updates.
 */
package com.duowan.makefriends.main.widget;

import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

import nativemap.java.Types;

public class TopRecommendRoomAdapter extends BaseAdapter<Types.SRoomRecommendInfo>{
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled view without a tag is treated as unusable and replaced by a fresh inflate.
        if (convertView == null || convertView.getTag() == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_recommend_adapter, null);
            holder.layoutView = convertView.findViewById(R.id.recommend_layout);
            holder.picView = (ImageView)convertView.findViewById(R.id.iv_room_pic_show);
            holder.ownerView = (PersonCircleImageView)convertView.findViewById(R.id.iv_room_owner);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_room_title);
            holder.subTitleView = (TextView)convertView.findViewById(R.id.tv_room_sub_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }

        // Example with four items: position 0 gets 12dp left and 5dp right, position 3 gets 5dp
        // left and 12dp right, and positions 1 and 2 get 5dp on both sides; a single item takes
        // the first branch, 12dp left and 5dp right.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.layoutView.getLayoutParams();
        if (position == 0){
            layoutParams.setMargins(edgeMargin, 0, sideMargin, 0);
        } else if (position == getCount() - 1){
            layoutParams.setMargins(sideMargin, 0, edgeMargin, 0);
        } else {
            layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
        }

        Types.SRoomRecommendInfo recommendInfo = this.getItem(position);
        if (recommendInfo != null){
            holder.titleView.setText(recommendInfo.mainTitle);
            holder.subTitleView.setText(recommendInfo.subTitle);

            Images.with(convertView).load(recommendInfo.logoUrl).into(holder.picView);

            IPersonal personal = Transfer.getHub(IPersonal.class);
            UserInfo userInfo = personal.getUserInfo(recommendInfo.uid);
            if (userInfo != null){
                Images.with(convertView).loadPortrait(userInfo.portrait).placeholder(R.drawable.default_portrait).into(holder.ownerView);
                roomTabIds.remove(recommendInfo.uid);
            } else {
                // owner info not loaded yet: remember which tab is waiting for it
                holder.ownerView.setImageResource(0);
                roomTabIds.put(recommendInfo.uid, tabInfo.roomTabId);
            }

        }
        return convertView;
    }

    static class Holder{
        View layoutView;
        ImageView picView;
        PersonCircleImageView ownerView;
        TextView titleView;
        TextView subTitleView;
    }

    private LongSparseArray<Integer> roomTabIds;
    Types.SRoomTabInfo tabInfo;
    public TopRecommendRoomAdapter(LongSparseArray<Integer> roomTabIds, Types.SRoomTabInfo tabInfo){
        this.roomTabIds = roomTabIds;
        this.tabInfo = tabInfo;
    }

    /**
     * Computed once per adapter from the application context: 5dp between cards, 12dp at the outer
     * edges.
     */
    private int sideMargin = DimensionUtil.dp2px(MakeFriendsApplication.getContext(), 5.0f);
    private int edgeMargin = DimensionUtil.dp2px(MakeFriendsApplication.getContext(), 12.0f);
}
