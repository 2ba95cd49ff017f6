/*
 * Header view of the moments tab whose whole area is one tap target. A tap asks the app provider,
 * found through Transfer, to open the rank screen from the tapped view's context.
 */
package com.duowan.makefriends.qymoment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.makefriends.MakeFriendsFragment
import com.duowan.makefriends.common.provider.app.IAppProvider
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.qymoment.R

/**
 * The rank entry at the top of the moments tab: it opens the ranks.
 */
class QyMomentRankFragment : MakeFriendsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.moment_rank_fragment, container, false)
        root.setOnClickListener {
            Transfer.getImpl(IAppProvider::class.java).navigateRank(it.context)
        }
        return root
    }
}
