/*
 * Binds a vote card for the personal page by applying the shared VLVoteType binding and then
 * hiding the topic item header.
 */
package com.duowan.makefriends.vote;

import android.view.View;

import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.vl.VLListView;

/**
 * 投票个人页类型
 */
public class VLVotePersonType extends VLVoteType {

    @Override
    public void onViewUpdate(final VLListView listView, int position, View itemView, final TopicUserInfo info, Object context) {
        super.onViewUpdate(listView, position, itemView, info, context);
        VoteItem voteItem = (VoteItem) itemView;
        voteItem.setTopicItemHeaderVisibility(false);

    }
}
