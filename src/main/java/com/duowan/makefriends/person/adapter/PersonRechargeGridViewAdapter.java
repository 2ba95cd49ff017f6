/*
 * Fills a recharge grid where each cell shows the amount received, the price and a crystal icon
 * from getCrystalIcon. An entry with no bonus shows just its destAmount. An entry with any bonus
 * does three things: it shows destAmount in a separate original-count area with a line view sized
 * to that text, shows the first-charge bonus in an extra area, and shows destAmount plus
 * totalBonus as the main count. Every bind also resizes the cell to half the screen width.
 */
package com.duowan.makefriends.person.adapter;

import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.xunhuan.R;

import nativemap.java.Types;

public class PersonRechargeGridViewAdapter extends PersonRechargeBaseAdapter {

    public PersonRechargeGridViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    /**
     * Cached per cell as the row tag so recycled cells skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView countView;
        TextView priceView;
        TextView originalCountView;
        TextView extraView;
        View originalCountLine;
        View originalCountLayout;
        View extraLayout;
        ImageView desIconView;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.person_grid_item_recharge, null, false);
            holder = new ViewHolder();
            holder.countView = (TextView) convertView.findViewById(R.id.personItemChargeCountTextView);
            holder.priceView = (TextView) convertView.findViewById(R.id.personItemChargePriceTextView);
            holder.originalCountLayout = convertView.findViewById(R.id.personItemOriginalChargeCountRelativeLayout);
            holder.originalCountView = (TextView) convertView.findViewById(R.id.personItemOriginalChargeCountTextView);
            holder.originalCountLine = convertView.findViewById(R.id.personItemOriginalChargeCountLineView);
            holder.extraLayout = convertView.findViewById(R.id.personItemChargeExtraLinearLayout);
            holder.extraView = (TextView) convertView.findViewById(R.id.personItemChargeExtraTextView);
            holder.desIconView = (ImageView) convertView.findViewById(R.id.personItemChargeDesImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly rather than through getDiscount, so position must lie within
        // discounts.
        Types.SPropDiscountInfo info = discounts.get(position);
        if (info != null) {
            // The bonus areas are hidden only when both bonuses are zero or less. Visibility and
            // colour are reset on every bind because cells are recycled.
            if(info.totalBonus <= 0 && info.firstChargeBonusCount <= 0) {
                holder.originalCountLayout.setVisibility(View.GONE);
                holder.extraLayout.setVisibility(View.GONE);
                holder.countView.setTextColor(context.getResources().getColor(R.color.person_common_text_color));
                holder.countView.setText(String.valueOf(info.destAmount));
            } else {
                holder.originalCountLayout.setVisibility(View.VISIBLE);
                holder.extraLayout.setVisibility(View.VISIBLE);
                holder.originalCountView.setText(String.valueOf(info.destAmount));

                int width = 0;
                TextPaint paint = holder.originalCountView.getPaint();
                // Measures the text with the view's own paint, so the line view spans exactly the
                // drawn digits in pixels.
                width = (int) Layout.getDesiredWidth(holder.originalCountView.getText().toString(), 0, holder.originalCountView.getText().length(), paint);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.originalCountLine.getLayoutParams();
                params.width = width;
                // The line height is the value of screenDensity() truncated to an int.
                params.height = (int) MakeFriendsApplication.instance().screenDensity();
                holder.originalCountLine.setLayoutParams(params);

                holder.extraView.setText(String.valueOf(info.firstChargeBonusCount));

                holder.countView.setTextColor(context.getResources().getColor(R.color.person_sub_title_text_color));
                // For example, destAmount 100 with totalBonus 20 shows 120 here, while the
                // original area shows 100.
                holder.countView.setText(String.valueOf(info.destAmount + info.totalBonus));
            }
            holder.priceView.setText(String.valueOf(info.srcAmount));
            holder.desIconView.setImageResource(getCrystalIcon(info));
        }

        // Each cell gets half the screen width and a fixed height from resources, applied on every
        // bind.
        int width = MakeFriendsApplication.instance().screenWidth() / 2;
        int height = MakeFriendsApplication.instance().getResources().getDimensionPixelSize(R.dimen.person_recharge_item_height);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
        convertView.setLayoutParams(params);

        return convertView;
    }
}
