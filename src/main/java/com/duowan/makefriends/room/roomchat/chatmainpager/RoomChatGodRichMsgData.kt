/*
 * Adapts one god-rich system message into a diff-adapter item drawn with roomchat_msg_god_rich.
 */
package com.duowan.makefriends.room.roomchat.chatmainpager

import com.duowan.makefriends.room.roomchat.msg.GodRichSystemMessage
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData

data class RoomChatGodRichMsgData(val roomGodRichSystemMessage: GodRichSystemMessage) : BaseMutableData<RoomChatGodRichMsgData>() {
    /**
     * A redraw is skipped only when both builder and msgText are equal.
     */
    override fun areUISame(data: RoomChatGodRichMsgData): Boolean =
            roomGodRichSystemMessage.builder == data.roomGodRichSystemMessage.builder
            && roomGodRichSystemMessage.msgText == data.roomGodRichSystemMessage.msgText

    override fun getItemViewId(): Int = R.layout.roomchat_msg_god_rich

    /**
     * The item itself is its identity, so data-class equality over the wrapped message decides
     * whether two items are the same.
     */
    override fun uniqueItemFeature(): Any = this
}
