/*
 * Observer interfaces that channel code looks up through Transfer, one per kind of change, each
 * with a single method so that a listener implements only what it needs. ChannelApi raises the
 * join, text and text-result ones from session events. The others describe sub-channel info,
 * online counts, pages of the user list and changes of the mic queue, and carry lists of uids
 * where several users change at once. internal keeps them inside this module.
 */
package com.duowan.makefriends.sdkp.channel

import android.support.v4.util.LongSparseArray
import android.util.SparseArray

/**
 * What ChannelApi reports to its observers (Transfer.register) from the session's events.
 */
internal interface ChannelApiCallback {

    interface JoinChannelRes {
        /**
         * context is the one joinChannel returned, or 0 for a join this app did not ask for.
         */
        fun onJoinChannelRes(context: Long, success: Boolean, asid: Long, sid: Long, ssid: Long, errId: Int)
    }

    interface ChannelText {
        /**
         * ChannelApi never passes a null text, because it replaces a missing text with an empty
         * string; nick and extInfo may still be null.
         */
        fun onChannelText(sid: Long, uid: Long, nick: String?, text: String, extInfo: SparseArray<ByteArray>?)
    }

    interface ChannelTextRes {
        /**
         * reason is the session's refusal code of a sent text; a passed text is not reported.
         */
        fun onChannelTextRes(reason: Int)
    }

    interface SubChannelInfoChange {
        fun onSubChannelInfoChange(info: ChannelInfoList.ChannelInfo)
    }

    interface OnlineCount {
        fun onOnlineCount(counts: LongSparseArray<Int>)
    }

    interface ChannelUserList {
        fun onChannelUserListChange(users: List<com.duowan.makefriends.sdkp.channel.ChannelUserList.ChannelUserInfo>, subSid: Long, pos: Int)
    }

    interface MicListChanged {
        fun onMicListChanged(micList: List<Long>)
    }

    interface MutiMicListChanged {
        fun onMutiMicListChanged(mutiMicList: List<Long>)
    }

    interface MultiMicAdd {
        fun onMultiMicAdd(uids: List<Long>)
    }

    interface MultiMicRemove {
        fun onMultiMicRemove(uids: List<Long>)
    }

    interface MicAddBatch {
        fun onMicAddBatch(uids: List<Long>)
    }

    interface MicLeave {
        fun onMicLeave(uids: List<Long>)
    }

    interface MicKick {
        fun onMicKick(adminUid: Long, uid: Long)
    }

    interface MicKickAll {
        fun onMicKickAll(adminUid: Long)
    }

    interface MicTimeOut {
        fun onMicTimeOut(uid: Long)
    }
}
