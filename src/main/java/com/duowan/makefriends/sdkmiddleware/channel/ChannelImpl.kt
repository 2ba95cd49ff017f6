package com.duowan.makefriends.sdkmiddleware.channel

import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel
import nativemap.java.NativeMapModel

/**
 * The channel that the native core has joined.
 */
class ChannelImpl : IChannel {

    override fun getSid(): Long = NativeMapModel.getTopSid()

    override fun getSsid(): Long = NativeMapModel.getSubSid()
}
