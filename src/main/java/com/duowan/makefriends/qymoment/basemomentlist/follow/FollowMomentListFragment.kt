/*
 * Follow-list page that only names its view model. It does not load itself, so its host must call
 * loadData.
 */
package com.duowan.makefriends.qymoment.basemomentlist.follow

import com.duowan.makefriends.qymoment.basemomentlist.AbsMomentListFragment

/**
 * The moments of the users I follow; the moments tab loads it when it is first selected.
 */
class FollowMomentListFragment : AbsMomentListFragment() {

    override fun viewModelClass() = FollowMomentListViewModel::class.java
}
