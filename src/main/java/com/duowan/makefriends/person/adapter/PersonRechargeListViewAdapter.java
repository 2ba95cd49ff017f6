/*
 * Binds recharge discount entries to list rows. Each row's child views are looked up once, cached
 * in a ViewHolder stored as the row's tag, and reused when the list recycles the row. Data comes
 * from the entry at the row's position in the inherited discounts list. Up to three bonus gifts
 * are resolved to prop names through NativeMapModel, then the amounts, the price and an icon
 * chosen by getCrystalIcon are filled in. Every returned row gets the screen width and a fixed
 * height from resources.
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

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class PersonRechargeListViewAdapter extends PersonRechargeBaseAdapter {

    public PersonRechargeListViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A fresh row is inflated without a parent, so its layout params are supplied explicitly
        // at the end of this method.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.person_list_item_recharge, null, false);

            viewHolder.countText = (TextView) convertView.findViewById(R.id.personItemChargeCountTextView);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.personItemChargePriceTextView);
            viewHolder.originalCountLayout = convertView.findViewById(R.id.personItemOriginalChargeCountRelativeLayout);
            viewHolder.originalCountText = (TextView) convertView.findViewById(R.id.personItemOriginalChargeCountTextView);
            viewHolder.originalCountLine = convertView.findViewById(R.id.personItemOriginalChargeCountLineView);

            viewHolder.extraLayout = convertView.findViewById(R.id.personItemChargeExtraLinearLayout);
            viewHolder.extraText1 = (TextView) convertView.findViewById(R.id.personItemChargeExtraTextView1);
            viewHolder.extraText2 = (TextView) convertView.findViewById(R.id.personItemChargeExtraTextView2);
            viewHolder.extraText3 = (TextView) convertView.findViewById(R.id.personItemChargeExtraTextView3);

            viewHolder.desImage = (ImageView) convertView.findViewById(R.id.personItemChargeDesImageView);

            // The tag lets a recycled convertView reach its cached views without new findViewById
            // calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Types.SPropDiscountInfo srcStcItemInfo = discounts.get(position);
        // Binding runs only for a non-null entry with at least one bonus gift.
        if (srcStcItemInfo != null && srcStcItemInfo.bonusGifts != null && srcStcItemInfo.bonusGifts.size() > 0) {
            TextPaint textPaint = viewHolder.originalCountText.getPaint();
            // Sizes the line view to the measured pixel width of the text currently in
            // originalCountText, and to a height of screenDensity() truncated to int.
            int w = (int) Layout.getDesiredWidth(viewHolder.originalCountText.getText().toString(), 0,
                    viewHolder.originalCountText.getText().length(), textPaint);
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) viewHolder.originalCountLine.getLayoutParams();
            rp.width = w;
            rp.height = (int) MakeFriendsApplication.instance().screenDensity();
            viewHolder.originalCountLine.setLayoutParams(rp);

            // The gift count is capped at 3 and the cases fall through, so every slot up to that
            // count is filled. For example, 5 gifts enter case 3 and fill slots 3, 2 and 1 from
            // indexes 2, 1 and 0, while 2 gifts start at case 2.
            switch (srcStcItemInfo.bonusGifts.size() > 3 ? 3 : srcStcItemInfo.bonusGifts.size()) {
                case 3:
                    Types.SChargeBonusGiftInfo bonusGift3 = srcStcItemInfo.bonusGifts.get(2);
                    if (bonusGift3 != null) {
                        // A gift whose entry or prop lookup is null leaves its text view
                        // unchanged.
                        Types.PropInfo prop3 = NativeMapModel.getPropInfoById(2, bonusGift3.propId);
                        if (prop3 != null) {
                            viewHolder.extraText3.setText(prop3.name + "x" + bonusGift3.count);
                        }
                    }
                case 2:
                    Types.SChargeBonusGiftInfo bonusGift2 = srcStcItemInfo.bonusGifts.get(1);
                    if (bonusGift2 != null) {
                        Types.PropInfo prop2 = NativeMapModel.getPropInfoById(2, bonusGift2.propId);
                        if (prop2 != null) {
                            viewHolder.extraText2.setText(prop2.name + "x" + bonusGift2.count);
                        }
                    }
                case 1:
                    Types.SChargeBonusGiftInfo bonusGift1 = srcStcItemInfo.bonusGifts.get(0);
                    if (bonusGift1 != null) {
                        Types.PropInfo prop1 = NativeMapModel.getPropInfoById(2, bonusGift1.propId);
                        if (prop1 != null) {
                            // Only the first slot is prefixed with the present_gift string.
                            viewHolder.extraText1.setText(context.getString(R.string.present_gift) + prop1.name + "x" + bonusGift1.count);
                        }
                    }
                    break;
            }

            // Either bonus makes the original amount visible beside a total that adds totalBonus.
            // With destAmount 100 and totalBonus 20 the row shows 100 and 120; with totalBonus 0
            // but firstChargeBonusCount 5, both show 100.
            if (srcStcItemInfo.totalBonus > 0 || srcStcItemInfo.firstChargeBonusCount > 0) {
                viewHolder.originalCountLayout.setVisibility(View.VISIBLE);
                viewHolder.originalCountText.setText(String.valueOf(srcStcItemInfo.destAmount));
                viewHolder.countText.setTextColor(context.getResources().getColor(R.color.person_sub_title_text_color));
                viewHolder.countText.setText(String.valueOf(srcStcItemInfo.destAmount + srcStcItemInfo.totalBonus));
            } else {
                // Without bonuses only destAmount is shown, in the common text colour.
                viewHolder.originalCountLayout.setVisibility(View.GONE);
                viewHolder.countText.setTextColor(context.getResources().getColor(R.color.person_common_text_color));
                viewHolder.countText.setText(String.valueOf(srcStcItemInfo.destAmount));
            }

            viewHolder.priceText.setText(String.valueOf(srcStcItemInfo.srcAmount));
            
            viewHolder.desImage.setImageResource(getCrystalIcon(srcStcItemInfo));
        }

        // Applied on every bind, new or recycled, so all rows share the screen width and the
        // person_recharge_list_item_height dimension.
        AbsListView.LayoutParams absLayoutParams = new AbsListView.LayoutParams(MakeFriendsApplication.instance().screenWidth(),
                MakeFriendsApplication.instance().getResources().getDimensionPixelSize(R.dimen.person_recharge_list_item_height));
        convertView.setLayoutParams(absLayoutParams);

        return convertView;
    }

    /**
     * Cached child views of one row; extraText1 to extraText3 hold the bonus gift slots in gift
     * order.
     */
    static class ViewHolder {
        TextView countText;
        TextView priceText;

        View originalCountLayout;
        TextView originalCountText;
        View originalCountLine;

        View extraLayout;
        TextView extraText1;
        TextView extraText2;
        TextView extraText3;

        ImageView desImage;
    }
}
