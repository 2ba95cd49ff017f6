/*
 * Recommend-list page that names its view model and starts the first load as soon as its view is
 * made. A rebuilt view therefore loads again.
 */
package com.duowan.makefriends.qymoment.basemomentlist.recommend

import android.os.Bundle
import android.view.View
import com.duowan.makefriends.qymoment.basemomentlist.AbsMomentListFragment

/**
 * The recommended moments, the first page of the moments tab: loaded as soon as it is made.
 */
class RecommendMomentListFragment : AbsMomentListFragment() {

    override fun viewModelClass() = RecommendMomentListViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }
}
