/*
 * Binds gift items to grid cells and tracks one selected position. Each cell shows the icon and
 * name, plus a price for one price type and a label. The label is a tip, a remaining count, a tag
 * or a week-star mark, chosen in that order of precedence. The selection is held in the adapter,
 * and changing it redraws the whole list.
 */
package com.duowan.makefriends.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.model.weekstar.WeekStarModel;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

public class GiftAdapter extends BaseAdapter<Gift> {

    private static class Holder {
        ImageView icon;

        TextView name;

        TextView price;

        TextView remain;

        TextView weekStar;
    }
    /**
     * -1 means no selection; hasSelection and clearSelection rely on this value.
     */
    private int selectedPosition = -1;//初始没有选中项

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        Holder holder = null;

        // A view without a Holder tag is inflated again rather than reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_gift);
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_gift_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_item_gift_price);
            holder.remain = (TextView) convertView.findViewById(R.id.tv_gift_remain);
            holder.weekStar = (TextView) convertView.findViewById(R.id.tv_weekstar);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Gift gift = getItem(position);
        if (gift != null) {
            holder.name.setText(gift.getName());
            Images.with(context)
                    .load(gift.getIcon())
                    .placeholder(R.drawable.person_gift_normal)
                    .into(holder.icon);
            // The price is shown only when the price type is 20; INVISIBLE keeps its space so the
            // cells stay aligned.
            if (gift.getPriceType() != 20) {
                holder.price.setVisibility(View.INVISIBLE);
            }else {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(gift.getPrice() + "");
            }
            // The week-star label is hidden first on every bind so that a recycled cell does not
            // keep it; the branches below show it again only when needed.
            holder.weekStar.setVisibility(View.GONE);
            // Precedence: a non-empty tip wins, then a positive count ("remain" text), then a tag
            // shown in the weekStar view.
            if (!FP.isEmpty(gift.getTip())) {
                holder.remain.setVisibility(View.VISIBLE);
                holder.remain.setText(gift.getTip());
            } else {
                if (gift.getCount() > 0) {
                    holder.remain.setVisibility(View.VISIBLE);
                    holder.remain.setText(context.getString(R.string.gift_remain_count, gift.getCount()));
                } else {
                    if (!FP.isEmpty(gift.getTag())) {
                        holder.weekStar.setVisibility(View.VISIBLE);
                        holder.weekStar.setText(gift.getTag());
                    }
                    holder.remain.setVisibility(View.GONE);
                }
            }
            // The week-star mark overrides the branches above for any gift with zero count whose
            // id is in the week-star list, hiding even a tip and replacing a tag.
            if (gift.getCount() == 0 && WeekStarModel.Companion.getInstance().getGiftIds().contains(gift.getId())) {

                holder.weekStar.setVisibility(View.VISIBLE);
                holder.weekStar.setText("周星");
                holder.remain.setVisibility(View.GONE);
            }

        }
        // The selected cell gets a highlight drawable; every other cell is reset to a transparent
        // background, because recycled views keep their old backgrounds.
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.drawable.bg_room_gift_selected);
        } else {
            convertView.setBackgroundColor(0);
        }

        return convertView;
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }
    public boolean hasSelection() {
        return selectedPosition != -1;
    }
}
