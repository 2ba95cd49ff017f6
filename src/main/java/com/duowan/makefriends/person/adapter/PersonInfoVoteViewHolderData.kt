/*
 * Wraps a TopicUserInfo for a vote row and uses the vote holder's layout id as its view type.
 */
package com.duowan.makefriends.person.adapter

import com.duowan.makefriends.topic.data.TopicUserInfo

class PersonInfoVoteViewHolderData(topicUserInfo: TopicUserInfo) : PersonInfoTopicBaseData(topicUserInfo) {
    override fun getItemViewType(): Int {
        return PersonInfoVoteViewHolder.LAYOUT_R_ID
    }
}
