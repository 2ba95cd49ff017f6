/*
 * List adapter for picture categories that shows each category's name and icon. The selected row
 * gets a white background and every other row the grey page background. setCategories and
 * setSelectedIndex replace state and redraw, and getSelectedIndex reads back the highlighted row.
 */
package com.duowan.makefriends.topic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.topic.data.TopicPicData;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class TopicPicCategoryAdapter extends BaseAdapter {

	private List<TopicPicData> categories = new ArrayList<TopicPicData>();
	/**
	 * Starts at 0, so the first category is highlighted before any choice is made.
	 */
	private int selectedIndex = 0;
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_item_pic_category, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_category_pic);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_category_name);
			holder.container = convertView.findViewById(R.id.ll_item_topic_pic_category);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		TopicPicData item = categories.get(position);
		// A null entry leaves the reused row's old name and icon in place, but the background
		// below is still updated.
		if (item != null) {
			holder.nameText.setText(item.typeName);
			Images.with(convertView).load(item.typeIcon).into(holder.icon);
		}
		
		// Both branches set the background, so a reused row never keeps a stale highlight.
		if (position == selectedIndex) {
			holder.container.setBackgroundResource(R.color.white);
		} else {
			holder.container.setBackgroundResource(R.color.main_bg_grey);
		}
		return convertView;
	}
	
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}
	
	public void setCategories(List<TopicPicData> list) {
		// Stored by reference, so later changes to that list only show after another redraw is
		// triggered.
		this.categories = list;
		notifyDataSetChanged();
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	static class Holder {
		ImageView icon;
		TextView nameText;
		View container;
	}

}
