/*
 * Exposes the unread notice count as read-only LiveData, so callers can observe the count but
 * cannot set it.
 */
package com.duowan.makefriends.common.provider.qymoment

import android.arch.lifecycle.LiveData
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The notices of the moments (likes, comments) that the user has not read.
 */
interface IQyMomentMessageApi : ICoreApi {

    fun getUnreadMsgCount(): LiveData<Int>
}
