// Stand-in for the parts of the home module whose server requests the repo does not hold (no
// message for them exists in the app's protocols or the native core): the friend-square tabs, the
// make-friend topics, the room-list home's notice, the couple room's entrance and the moments' red
// dots and notices. Each request is answered by nothing; the values stay as they are.
package com.duowan.makefriends.home.stub

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.duowan.makefriends.common.protocol.nano.XhFriendSquare
import com.duowan.makefriends.common.provider.coupleroom.ICoupleRoomProvider
import com.duowan.makefriends.common.provider.home.IHome
import com.duowan.makefriends.common.provider.qymoment.IQyMomentMessageApi
import com.duowan.makefriends.common.provider.qymoment.IQyRedDotApi
import com.duowan.makefriends.common.provider.qymoment.data.RedDotCount
import com.duowan.makefriends.home.api.IHomeAnnouncement
import com.duowan.makefriends.home.data.HomeAnnouncement

class HomeStandIn : IHome {
    override val tagList: LiveData<List<XhFriendSquare.TabInfo>> = MutableLiveData()
    override val makeFriendHelpUrl: String = ""
    override fun getTabListReq() {
    }

    override fun getMakeFriendTopics() {
    }
}

class HomeAnnouncementStandIn : IHomeAnnouncement {
    private val announcement = MutableLiveData<HomeAnnouncement>()
    override fun initHomeAnnouncement(): LiveData<HomeAnnouncement> {
        return announcement
    }
}

class CoupleRoomStandIn : ICoupleRoomProvider {
    override fun sendGetEntranceInfoReq() {
    }
}

class QyRedDotStandIn : IQyRedDotApi {
    override fun queryUngetMomentListCount() {
    }

    private val redDots = HashMap<Int, MutableLiveData<RedDotCount>>()

    override fun getUnreadRedDotCountByPosition(position: Int): LiveData<RedDotCount> =
            redDots.getOrPut(position) { MutableLiveData() }
}

class QyMomentMessageStandIn : IQyMomentMessageApi {
    private val unread = MutableLiveData<Int>()
    override fun getUnreadMsgCount(): LiveData<Int> = unread
}
