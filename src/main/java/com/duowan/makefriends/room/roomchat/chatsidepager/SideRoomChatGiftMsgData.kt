/*
 * Holds a room gift message and the display names as a side-pager diff item. The key is built from
 * sender, receiver, count and send time, and both uids are offered as match features.
 */
package com.duowan.makefriends.room.roomchat.chatsidepager

import com.duowan.makefriends.room.roomchat.msg.RoomGiftMessage
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData

data class SideRoomChatGiftMsgData(var roomGiftMessage: RoomGiftMessage, var sendName: String?, var receiverName: String?) : BaseMutableData<SideRoomChatGiftMsgData>() {
    override fun getItemViewId(): Int {
        return R.layout.side_roomchat_msg_gift
    }

    /**
     * Only the count, the gift id and the two names are compared; a change in any other message
     * field does not make the rows differ.
     */
    override fun areUISame(newData: SideRoomChatGiftMsgData): Boolean {
        return roomGiftMessage.count == newData.roomGiftMessage.count
                && roomGiftMessage.giftId == newData.roomGiftMessage.giftId
                && sendName == newData.sendName
                && receiverName == newData.receiverName
    }

    override fun uniqueItemFeature(): Any {
        return roomGiftMessage.peerUid + roomGiftMessage.receiveUid + roomGiftMessage.count + roomGiftMessage.sendTime
    }

    /**
     * Because this is a set, a gift sent to oneself adds just one uid.
     */
    override fun appendMatchFeature(allMatchFeatures: MutableSet<Any>) {
        allMatchFeatures.add(roomGiftMessage.peerUid)
        allMatchFeatures.add(roomGiftMessage.receiveUid)
    }
}
