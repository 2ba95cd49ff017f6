/*
 * Maps the proto SDK's integer channel roles to named constants, so code can compare roles as an
 * enum and get the SDK integer back through value.
 */
package com.duowan.makefriends.sdkp.channel

import com.bratevik.outlet.SDKParam

/**
 * A user's role in a channel, by the proto SDK's role values (SDKParam.ChannelRoler).
 */
enum class ChannelRole(val value: Int) {
    NULL(SDKParam.ChannelRoler.CHAN_ROLER_NULL),
    VISITOR(SDKParam.ChannelRoler.CHAN_ROLER_VISITOR),
    NORMAL(SDKParam.ChannelRoler.CHAN_ROLER_NORMAL),
    TMPVIP(SDKParam.ChannelRoler.CHAN_ROLER_TMPVID),
    VIP(SDKParam.ChannelRoler.CHAN_ROLER_VIP),
    MEMBER(SDKParam.ChannelRoler.CHAN_ROLER_MEMBER),
    CMANAGER(SDKParam.ChannelRoler.CHAN_ROLER_CMANAGER),
    MANAGER(SDKParam.ChannelRoler.CHAN_ROLER_MANAGER),
    VICE_OWNER(SDKParam.ChannelRoler.CHAN_ROLER_VICE_OWNER),
    OWNER(SDKParam.ChannelRoler.CHAN_ROLER_OWNER),
    KEFU(SDKParam.ChannelRoler.CHAN_ROLER_KEFU),
    POLICE(SDKParam.ChannelRoler.CHAN_ROLER_POLICE),
    SA(SDKParam.ChannelRoler.CHAN_ROLER_SA);

    /**
     * fromValue searches values() from the start on every call, a linear scan of thirteen entries;
     * if two constants ever shared one SDK value, the one declared first would be returned.
     */
    companion object {
        // An unknown value counts as no role.
        fun fromValue(value: Int): ChannelRole = values().find { it.value == value } ?: NULL
    }
}
