package com.duowan.makefriends.common.provider.qymoment

import android.arch.lifecycle.LiveData
import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.common.provider.qymoment.data.RedDotCount

/**
 * The moments' unread counts shown as red dots.
 */
interface IQyRedDotApi : ICoreApi {

    /** Asks how many moments the user has not seen yet. */
    fun queryUngetMomentListCount()

    /** The unread count of the red dot at the position (2: the moments' follow list). */
    fun getUnreadRedDotCountByPosition(position: Int): LiveData<RedDotCount>
}
