/*
 * Wraps a week-star box message as a diff-adapter item in the week-star box layout, keyed on
 * sender nickname, receiver uid and gift id.
 */
package com.duowan.makefriends.room.roomchat.chatmainpager

import com.duowan.makefriends.room.roomchat.msg.RoomWeekStarBoxMessage
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData

class RoomChatWeekStarBoxMsgData(val roomWeekStarBoxMessage: RoomWeekStarBoxMessage) : BaseMutableData<RoomChatWeekStarBoxMsgData>() {

    /**
     * Rows count as equal only when both the count and the sender nickname match; receiver and
     * gift are covered by the key instead.
     */
    override fun areUISame(data: RoomChatWeekStarBoxMsgData) =
            roomWeekStarBoxMessage.count == data.roomWeekStarBoxMessage.count && roomWeekStarBoxMessage.senderNickName == data.roomWeekStarBoxMessage.senderNickName

    override fun uniqueItemFeature(): Any {
        return roomWeekStarBoxMessage.senderNickName + roomWeekStarBoxMessage.receiveUid + roomWeekStarBoxMessage.giftId
    }

    override fun getItemViewId(): Int {
        return R.layout.roomchat_msg_week_starbox
    }
}
