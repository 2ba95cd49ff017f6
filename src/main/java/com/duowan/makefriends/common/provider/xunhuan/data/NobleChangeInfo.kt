/*
 * Holds a noble grade transition: the previous and new NobleInfo, either of which may be null,
 * plus the change type.
 */
package com.duowan.makefriends.common.provider.xunhuan.data

/**
 * 贵族等级发生变化时的信息
 */
class NobleChangeInfo(
        var from: NobleInfo?,
        var to: NobleInfo?,
        val changeType: NobleGradeChgType
) {

    override fun toString(): String {
        return "NobleChangeInfo(from=$from, to=$to, changeType=$changeType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NobleChangeInfo) return false

        if (from != other.from) return false
        if (to != other.to) return false
        if (changeType != other.changeType) return false

        return true
    }

    override fun hashCode(): Int {
        // A null side hashes as 0; the 31-multiplier combine covers from, to and changeType, the
        // same fields equals compares.
        var result = from?.hashCode() ?: 0
        result = 31 * result + (to?.hashCode() ?: 0)
        result = 31 * result + changeType.hashCode()
        return result
    }
}
