/*
 * Binds a vote card for the topic detail screen: after the shared VLVoteType binding, it shows the
 * top divider and hides the topic header and footer divider. Tapping the vote picture opens the
 * topic picture, and comment taps are forwarded to the host's comment input.
 */
package com.duowan.makefriends.vote;

import android.view.View;

import com.duowan.makefriends.photo.PhotoUtil;
import com.duowan.makefriends.topic.TopicInfoActivity;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.vl.VLListView;

/**
 * 投票动态详情类型
 */
public class VLVoteInfoType extends VLVoteType {

    @Override
    public void onViewUpdate(final VLListView listView, int position, View itemView, final TopicUserInfo info, Object context) {
        super.onViewUpdate(listView, position, itemView, info, context);
        final VoteItem voteItem = (VoteItem) itemView;

        voteItem.setHeaderDivVisibility(true);
        voteItem.setTopicItemHeaderVisibility(false);
        voteItem.setFooterDivVisibility(false);

        voteItem.setVotePicClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtil.showPhoto(listView.getContext(), false, info.pic);
            }
        });

        voteItem.setCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment taps have an effect only when the list is hosted by TopicInfoActivity;
                // any other host ignores them.
                if (listView.getContext() instanceof TopicInfoActivity) {
                    ((TopicInfoActivity) listView.getContext()).onCommentInputClick();
                }
            }
        });
    }
}
