/*
 * Wraps a normal room chat message with a room theme and grown info as a diff-adapter item for
 * roomchat_msg_normal.
 */
package com.duowan.makefriends.room.roomchat.chatmainpager

import com.duowan.makefriends.common.prersonaldata.data.data.GrownInfo
import com.duowan.makefriends.room.model.RoomTheme
import com.duowan.makefriends.room.roomchat.msg.RoomMessage
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData

/**
 *@Description 对应与roomchat_msg_normal.xml
 */
data class RoomChatMsgData(var roomMessage: RoomMessage, var roomTheme: RoomTheme?, var grownInfo: GrownInfo?) : BaseMutableData<RoomChatMsgData>() {
    override fun appendMatchFeature(allMatchFeatures: MutableSet<Any>) {
        allMatchFeatures.add(roomMessage.peerUid)
    }

    override fun getItemViewId(): Int = R.layout.roomchat_msg_normal

    /**
     * If this item's grownInfo is null, the result is always false, so the row is redrawn even
     * when the builder, nickname and theme match.
     */
    override fun areUISame(newData: RoomChatMsgData): Boolean =
            roomMessage.builder == newData.roomMessage.builder
                    && roomMessage.senderNickName == newData.roomMessage.senderNickName
                    && roomTheme == newData.roomTheme
                    && (grownInfo != null && grownInfo!!.userGrownInfoEquals(newData.grownInfo))

    /**
     * The identity combines message text, peerUid and sendTime.
     */
    override fun uniqueItemFeature(): Any = roomMessage.msgText + roomMessage.peerUid + roomMessage.sendTime


}
