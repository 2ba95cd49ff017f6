/*
 * Callback a moment row calls on the fragment hosting its list, if that fragment implements it,
 * passing the row's moment.
 */
package com.duowan.makefriends.qymoment.api.callback

import com.duowan.makefriends.topic.data.TopicUserInfo

/**
 * Notifications of the moment rows.
 */
interface MomentCallbacks {

    /** The more button of a moment row was tapped. */
    interface MomentMoreButtonClickNotify {
        fun onMoreBtnClick(momentData: TopicUserInfo)
    }
}
