package com.duowan.makefriends.common.provider.home

import android.arch.lifecycle.LiveData
import com.duowan.makefriends.common.protocol.nano.XhFriendSquare
import com.duowan.makefriends.common.provider.ICoreApi

/**
 * The home module: the friend-square tabs and the make-friend topics of the room-list home.
 */
interface IHome : ICoreApi {

    /** The friend-square tabs, as the last answer gave them. */
    val tagList: LiveData<List<XhFriendSquare.TabInfo>>

    /** The page explaining the friend square. */
    val makeFriendHelpUrl: String

    /** Asks for the friend-square tabs; the answer goes to [tagList]. */
    fun getTabListReq()

    /** Asks for the make-friend topics shown on the hot tab. */
    fun getMakeFriendTopics()
}
