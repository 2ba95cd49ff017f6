/*
 * Binds a list row that shows the first three hot topic tags of a TagList plus a fixed "more
 * topics" entry. onViewCreate inflates the row and stores a Holder of its four text views as the
 * view tag, and onViewUpdate reads that tag back, so it only works on a view made by onViewCreate.
 * Each click first reports a statistics event and then navigates, either to the tapped topic or to
 * the full topic list.
 */
package com.duowan.makefriends.main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.main.data.TagList;
import com.duowan.makefriends.topic.util.TopicLikeUtils;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

public class VLMainTopicHotType implements VLListView.VLListViewType<TagList> {
    /**
     * Keeps the four text views looked up once at creation, so updates do not repeat findViewById;
     * the first three show tags 0, 1 and 2, and the fourth shows the fixed entry.
     */
    static class Holder {
        TextView firstTag;
        TextView secondTag;
        TextView thirdTag;
        TextView moreTag;
    }

    @Override
    public View onViewCreate(VLListView list, int position, LayoutInflater inflater, TagList topic, Object user) {
        View rowView = inflater.inflate(R.layout.main_topic_hot, null, false);
        Holder holder = new Holder();
        holder.firstTag = (TextView) rowView.findViewById(R.id.tv_hot_item_first);
        holder.secondTag = (TextView) rowView.findViewById(R.id.tv_hot_item_sec);
        holder.thirdTag = (TextView) rowView.findViewById(R.id.tv_hot_item_third);
        holder.moreTag = (TextView) rowView.findViewById(R.id.tv_hot_item_four);
        rowView.setTag(holder);
        return rowView;
    }

    @Override
    public void onViewUpdate(VLListView list, int position, final View rowView, final TagList tagList, Object user) {
        // At least three tags are needed because indices 0 to 2 are read without checks. With
        // fewer tags, or a view without a Holder tag, the row keeps whatever it was last bound to.
        // Tags after the third are ignored.
        if (rowView == null || !(rowView.getTag() instanceof Holder) || tagList == null || FP.empty(tagList.tags) || tagList.tags.size() < 3) {
            return;
        }
        Holder holder = (Holder) rowView.getTag();
        holder.firstTag.setText(String.format("#%s", tagList.tags.get(0).topicName));
        holder.firstTag.setTextColor(TopicLikeUtils.toOpaqueColor(tagList.tags.get(0).color));
        // Listeners are replaced on every update, so a recycled row always navigates to a tag from
        // its current TagList, which is captured here together with rowView for the context.
        holder.firstTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_3_Topic_Dongtai");
                Navigator.INSTANCE.toTopic(rowView.getContext(), tagList.tags.get(0));
            }
        });

        holder.secondTag.setText(String.format("#%s", tagList.tags.get(1).topicName));
        holder.secondTag.setTextColor(TopicLikeUtils.toOpaqueColor(tagList.tags.get(1).color));
        holder.secondTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_3_Topic_Dongtai");
                Navigator.INSTANCE.toTopic(rowView.getContext(), tagList.tags.get(1));
            }
        });
        holder.thirdTag.setText(String.format("#%s", tagList.tags.get(2).topicName));
        holder.thirdTag.setTextColor(TopicLikeUtils.toOpaqueColor(tagList.tags.get(2).color));
        holder.thirdTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_3_Topic_Dongtai");
                Navigator.INSTANCE.toTopic(rowView.getContext(), tagList.tags.get(2));
            }
        });
        // The fourth view does not depend on the data: it has a fixed label, a resource colour and
        // a target that opens the topic list rather than a single topic.
        holder.moreTag.setText("更多话题>>");
        holder.moreTag.setTextColor(rowView.getResources().getColor(R.color.topic_main_item));
        holder.moreTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_3_MoreTopic_Dongtai");
                Navigator.INSTANCE.toMoreTopics(rowView.getContext());
            }
        });
    }

}
