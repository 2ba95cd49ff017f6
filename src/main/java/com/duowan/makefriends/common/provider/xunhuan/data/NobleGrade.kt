/*
 * Wraps the server's grade id in an enum whose grade field gives the id back.
 */
package com.duowan.makefriends.common.provider.xunhuan.data

/**
 * 贵族等级: the grade id the server sends (0 for none), from bronze up to king, as the tiers of the
 * protocol (FriendCommon.TierType, 0 to 7) number them.
 */
enum class NobleGrade(val grade: Int) {
    NO_GRADE(0),
    BRONZE(1),
    SILVER(2),
    GOLD(3),
    PLATINUM(4),
    DIAMOND(5),
    OBSIDIAN(6),
    KING(7);

    companion object {
        /** An id that names no grade reads as NO_GRADE. */
        @JvmStatic
        fun fromValue(value: Int): NobleGrade {
            // Scans the entries in order, so fromValue(3) gives GOLD, while 8 or -1 match nothing
            // and give NO_GRADE.
            return values().firstOrNull { it.grade == value } ?: NO_GRADE
        }
    }
}
