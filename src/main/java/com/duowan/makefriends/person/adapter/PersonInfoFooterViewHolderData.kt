/*
 * Footer row data: showTip starts false, and the view type is the footer layout id the holder
 * uses.
 */
package com.duowan.makefriends.person.adapter

import com.duowan.makefriends.topic.data.TopicUserInfo
import com.duowan.xunhuan.R

class PersonInfoFooterViewHolderData : PersonInfoTopicBaseData(TopicUserInfo()) {
    var showTip: Boolean = false
    override fun getItemViewType(): Int {
        return R.layout.person_info_topic_list_footer_view
    }
}
