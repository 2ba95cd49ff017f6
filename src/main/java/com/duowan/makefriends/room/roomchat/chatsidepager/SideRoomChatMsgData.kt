/*
 * Wraps a room chat message with its room theme, grown info and portrait so the diff adapter can
 * show it in the normal side-chat layout. The adapter uses it to decide when two items are the
 * same entry and when the row must be redrawn.
 */
package com.duowan.makefriends.room.roomchat.chatsidepager

import com.duowan.makefriends.common.prersonaldata.data.data.GrownInfo
import com.duowan.makefriends.room.model.RoomTheme
import com.duowan.makefriends.room.roomchat.msg.RoomMessage
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData

data class SideRoomChatMsgData(var roomMessage: RoomMessage, var roomTheme: RoomTheme?, var grownInfo: GrownInfo?, var userPortrait: String?):BaseMutableData<SideRoomChatMsgData>() {
    override fun getItemViewId(): Int {
       return R.layout.side_roomchat_msg_normal
    }

    /**
     * A difference in any of the five compared fields forces a rebind. When grownInfo is null the
     * ?. call gives null, which is not true, so such an item is never treated as UI-same.
     */
    override fun areUISame(newData: SideRoomChatMsgData): Boolean {
        return roomMessage.builder==newData.roomMessage.builder && roomMessage.senderNickName==newData.roomMessage.senderNickName
                && roomTheme==newData.roomTheme && grownInfo?.userGrownInfoEquals(newData.grownInfo)==true && userPortrait == newData.userPortrait
    }

    /**
     * Identity is built from message text, sender uid and send time.
     */
    override fun uniqueItemFeature(): Any {
        return this.roomMessage.msgText+this.roomMessage.peerUid +roomMessage.sendTime
    }

    /**
     * Registers only the sender uid as a match feature.
     */
    override fun appendMatchFeature(allMatchFeatures: MutableSet<Any>) {
        allMatchFeatures.add(this.roomMessage.peerUid)
    }

}
