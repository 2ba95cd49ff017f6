/*
 * Binds seat entries to rows of gift receivers, showing the occupant's nickname and portrait and
 * the seat name. User details come from cached base user info in CommonModel, looked up by the
 * seat's uid. The seat name is styled per row: every row except the first gets a blue span over
 * its first two characters.
 */
package com.duowan.makefriends.gift.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.model.pk.Seat;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

public class GiftReceiverAdapter extends BaseAdapter<Seat> {

    static class Holder {
        PersonCircleImageView portrait;

        TextView name;

        TextView seat;
    }
    private int selectedPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        Holder holder = null;

        // A convertView without a Holder tag is inflated again rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_receiver, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_gift_receiver_name);
            holder.portrait = (PersonCircleImageView) convertView.findViewById(R.id.iv_gift_receiver_portrait);
            holder.seat = (TextView) convertView.findViewById(R.id.tv_gift_receiver_seat);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Seat item = getItem(position);
        if (item != null) {
            // Looks up the cached base user info for the seat's uid; the result may be null.
            UserInfo info = MakeFriendsApplication.instance().getModel(CommonModel.class).getBaseUserInfo(item.getUid());
            // With no cached user info, name and portrait are reset, so a recycled view
            // does not show the previous user.
            if(info != null) {
                holder.name.setText(info.nickname);
                Images.with(context)
                        .loadPortrait(info.portrait)
                        .placeholder(R.drawable.default_portrait)
                        .into(holder.portrait);
            } else {
                holder.name.setText("");
                // Through the same loader, so a load still pending for the previous user is dropped.
                Images.with(context).load(R.drawable.default_portrait).into(holder.portrait);
            }

            SpannableString string = new SpannableString(item.getSeatName(convertView.getContext()));
            // The span covers characters 0 to 2, so any row other than the first needs a seat name
            // of at least two characters, or setSpan throws.
            if (position != 0) {
                int color = context.getResources().getColor(R.color.default_text_blue);
                string.setSpan(new ForegroundColorSpan(color), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.seat.setText(string);
        }

        return convertView;
    }

}
