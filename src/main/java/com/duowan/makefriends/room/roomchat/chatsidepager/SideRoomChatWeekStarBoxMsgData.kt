/*
 * Wraps a week-star box message for the diff adapter's week-star layout. It is a plain class, not
 * a data class, so equals is reference identity. It also keeps the base appendMatchFeature
 * behaviour.
 */
package com.duowan.makefriends.room.roomchat.chatsidepager

import com.duowan.makefriends.room.roomchat.msg.RoomWeekStarBoxMessage
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData

class SideRoomChatWeekStarBoxMsgData(val roomWeekStarBoxMessage: RoomWeekStarBoxMessage):BaseMutableData<SideRoomChatWeekStarBoxMsgData>() {
    override fun getItemViewId(): Int {
        return R.layout.side_roomchat_week_star_msg
    }

    /**
     * A row is redrawn only when the box count or the sender nickname changes.
     */
    override fun areUISame(data: SideRoomChatWeekStarBoxMsgData): Boolean {
        return roomWeekStarBoxMessage.count == data.roomWeekStarBoxMessage.count && roomWeekStarBoxMessage.senderNickName == data.roomWeekStarBoxMessage.senderNickName
    }

    override fun uniqueItemFeature(): Any {
        // No send time is included, so repeated boxes with the same sender, receiver and gift
        // share an identity.
        return roomWeekStarBoxMessage.senderNickName + roomWeekStarBoxMessage.receiveUid + roomWeekStarBoxMessage.giftId
    }

}
