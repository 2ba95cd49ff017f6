/*
 * Adapter on a generic typed BaseAdapter that holds TopicPicData items and draws each one as a
 * square, rounded icon with the category name. The side of the square comes from setSize, which
 * only stores the value, so it must be set before rows are drawn.
 */
package com.duowan.makefriends.topic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.image.utils.ImageUtils;
import com.duowan.makefriends.topic.data.TopicPicData;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

public class TopicPicSplashAdapter extends BaseAdapter<TopicPicData> {

	private int size;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context ctx = parent.getContext();
		Holder holder;
		// A reused view without a tag is inflated again instead of being cast.
		if (convertView == null || convertView.getTag() == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.topic_pic_splash_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_topic_pic_splash);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_topic_pic_splash_des);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
		// Width and height are always taken from size, so if setSize was never called the image
		// gets a size of 0.
		params.width = size;
		params.height = size;
		TopicPicData topicPicData = getItem(position);
		if (topicPicData != null) {
			// Always requests a 100x100 version of the icon, whatever the displayed size.
			String url = ImageUtils.getResizedUrl(topicPicData.typeIcon, 100, 100);
			Images.with(convertView).load(url).transformCorner(4).into(holder.image);
			holder.desc.setText(topicPicData.typeName);
		}
		
		return convertView;
	}
	
	static class Holder {
		ImageView image;
		TextView desc;
	}
	
	public void setSize(int size) {
		this.size = size;
	}

}
