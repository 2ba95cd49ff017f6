/*
 * Renders profile labels as coloured rounded tiles, optionally followed by an edit entry at the
 * end. The type passed to the constructor picks both a background palette and a corner radius from
 * the static tables, and getView cycles through that palette by position. setLabels replaces the
 * list and refreshes. When editable, getCount adds one for the edit entry at index labels.size(),
 * and tapping that entry calls the OnClickAddLabelListener if one is set.
 */
package com.duowan.makefriends.person.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class PersonLabelAdapter extends BaseAdapter {

    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return getLabelAt(position);
    }

    public interface OnClickAddLabelListener {
        void onClickAddLabel();
    }

    private LayoutInflater inflater;
    /**
     * Two background palettes indexed by type. Each is filled once in the static block below and
     * shared by every adapter instance.
     */
    private static List<Integer>[] colorPalettes = new ArrayList[]{
            new ArrayList<Integer>(),
            new ArrayList<Integer>()
    };

    static {
        colorPalettes[0].add(0xffeef5ff);
        colorPalettes[0].add(0xfff0f4fd);
        colorPalettes[0].add(0xfff1f4fb);
        colorPalettes[0].add(0xfff4f3f9);
        colorPalettes[0].add(0xfff4f2f7);
        colorPalettes[0].add(0xfff7f2f6);

        colorPalettes[1].add(0xfff5f3f8);
        colorPalettes[1].add(0xffe5f8fe);
        colorPalettes[1].add(0xfffeeff2);
        colorPalettes[1].add(0xfffef3ed);
        colorPalettes[1].add(0xfffeeff2);
        colorPalettes[1].add(0xfff2f9f1);
    }

    /**
     * Corner radius per type, passed to GradientDrawable.setCornerRadius in pixels: type 0 gets 4
     * and type 1 gets 50.
     */
    private static int[] cornerRadii = {
            4,
            50
    };

    private static List<Integer> tagColors = new ArrayList<Integer>();

    static {
        tagColors.add(Color.argb(0xFE, 0xED, 0x69, 0x6E));
        tagColors.add(Color.argb(0xFE, 0xB6, 0xDC, 0xF3));
        tagColors.add(Color.argb(0xFE, 0xA9, 0xEF, 0xBE));
    }


    /**
     * The default 1 is kept when the constructor rejects the given type.
     */
    private int type = 1;
    private boolean editable = false;
    private List<String> labels = new ArrayList<String>();

    private OnClickAddLabelListener listener;

    public PersonLabelAdapter(LayoutInflater inflater, boolean editable, int type) {
        this.inflater = inflater;
        this.editable = editable;
        // type indexes both colorPalettes and cornerRadii, so only indices that exist in
        // colorPalettes are accepted. Anything else is logged and the default stays.
        if (type >= 0 && type < colorPalettes.length) {
            this.type = type;
        } else {
            SLog.error("makefriends.PersonLabelAdapter", "类型错误");
        }
    }

    @Override
    public int getCount() {
        int size = labels.size();
        if (editable) {
            size ++;
        }
        return size;
    }

    /**
     * Text shown on the edit entry at the end.
     */
    private String editText = "修改";

    public String getLabelAt(int position) {
        // Indices inside the list give labels, the index just past the end gives the edit text,
        // and anything else gives an empty string.
        return position >= 0 && position < labels.size() ?
                labels.get(position) : position == labels.size() ? editText : "";
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.person_item_edit_label, null, false);
            viewHolder.rootView = convertView;
            viewHolder.labelBackgroundView = convertView.findViewById(R.id.rl_label);
            viewHolder.labelView = (TextView) convertView.findViewById(R.id.tv_label);

            convertView.setLayoutParams(new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT,
                    MakeFriendsApplication.instance().getResources().getDimensionPixelSize(R.dimen.person_info_label_grid_view_item_height)));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The edit entry sits last, at index labels.size(). That position only exists in getCount
        // when editable.
        if(editable && labels.size() == position) {
            viewHolder.labelView.setText(editText);
            viewHolder.labelView.setTextColor(Color.WHITE);
            applyBackground(viewHolder.labelBackgroundView, 0xff909090, cornerRadii[type]);

            // The listener is checked at click time, so a tap does nothing while none is set.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onClickAddLabel();
                    }
                }
            });
        }else{
            viewHolder.labelView.setText(labels.get(position));

            // Colours cycle through the six palette entries: with type 1, position 7 uses entry 7
            // % 6 = 1.
            applyBackground(viewHolder.labelBackgroundView, colorPalettes[type].get(position % colorPalettes[type].size()), cornerRadii[type]);
            viewHolder.labelView.setTextColor(0xff474747);
        }

        return convertView;
    }

    private void applyBackground(View view, int color, int radius) {
        // A fresh drawable is built on each bind, so a recycled row never shares a background
        // instance with another row.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices go through
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(gradientDrawable);
        }else{
            view.setBackground(gradientDrawable);
        }
    }

    static class ViewHolder {
        public View rootView;
        public View labelBackgroundView;
        public TextView labelView;
    }
}
