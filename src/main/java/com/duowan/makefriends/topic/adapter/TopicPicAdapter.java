/*
 * Grid adapter that shows a list of PicData images as square thumbnails, marks one entry as
 * selected and gives the last entry its own look. Callers hand over the list and the selection
 * through updatePics or setSelectedPosition, and each of these triggers a redraw. setPicSize only
 * stores a size that the next getView applies, so call it before the grid is shown or follow it
 * with a data change. getView reuses rows through a ViewHolder kept in each view's tag.
 */
package com.duowan.makefriends.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.topic.data.PicData;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class TopicPicAdapter extends BaseAdapter {

	private List<PicData> picList = new ArrayList<PicData>();
	/**
	 * -1 means nothing is selected, because no position can match it.
	 */
	private int selectedPosition = -1;
	/**
	 * A value of zero or less leaves the image at the size its layout file gives it.
	 */
	private int picSize;
	
	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public Object getItem(int position) {
		return picList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_item_pic, null);
			holder.picImage = (ImageView) convertView.findViewById(R.id.iv_item_topic_pic);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_pic);
			holder.changeLayout = convertView.findViewById(R.id.ll_change_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.picImage.getLayoutParams();
		// The size is applied only when positive; otherwise a recycled view keeps whatever size it
		// already had.
		if (picSize > 0) {
			params.height = picSize;
			params.width = picSize;
		}
		
		PicData pic = picList.get(position);
		// Null entries or empty URLs skip loading, so a recycled row can keep the previous image.
		if (pic != null && !TextUtils.isEmpty(pic.pic)) {
			// The last item is loaded blurred and without the loading placeholder, and it alone
			// shows the change overlay below; with three pictures, only position 2 is treated this
			// way.
			if (position == getCount() - 1) {
				Images.with(context).load(pic.pic).transformBlur(60).transformCorner(4).into(holder.picImage);
			} else {
				Images.with(context).load(pic.pic).transformCorner(4).placeholder(R.drawable.main_image_loading).into(holder.picImage);
			}
		}
		
		if (position == getCount() - 1) {
			holder.changeLayout.setVisibility(View.VISIBLE);
		} else {
			holder.changeLayout.setVisibility(View.GONE);
		}
		
		if (selectedPosition == position) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void updatePics(List<PicData> list, int selectPosition) {
		// The list is stored by reference, not copied, and a null list would make getCount throw.
		picList = list;
		selectedPosition = selectPosition;
		notifyDataSetChanged();
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}
	
	public void setPicSize(int size) {
		picSize = size;
	}
	
	static class ViewHolder {
		ImageView picImage;
		ImageView selectIcon;
		View changeLayout;
	}
	
}
