/*
 * Stateless conversions from the FtsPlay night-tease messages and status entries to
 * NightTeaseMsgInfo and UserNightStatusInfo, copying fields one to one.
 */
package com.duowan.makefriends.xunhuanroom.lure.convert

import com.duowan.makefriends.common.protocol.nano.FtsPlay
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.NightTeaseMsgInfo
import com.duowan.makefriends.common.provider.xunhuanroom.lure.data.UserNightStatusInfo

/**
 * From the night-tease protos to the app's data.
 */
object NightTeaseConverter {

    fun toMsg(msg: FtsPlay.NightTeaseMsg?): NightTeaseMsgInfo? {
        if (msg == null) return null
        return NightTeaseMsgInfo(msg.msgId, msg.uid, msg.msgType, msg.text, msg.mediaUrl, msg.mediaTime)
    }

    fun toMsgList(msgs: Array<FtsPlay.NightTeaseMsg>?): List<NightTeaseMsgInfo> {
        // A null array gives an empty list, never null. An element that toMsg maps to null is
        // dropped, so the result can be shorter than the input.
        return msgs?.mapNotNull { toMsg(it) } ?: emptyList()
    }

    fun toUserNightStatusInfoList(infos: Array<FtsPlay.UserNightStatusInfo>?): List<UserNightStatusInfo> {
        // Only each entry's uid is kept.
        return infos?.map { UserNightStatusInfo(it.uid) } ?: emptyList()
    }
}
