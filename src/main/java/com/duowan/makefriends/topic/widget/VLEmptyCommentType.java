/*
 * Supplies the placeholder row that a topic's comment list shows when it has no comments, by
 * inflating the static topic_comment_empty layout; onViewUpdate binds nothing.
 */
package com.duowan.makefriends.topic.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

public class VLEmptyCommentType implements VLListView.VLListViewType {
    @Override
    public View onViewCreate(VLListView vlListView, int position, LayoutInflater inflater, Object data, Object rawData) {
        return inflater.inflate(R.layout.topic_comment_empty, null, false);
    }

    @Override
    public void onViewUpdate(VLListView vlListView, int position, View view, Object data, Object rawData) {

    }
}
