/*
 * Wraps a TopicUserInfo so the adapter renders it with the PersonInfoTopicViewHolder layout.
 */
package com.duowan.makefriends.person.adapter

import com.duowan.makefriends.topic.data.TopicUserInfo
import com.duowan.xunhuan.R

class PersonInfoTopicViewHolderData(topicUserInfo: TopicUserInfo) : PersonInfoTopicBaseData(topicUserInfo) {
    override fun getItemViewType(): Int {
        return PersonInfoTopicViewHolder.LAYOUT_R_ID
    }
}
