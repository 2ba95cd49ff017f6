/*
 * Each nested interface is one event, and an observer implements only the ones it wants. The join
 * and PCM events carry the context that the matching IChannel call returned, so a caller can pick
 * out the answer to its own request.
 */
package com.duowan.makefriends.common.provider.sdkmiddleware.callback

import com.duowan.makefriends.common.provider.sdkmiddleware.data.ChannelChatTextMessage
import com.duowan.makefriends.framework.moduletransfer.ISubscribe

/**
 * What IChannel reports to its observers (Transfer.register).
 */
interface ChannelCallbacks {

    interface JoinChannelSuccess : ISubscribe {
        /**
         * channelContext equals the value joinChannel returned for this join, and asid, sid and
         * ssid are the channel that was joined.
         */
        fun onJoinChannelSuccess(channelContext: Long, asid: Long, sid: Long, ssid: Long)
    }

    interface JoinChannelFail : ISubscribe {
        /**
         * result is the failure code; aid, oid and subId are passed on as they stand.
         */
        fun onJoinChannelFail(context: Long, aid: Long, oid: Long, subId: Long, result: Int)
    }

    /**
     * Fires for each speaker with a volume level, for the user and for others.
     */
    interface AudioVolume : ISubscribe {
        /**
         * me is true for the user's own mic.
         */
        fun onAudioVolume(me: Boolean, uid: Long, volume: Int)
    }

    interface AudioCapturePcmData : ISubscribe {
        /**
         * context is the one startRecordPcm returned; the PCM is data[offset, offset + length).
         */
        fun onAudioCapturePcmData(context: Long, data: ByteArray, offset: Int, length: Int)
    }

    interface ChannelChatText : ISubscribe {
        /**
         * A text that arrived in the channel, in ChannelChatTextMessage form.
         */
        fun onChannelChatText(evt: ChannelChatTextMessage)
    }

    interface ChatSendTextRes : ISubscribe {
        /**
         * The channel refused a sent text, for this reason.
         */
        fun reason(errorReason: Int)
    }
}
