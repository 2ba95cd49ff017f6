/*
 * Converts room system gift chat messages between a JSON body and message objects. parse creates
 * an instance and fills its base fields with init. It then reads "text", "giftId" and an optional
 * "receiveUid" from msgText. buildGiftText writes the same three keys, so its output is what parse
 * expects. Equality and hashing use only receiveUid and giftId, and the list shows these messages
 * with FullServiceBigGiftType.
 */
package com.duowan.makefriends.room.roomchat.msg

import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.room.msg.FullServiceBigGiftType
import com.duowan.makefriends.room.msg.RoomMessage
import com.duowan.makefriends.vl.VLListView
import nativemap.java.Types
import org.json.JSONException
import org.json.JSONObject

class RoomSystemGiftMessage(
    var receiveUid: Long = 0,
    var giftId: Long = 0
) : RoomMessage() {

    companion object {
        private const val textKey = "text"

        private const val receiveUidKey = "receiveUid"

        private const val giftIdKey = "giftId"

        @JvmStatic
        fun parse(msg: Types.ImMessage): RoomSystemGiftMessage {
            val message = RoomSystemGiftMessage()
            try {
                // init runs before the JSON parsing, so the base fields are set even when the body
                // turns out not to be valid JSON.
                message.init(msg)
                val jsonObject = JSONObject(msg.msgText)
                message.setMsgText(jsonObject.getString(textKey))
                message.giftId = jsonObject.getLong(giftIdKey)
                // receiveUid is optional in the body; when the key is absent it stays at its
                // default of 0.
                if (jsonObject.has(receiveUidKey)) {
                    message.receiveUid = jsonObject.getLong(receiveUidKey)
                }
            } catch (e: JSONException) {
                // A body that is not JSON, or that lacks "text" or "giftId", lands here. init is
                // then called again on the raw message, and any field not yet parsed keeps its
                // default of 0.
                SLog.e("RoomGiftMessage", "format error  text : %s, error msg:%s ", msg.msgText, e.message)
                message.init(msg)
            }
            return message
        }

        @JvmStatic
        fun buildGiftText(text: String, receiveUid: Long, giftId: Long): String {
            val jsonObject = JSONObject()
            try {
                jsonObject.put(textKey, text)
                jsonObject.put(receiveUidKey, receiveUid)
                jsonObject.put(giftIdKey, giftId)
            } catch (e: JSONException) {
                SLog.e("RoomGiftMessage", "getGiftText e,,%s", e.message)
            }
            return jsonObject.toString()
        }
    }

    override fun getListViewType(): Class<out VLListView.ItemType<*>> = FullServiceBigGiftType::class.java

    override fun toString(): String {
        return "RoomSystemGiftMessage(receiveUid=$receiveUid, giftId=$giftId)"
    }

    override fun hashCode(): Int {
        var result = receiveUid.hashCode()
        result = 31 * result + giftId.hashCode()
        return result
    }

    /**
     * Text and base message fields are ignored, so two messages with the same receiveUid and
     * giftId compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomSystemGiftMessage) return false
        return receiveUid == other.receiveUid && giftId == other.giftId
    }
}
