/*
 * Runs VLTopicType's full update and then hides the header that update set up.
 */
package com.duowan.makefriends.topic.widget;

import android.view.View;

import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.vl.VLListView;

/**
 * Picture feed row of one person's feeds: the same row as in the feed lists, without the poster's
 * header, since the page is the poster's own.
 */
public class VLTopicPersonType extends VLTopicType {

    @Override
    public void onViewUpdate(VLListView listView, int position, View itemView, TopicUserInfo info, Object context) {
        super.onViewUpdate(listView, position, itemView, info, context);
        // The parent returns early on a null itemView, so hiding must then be skipped as well.
        if (itemView != null) {
            ((TopicItem) itemView).hideHeader();
        }
    }
}
