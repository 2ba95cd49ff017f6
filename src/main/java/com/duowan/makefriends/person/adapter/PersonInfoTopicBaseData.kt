/*
 * Base for rows of the person topic list, each carrying a replaceable TopicUserInfo.
 */
package com.duowan.makefriends.person.adapter

import com.duowan.makefriends.common.ui.recyclerviewbase.BaseAdapterData
import com.duowan.makefriends.topic.data.TopicUserInfo

abstract class PersonInfoTopicBaseData(topicUserInfo: TopicUserInfo) : BaseAdapterData {
    var topicUserInfo: TopicUserInfo = topicUserInfo
}
