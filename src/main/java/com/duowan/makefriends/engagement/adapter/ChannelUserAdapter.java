/*
 * Feeds a list view with the users of a channel, one cell per entry of the list passed to
 * setChannelUsers. Each cell shows a name and an avatar. These come from the EngagementModel's
 * base info for the entry's uid when the model has it, and from the channel entry itself
 * otherwise. A gender icon is always chosen from the channel entry. Cells are reused through a
 * ViewHolder stored as the view's tag.
 */
package com.duowan.makefriends.engagement.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.engagement.EngagementModel;
import com.duowan.makefriends.engagement.view.Avatar;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

public class ChannelUserAdapter extends BaseAdapter {

    private EngagementModel engagementModel;
    private List<Types.SChannelUserInfo> channelUsers;
    /**
     * Both default bitmaps are decoded once in the constructor, so getView only hands out these
     * same instances instead of decoding per row.
     */
    private Bitmap maleDefaultAvatar;
    private Bitmap femaleDefaultAvatar;

    public ChannelUserAdapter(EngagementModel engagementModel, Context context) {
        this.engagementModel = engagementModel;
        this.channelUsers = new ArrayList<>();
        this.maleDefaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_portrait);
        this.femaleDefaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_portrait);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next redraw. The list must not be null, because getCount calls size on it.
     */
    public void setChannelUsers(List<Types.SChannelUserInfo> channelUsers) {
        this.channelUsers = channelUsers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channelUsers.size();
    }

    @Override
    public Object getItem(int i) {
        return channelUsers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view without a tag was not built by createCellView and has no holder, so a
        // fresh cell is inflated instead.
        if (view == null || view.getTag() == null) {
            view = createCellView(viewGroup.getContext());
        }

        final ViewHolder holder = (ViewHolder) view.getTag();
        Types.SChannelUserInfo item = channelUsers.get(i);
        UserInfo p = engagementModel.getUserBaseInfo(item.uid);
        if (p != null) {
            holder.nameText.setText(p.nickname);
            holder.avatar.setAvatarUrl(p.portrait);
        } else {
            holder.nameText.setText(item.nick);
            if (item.gender == Types.TSex.EFemale) {
                holder.avatar.setDefaultAvatar(femaleDefaultAvatar);
            } else {
                holder.avatar.setDefaultAvatar(maleDefaultAvatar);
            }
        }

        // The icon follows the channel entry's gender even when base info was found, and any value
        // other than EFemale gets the male icon.
        if (item.gender == Types.TSex.EFemale) {
            holder.genderIcon.setBackgroundResource(R.drawable.engagement_channel_user_woman);
        } else {
            holder.genderIcon.setBackgroundResource(R.drawable.engagement_channel_user_man);
        }

        return view;
    }

    private View createCellView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.engagement_channel_user_cell, null, false);

        ViewHolder holder = new ViewHolder();
        holder.avatar = (Avatar) view.findViewById(R.id.engagement_channel_user_cell_portrait);
        holder.genderIcon = (ImageView) view.findViewById(R.id.engagement_channel_user_cell_gender);
        holder.nameText = (TextView) view.findViewById(R.id.engagement_channel_user_cell_name);

        view.setTag(holder);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    static class ViewHolder {
        Avatar avatar;
        ImageView genderIcon;
        TextView nameText;
    }
}
