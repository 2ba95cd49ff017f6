package com.duowan.makefriends.sdkp.channel

enum class ChannelStyle(val style: Int) {
    Free(0),
    Admin(1),
    MicQueue(2);

    companion object {
        // Unknown style values fall back to MicQueue
        fun toChannelStyle(style: Int): ChannelStyle =
            ChannelStyle.values().find { it.style == style } ?: ChannelStyle.MicQueue
    }
}
