/*
 * Implements the relationship API by handing follow, unfollow and follow checks to the
 * RelationModel obtained from the application. Follow and unfollow return one shared live data
 * object rather than a result for each call. Results arrive only when notifyFollow posts a (uid,
 * isFollow) pair, so observers must match the uid themselves.
 */
package com.duowan.makefriends.common.relationimpl

import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.common.provider.relationship.IRelationship
import com.duowan.makefriends.framework.kt.DataObject2
import com.duowan.makefriends.framework.viewmodel.SafeLiveData
import com.duowan.makefriends.msg.model.RelationModel
import com.zallanex.hub_annotation.HubInject

@HubInject(api = [IRelationship::class])
class RelationshipImpl : IRelationship{
    private val followLiveData = SafeLiveData<DataObject2<Long, Boolean>>()

    override fun onCreate() {
    }

    override fun followSomeone(uid: Long): SafeLiveData<DataObject2<Long, Boolean>> {
        MakeFriendsApplication.instance().getModel(RelationModel::class.java).follow(uid)
        return followLiveData
    }

    override fun notifyFollow(uid: Long, isFollow:Boolean) {
        followLiveData.postValue(DataObject2(uid, isFollow))
    }

    /**
     * Reads the model's state directly; the live data is not involved.
     */
    override fun hasFollow(uid: Long): Boolean {
        return MakeFriendsApplication.instance().getModel(RelationModel::class.java).hasFollow(uid)
    }

    override fun unfollowSomeone(uid: Long):SafeLiveData<DataObject2<Long, Boolean>> {
        MakeFriendsApplication.instance().getModel(RelationModel::class.java).cancelFollow(uid)
        return followLiveData
    }
}
