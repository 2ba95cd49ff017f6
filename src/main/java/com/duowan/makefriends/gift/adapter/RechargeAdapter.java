/*
 * Binds recharge options to list rows: the price, the diamond amount with any bonus, a promotion
 * icon and optional offer tips. Each bind sets every visible field, so a recycled row never shows
 * stale values.
 */
package com.duowan.makefriends.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.gift.bean.RechargeInfo;
import com.duowan.makefriends.util.FP;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

public class RechargeAdapter extends BaseAdapter<RechargeInfo> {

    static class Holder {

        TextView diamondText;

        ImageView promotionIcon;

        TextView moneyText;

        TextView gambleTimesText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        Holder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recharge, null);
            holder.diamondText = (TextView)convertView.findViewById(R.id.tv_blue_diamond);
            holder.promotionIcon = (ImageView)convertView.findViewById(R.id.iv_promotion);
            holder.moneyText = (TextView)convertView.findViewById(R.id.tv_money);
            holder.gambleTimesText = (TextView)convertView.findViewById(R.id.tv_gamble_times);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        RechargeInfo info = getItem(position);
        if (info != null) {
            // The cast drops the fraction; a price of 6.9 shows as "￥6".
            holder.moneyText.setText(String.format("￥%d", (int)info.getPrice()));
            if (info.isPromotion()) {
                holder.promotionIcon.setVisibility(View.VISIBLE);
                // For a promotion, the text is the base amount plus the bonus: amounts 60 and 6
                // show as "60+6".
                holder.diamondText.setText(String.format("%d+%d", info.getDiamondAmount(), info.getDiscountDiamond()));
            } else {
                // INVISIBLE rather than GONE keeps the row layout the same whether or not there is
                // a promotion.
                holder.promotionIcon.setVisibility(View.INVISIBLE);
                holder.diamondText.setText(info.getDiamondAmount() + "");
            }
            // The text is cleared as well as hidden, so a recycled row cannot show an earlier
            // option's tips.
            if (FP.isEmpty(info.getOfferTips())) {
                holder.gambleTimesText.setText("");
                holder.gambleTimesText.setVisibility(View.INVISIBLE);
            } else {
                holder.gambleTimesText.setText(info.getOfferTips());
                holder.gambleTimesText.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
