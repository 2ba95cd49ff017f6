/*
 * Binds Topic items to main_topic_item rows showing the topic name prefixed with "#", its icon and
 * its feed count formatted through a "%s条" pattern. Rows are reused when the recycled view's tag
 * is a ViewHolder. setIconSize forces a square icon size in pixels on each bind; at the default 0,
 * the layout's own size stays.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.main.data.Topic;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

public class TopicAdapter extends BaseAdapter<Topic> {
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		ViewHolder holder;
		if (convertView != null && convertView.getTag() instanceof ViewHolder){
			holder = (ViewHolder)convertView.getTag();
		} else {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.main_topic_item, null, false);
			holder.nameView = (TextView)convertView.findViewById(R.id.main_topic_name);
			holder.iconView = (ImageView)convertView.findViewById(R.id.iv_topic_pic);
			holder.countView = (TextView)convertView.findViewById(R.id.tv_topic_count);

			convertView.setTag(holder);
		}

		// Only a positive iconSize changes the layout params; 0 or a negative value leaves
		// whatever size the row already has.
		if (iconSize > 0){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.iconView.getLayoutParams();
			layoutParams.height = iconSize;
			layoutParams.width = iconSize;
		}

		Topic topic = getItem(position);
		if (topic != null){
			holder.nameView.setText("#" + topic.topicName);
			Images.with(convertView).load(topic.topicIcon).into(holder.iconView);
			// %s prints feedCount through its string form, so e.g. 42 shows as "42条".
			holder.countView.setText(String.format("%s条", topic.feedCount));
		}
		return convertView;
	}

	private int iconSize;
	public void setIconSize(int iconSize){
		this.iconSize = iconSize;
	}

	static class ViewHolder{
		TextView nameView;
		ImageView iconView;
		TextView countView;
	}
}
