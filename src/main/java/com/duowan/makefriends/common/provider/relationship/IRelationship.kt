/*
 * Follows and unfollows are asked for through the two live-data calls, and the server's answer
 * enters through notifyFollow.
 */
package com.duowan.makefriends.common.provider.relationship

import com.duowan.makefriends.common.provider.ICoreApi
import com.duowan.makefriends.framework.kt.DataObject2
import com.duowan.makefriends.framework.viewmodel.SafeLiveData

/**
 * Following other users, as other modules see it: a follow or unfollow returns the live data on
 * which its result, (uid, following now), arrives.
 */
interface IRelationship : ICoreApi {

    /**
     * In the result, the Boolean is true when uid is followed after the request.
     */
    fun followSomeone(uid: Long): SafeLiveData<DataObject2<Long, Boolean>>

    fun unfollowSomeone(uid: Long): SafeLiveData<DataObject2<Long, Boolean>>

    /**
     * Returns at once, unlike the two calls above, whose results arrive later on live data.
     */
    fun hasFollow(uid: Long): Boolean

    /** The server's answer to a follow (isFollow true) or unfollow of uid. */
    fun notifyFollow(uid: Long, isFollow: Boolean)
}
