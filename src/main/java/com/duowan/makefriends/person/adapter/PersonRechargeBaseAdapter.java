/*
 * Common base for recharge offer lists. It holds the discount entries, exposes them by position
 * and hands row creation to getItemView in subclasses. setDiscounts copies a non-null list and
 * refreshes, and getCrystalIcon picks an icon for an entry from its source amount.
 */
package com.duowan.makefriends.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

public abstract class PersonRechargeBaseAdapter extends BaseAdapter {

    /**
     * Protected so subclasses read entries directly in getItemView.
     */
    protected List<Types.SPropDiscountInfo> discounts = new ArrayList<Types.SPropDiscountInfo>();
    protected Context context;
    protected LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        // Goes through getDiscount, so an out-of-range position returns null instead of throwing.
        return getDiscount(position);
    }

    public PersonRechargeBaseAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setDiscounts(List<Types.SPropDiscountInfo> discounts) {
        // A null list is ignored and the current entries stay.
        if (discounts != null) {
            this.discounts.clear();
            this.discounts.addAll(discounts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    public Types.SPropDiscountInfo getDiscount(int position) {
        return position >= 0 && position < discounts.size() ? discounts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is built by the subclass; this class adds no view logic of its own.
        return getItemView(position, convertView, parent);
    }

    protected int getCrystalIcon(Types.SPropDiscountInfo info) {
        int drawableId = R.drawable.person_icon_purple_crystal_item_0;
        // srcAmount is cast to int, dropping any fraction. Listed amounts mostly share icons in
        // pairs, so 108 selects item_3, while any amount not listed, such as 60, keeps item_0.
        switch ( (int)info.srcAmount ) {
        case 18:
        case 20:
            drawableId = R.drawable.person_icon_purple_crystal_item_1;
            break;
        case 30:
        case 50:
            drawableId = R.drawable.person_icon_purple_crystal_item_2;
            break;
        case 100:
        case 108:
            drawableId = R.drawable.person_icon_purple_crystal_item_3;
            break;
        case 200:
        case 308:
            drawableId = R.drawable.person_icon_purple_crystal_item_4;
            break;
        case 500:
        case 518:
            drawableId = R.drawable.person_icon_purple_crystal_item_5;
            break;
        case 528:
            drawableId = R.drawable.person_icon_purple_crystal_item_6;
            break;
        }
        return drawableId;
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
