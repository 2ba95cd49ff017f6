/*
 * Wraps one NobleInfo as a change notification; equality and hash both defer entirely to that
 * NobleInfo, so two broadcasts match when their infos do.
 */
package com.duowan.makefriends.common.provider.xunhuan.data

/**
 * 贵族变更通知数据
 */
class NobleChangeBroadcast (val nobleInfo: NobleInfo){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NobleChangeBroadcast) return false

        return nobleInfo == other.nobleInfo
    }

    override fun hashCode(): Int {
        return nobleInfo.hashCode()
    }

    override fun toString(): String {
        return "NobleChangeBroadcast(nobleInfo=$nobleInfo)"
    }
}
