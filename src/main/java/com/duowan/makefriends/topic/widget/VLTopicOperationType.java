/*
 * Builds a new TopicOperationItem in code for each new row, ignoring the inflater, and hands it
 * the Topic on update. There is no null or type check, so itemView must be a view made by
 * onViewCreate.
 */
package com.duowan.makefriends.topic.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.duowan.makefriends.main.data.Topic;
import com.duowan.makefriends.vl.VLListView;

/**
 * List item type for a topic the operators place among the feeds (Topic.position): a
 * TopicOperationItem that leads to the topic's feeds and to posting in it.
 */
public class VLTopicOperationType implements VLListView.VLListViewType<Topic> {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, Topic topic, Object context) {
        return new TopicOperationItem(listView.getContext());
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View itemView, Topic topic, Object context) {
        ((TopicOperationItem) itemView).setTopicItem(topic);
    }
}
